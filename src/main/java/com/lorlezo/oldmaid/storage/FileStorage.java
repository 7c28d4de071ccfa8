/*
 * Handles the app's files: a settings XML file and an appended log file in one storage directory,
 * plus access to the bundled assets. setStorageDirectory must run before loadSettings,
 * saveSettings or flushLog, and setAssets must run before readers call getAssets. Settings are
 * written from PlayerProfile.toXml and read back as the parsed root element, while flushLog moves
 * the text buffered in LogBuffer into the log file.
 */
package com.lorlezo.oldmaid.storage;

import android.content.res.AssetManager;

import com.lorlezo.oldmaid.cards.PlayerProfile;
import com.lorlezo.oldmaid.k.LogBuffer;
import com.lorlezo.oldmaid.k.XmlUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FileStorage {
	private AssetManager assets;
	private File settingsFile;
	private File logFile;
	private final LogBuffer logger;

	public FileStorage(LogBuffer logger) {
		this.logger = logger;
	}

	private Element parseXmlFile(File file) {
		Element root = null;
		// A missing or empty file has length 0, so null is returned without parsing; read or parse
		// errors are logged and also give null.
		if (file.length() != 0) {
			StringBuilder s = new StringBuilder();
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				String line = reader.readLine();
				while (line != null) {
					// Lines are joined with no separator before the text is parsed.
					s.append(line);
					line = reader.readLine();
				}
				reader.close();
				Document doc = XmlUtil.parseDocument(s.toString());
				root = doc.getDocumentElement();
			} catch (Exception e) {
				logger.log("Failed to load file");
				logger.logException(e);
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return root;
	}

	public AssetManager getAssets() {
		return assets;
	}

	public Element loadSettings() {
		return parseXmlFile(settingsFile);
	}

	public void flushLog() {
		// An empty buffer returns early, so the log file is not opened at all.
		if (logger.getContents().length() == 0)
			return;
		BufferedWriter writer = null;
		try {
			// Opened in append mode, so each flush adds to the earlier log text.
			writer = new BufferedWriter(new FileWriter(logFile, true));
			writer.write(logger.getContents());
			// The buffer is cleared only after the write succeeds, so text from a failed write
			// stays for the next flush.
			logger.clear();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void setAssets(AssetManager assets) {
		this.assets = assets;
	}

	public void setStorageDirectory(File sd) {
		settingsFile = new File(sd, "settings.xml");
		logFile = new File(sd, "log.txt");
	}

	public void saveSettings(PlayerProfile settings) {
		String xml = settings.toXml();
		BufferedWriter writer = null;
		try {
			// Validate the XML before overwriting the settings file
			XmlUtil.parseDocument(xml);
			// FileWriter truncates the file, so it is opened only after the XML has parsed;
			// invalid XML is logged and the old file is left unchanged.
			writer = new BufferedWriter(new FileWriter(settingsFile));
			writer.write(xml);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			logger.logException(e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
