/*
 * Loads image assets into OpenGL ES 1.1 textures on first request and keeps one SheetEntry per
 * asset name, so later requests reuse the same texture. getTexture checks the map first and
 * otherwise calls loadTexture. loadTexture decodes the asset through the file storage's
 * AssetManager, uploads it through the given GL context and records the entry. setAssets must
 * therefore have been called on the FileStorage before any texture is requested.
 */
package com.lorlezo.oldmaid.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.lorlezo.oldmaid.storage.FileStorage;
import com.lorlezo.oldmaid.render.SheetEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public class TextureCache {
	private final GL11 glContext;
	private final FileStorage fileStorage;
	private final Map<String,SheetEntry> textures;

	public TextureCache(FileStorage fileStorage, GL11 glContext) {
		textures = new HashMap<String, SheetEntry>();
		this.fileStorage = fileStorage;
		this.glContext = glContext;
	}

	private SheetEntry loadTexture(String name) throws IOException {
		InputStream stream = fileStorage.getAssets().open(name);
		Bitmap image = BitmapFactory.decodeStream(stream);
		stream.close();
		int[] texture = new int[1];
		// Asks GL for one texture name; the API fills an array, and texture[0] holds the id that
		// the calls below bind and configure.
		glContext.glGenTextures(1, texture, 0);
		glContext.glBindTexture(GL11.GL_TEXTURE_2D, texture[0]);
		// Linear filtering smooths scaling, and clamp-to-edge wrapping stops edge texels from
		// blending with the opposite side of the image.
		glContext.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		glContext.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		glContext.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
		glContext.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, image, 0);
		// The entry records the GL id and the bitmap's pixel size, which must be read before
		// recycle frees the bitmap.
		SheetEntry texture2 = new SheetEntry(texture[0], image.getWidth(), image.getHeight(), 0, 0, 1, 1);
		textures.put(name, texture2);
		// texImage2D has already copied the pixels into GL, so the bitmap is no longer needed.
		image.recycle();
		return texture2;
	}
	
	public SheetEntry getTexture(String name) {
		if (textures.containsKey(name))
			return textures.get(name);
		try {
			return loadTexture(name);
		} catch (IOException e) {
			// A missing or unreadable asset is rethrown unchecked, so callers need no throws
			// clause; since open fails before put runs, nothing is cached for that name.
			throw new RuntimeException(e);
		}
	}
}
