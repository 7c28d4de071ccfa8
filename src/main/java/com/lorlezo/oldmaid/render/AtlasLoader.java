/*
 * Loads all sprite regions from the atlas coordinate XML during construction and keeps them in a
 * map keyed by name. loadAtlas undoes the asset's byte shift and parses it. It then uploads each
 * referenced atlas image once through TextureLoader and builds one SpriteQuad per texture element,
 * rotating the ones flagged rotated. getRegion serves these quads, or builds one from the
 * TextureCache and stores it under the same name.
 */
package com.lorlezo.oldmaid.render;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.lorlezo.oldmaid.storage.FileStorage;
import com.lorlezo.oldmaid.core.TextureCache;
import com.lorlezo.oldmaid.k.XmlUtil;

public class AtlasLoader
{
	private Map<String, SpriteQuad> regions;
	/**
	 * Shared by every instance and written only through the synchronized setProgress, as a
	 * fraction from 0 to 1.
	 */
	private static double progress;
	private final FileStorage resources;
	private final TextureCache sheets;
	private final TextureLoader textures;

	public AtlasLoader(FileStorage resources, TextureCache sheets, TextureLoader textures)
	{
		regions = new HashMap<String, SpriteQuad>();
		this.resources = resources;
		this.sheets = sheets;
		this.textures = textures;
		// Loading happens here, so GL textures are created at construction time. Any IO, parser or
		// number-format failure reaches the caller wrapped in a RuntimeException.
		try
		{
			loadAtlas();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	// rotates the quad by -90 degrees around its first vertex
	private void rotateRegion(SpriteQuad region)
	{
		// The pivot is vertex 0, which setRegion leaves at (0,0). With sin=-1 and cos≈0, each
		// (x,y) becomes (y,-x), so a 30x50 quad's corners go to (0,0), (0,-30), (50,0) and
		// (50,-30).
		float targetX = region.vertices[0];
		float targetY = region.vertices[1];
		double sin = Math.sin(Math.toRadians(-90.0));
		double cos = Math.cos(Math.toRadians(-90.0));
		for (int i = 0; i < 12; i += 3)
		{
			region.vertices[i] -= targetX;                   // shift so the rotation point is the origin
			region.vertices[i + 1] -= targetY;

			double x = region.vertices[i];
			double y = region.vertices[i + 1];
			region.vertices[i] = (float) (x * cos - y * sin);
			region.vertices[i + 1] = (float) (x * sin + y * cos);

			region.vertices[i] += targetX;
			region.vertices[i + 1] += targetY;
		}
	}

	public static synchronized void setProgress(double p)
	{
		progress = p;
	}

	private void loadAtlas() throws IOException, ParserConfigurationException, SAXException
	{
		InputStream stream = resources.getAssets().open("gfx/atlas_coords.xml");

		final int size = 1024 * 512;
		ByteArrayOutputStream temp = new ByteArrayOutputStream(size);
		byte[] buffer = new byte[1024];
		int len;
		while ((len = stream.read(buffer, 0, buffer.length)) != -1)
			temp.write(buffer, 0, len);
		stream.close();

		// the asset is stored with every byte shifted up by one
		byte[] content = temp.toByteArray();
		for (int i = 0; i < content.length; i++)
			content[i]--;

		// Decodes the bytes with the platform default charset.
		String text = new String(content);

		Document doc = XmlUtil.parseDocument(text);
		NodeList textures = doc.getElementsByTagName("texture");
		regions = new HashMap<String, SpriteQuad>();

		// Maps the XML atlas number to its GL texture id for this load only, so three entries with
		// atlasID 2 cause a single upload of gfx/atlas_2.png.
		Map<Integer, Integer> textureMap = new HashMap<Integer, Integer>();

		for (int i = 0; i < textures.getLength(); i++)
		{
			Element texture = (Element) textures.item(i);
			// item(0) picks the first matching descendant. A missing tag yields null, and the
			// getTextContent call below then throws, aborting the whole load.
			Element atlasIDEl = (Element) texture.getElementsByTagName("atlasID").item(0);
			Element nameEl = (Element) texture.getElementsByTagName("name").item(0);
			Element rotatedEl = (Element) texture.getElementsByTagName("rotated").item(0);
			Element xEl = (Element) texture.getElementsByTagName("x").item(0);
			Element yEl = (Element) texture.getElementsByTagName("y").item(0);
			Element wEl = (Element) texture.getElementsByTagName("w").item(0);
			Element hEl = (Element) texture.getElementsByTagName("h").item(0);
			Element coordX1El = (Element) texture.getElementsByTagName("coordX1").item(0);
			Element coordY1El = (Element) texture.getElementsByTagName("coordY1").item(0);
			Element coordX2El = (Element) texture.getElementsByTagName("coordX2").item(0);
			Element coordY2El = (Element) texture.getElementsByTagName("coordY2").item(0);

			String name = nameEl.getTextContent();
			// Only the text true, in any case, gives true; any other text gives false.
			boolean rotated = Boolean.parseBoolean(rotatedEl.getTextContent());
			int atlasID = Integer.parseInt(atlasIDEl.getTextContent());
			int x = Integer.parseInt(xEl.getTextContent());
			int y = Integer.parseInt(yEl.getTextContent());
			int w = Integer.parseInt(wEl.getTextContent());
			int h = Integer.parseInt(hEl.getTextContent());
			float coordX1 = Float.parseFloat(coordX1El.getTextContent());
			float coordY1 = Float.parseFloat(coordY1El.getTextContent());
			float coordX2 = Float.parseFloat(coordX2El.getTextContent());
			float coordY2 = Float.parseFloat(coordY2El.getTextContent());

			AtlasRegion region = new AtlasRegion();
			region.x = x;
			region.y = y;
			region.w = w;
			region.h = h;
			region.coordX1 = coordX1;
			region.coordY1 = coordY1;
			region.coordX2 = coordX2;
			region.coordY2 = coordY2;
			if (textureMap.containsKey(atlasID))
				region.atlasId = textureMap.get(atlasID);
			else
			{
				// Passing true selects TextureLoader's path that undoes the byte shift.
				int atlasId = this.textures.loadTexture(resources.getAssets().open("gfx/atlas_" + atlasID + ".png"), true);
				textureMap.put(atlasID, atlasId);
				region.atlasId = atlasId;
			}

			SpriteQuad spriteQuad = new SpriteQuad(region);
			if (rotated)
			{
				// Width and height swap so that draw's bottom offset (quad.h, now the old w) lifts
				// the rotated y range: for the 30x50 quad, -30..0 becomes 0..30.
				spriteQuad.w = h;
				spriteQuad.h = w;
				rotateRegion(spriteQuad);
			}
			spriteQuad.rotated = rotated;
			// A repeated name overwrites the earlier entry.
			regions.put(name, spriteQuad);
			// With 4 textures this reports 0, 0.25, 0.5 and 0.75, then 1.0 after the loop.
			setProgress((i * 1.0) / textures.getLength());
		}
		setProgress(1.0);
	}

	public SpriteQuad getRegion(String name, boolean useAtlas)
	{
		// Returns null for names the atlas did not contain.
		if (useAtlas)
			return regions.get(name);
		else
		{
			// Builds a fresh quad on every call and replaces any atlas quad of that name, so later
			// atlas lookups return this one.
			SpriteQuad quad = createRegion(name, sheets);
			regions.put(name, quad);
			return quad;
		}
	}

	public static SpriteQuad createRegion(String name, TextureCache sheets)
	{
		// Sheet quads start at x=y=0 and are never rotated.
		SheetEntry entry = sheets.getTexture(name);
		AtlasRegion region = new AtlasRegion();
		region.x = 0;
		region.y = 0;
		region.w = entry.width;
		region.h = entry.height;
		region.coordX1 = entry.coordX1;
		region.coordY1 = entry.coordY1;
		region.coordX2 = entry.coordX2;
		region.coordY2 = entry.coordY2;
		region.atlasId = entry.atlasId;
		return new SpriteQuad(region);
	}
}
