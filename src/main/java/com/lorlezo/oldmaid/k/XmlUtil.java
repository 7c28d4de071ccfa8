/*
 * Parses an XML string into a DOM document and reads typed values from named child elements.
 * Missing or bad values become defaults: an empty string, false or 0.
 */
package com.lorlezo.oldmaid.k;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class XmlUtil {
	public static Document parseDocument(String xml) throws IOException, ParserConfigurationException, SAXException {
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		final DocumentBuilder builder = factory.newDocumentBuilder();
		// Never load external entities; resolve them to empty content.
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		final Document doc = builder.parse(new InputSource(new StringReader(xml)));
		return doc;
	}
	public static boolean getBoolean(String node, Element parent) {
		String val = getChildText(node, parent);
		boolean result = false;
		try {
			// parseBoolean never throws; it returns true only for "true" in any letter case, so a
			// missing child gives false.
			result = Boolean.parseBoolean(val);
		} catch (Exception ex) {
		}
		return result;
	}
	public static int getInt(String node, Element parent) {
		String val = getChildText(node, parent);
		int result = 0;
		try {
			// A missing child gives "", which fails to parse just as "12a" would, so both cases
			// return 0.
			result = Integer.parseInt(val);
		} catch (Exception ex) {
		}
		return result;
	}
	public static String getChildText(String node, Element parent) {
		String result = null;
		NodeList children = parent.getChildNodes();
		if (children.getLength() == 0) {
			return "";
		}
		Node child;
		// Only direct children are searched, and the first one with a matching name wins.
		for (int i = 0; i < children.getLength(); i++) {
			child = children.item(i);
			if (child.getNodeName().equals(node)) {
				// getTextContent joins all the text under that element, including text in nested
				// elements.
				result = ((Element) children.item(i)).getTextContent();
				break;
			}
		}
		if (result == null) {
			return "";
		} else {
			return result;
		}
	}
}
