/*
 * Turns an image stream into an OpenGL texture id. Atlas images are read fully into memory and
 * have their byte shift undone before decoding, while other streams are decoded directly. Only the
 * atlas path closes the stream. Both paths finish in uploadBitmap.
 */
package com.lorlezo.oldmaid.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL11;

public class TextureLoader
{
	private final GL11 gl;

	public TextureLoader(GL11 gl)
	{
		this.gl = gl;
	}

	private int uploadBitmap(Bitmap image)
	{
		int[] texId = new int[1];
		gl.glGenTextures(1, texId, 0);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texId[0]);

		// Uses nearest filtering when shrinking and linear when enlarging; no mipmap levels are
		// created.
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, image, 0);
		// Pixel memory is freed once GL holds the copy, and the new texture is left bound.
		image.recycle();
		return texId[0];
	}

	public int loadTexture(InputStream bitmap, boolean fromAtlas) throws IOException
	{
		if (fromAtlas)
		{
			final int size = 1024 * 512;
			ByteArrayOutputStream temp = new ByteArrayOutputStream(size);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = bitmap.read(buffer, 0, buffer.length)) != -1)
				temp.write(buffer, 0, len);
			bitmap.close();

			// atlas images are stored with every byte shifted up by one
			byte[] content = temp.toByteArray();
			for (int i = 0; i < content.length; i++)
				content[i]--;

			Bitmap image = BitmapFactory.decodeByteArray(content, 0, content.length);

			return uploadBitmap(image);
		}
		else
		{
			Bitmap image = BitmapFactory.decodeStream(bitmap);
			return uploadBitmap(image);
		}
	}
}
