/*
 * Collects quads into client-side vertex, texture-coordinate and color arrays and draws each batch
 * with one OpenGL ES 1.1 glDrawElements call. draw copies a SpriteQuad's corners, shifted by the
 * persistent offset plus the given position, applies any pending one-shot scale, rotations, flip
 * and color, and appends them. flush copies the filled prefix into direct buffers and draws it. A
 * texture change, a full batch or a scissor change flushes first, so quads keep their submission
 * order.
 */
package com.lorlezo.oldmaid.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL11;

public class SpriteBatch
{
	private final float[] vertices;
	private final float[] texCoords;
	private final float[] colors;
	private final short[] indices;
	private final FloatBuffer vertexBuffer;
	private final FloatBuffer texCoordBuffer;
	private final FloatBuffer colorBuffer;
	private final ShortBuffer indexBuffer;
	/**
	 * Maximum quads per batch. Indices are shorts, so 4 * capacity must stay within 32768 for
	 * vertex numbers not to wrap.
	 */
	private final int capacity;
	/**
	 * These persist until setOffset is called again and are added to every drawn quad's x and y.
	 */
	private int offsetX;
	private int offsetY;

	private int colorOffset;
	private int texCoordOffset;
	private int vertexOffset;
	private int quadCount;

	/**
	 * rotation, scale, secondRotation, flipPending and color apply to the next draw only, which
	 * then resets them.
	 */
	private float rotation;
	private float scale;
	private final GL11 gl;
	/**
	 * Starts at -1 so the first draw adopts its quad's id; flush treats 0 as untextured.
	 */
	private int textureId;
	private final float[] color;

	private float secondRotation;
	private boolean flipPending;

	public SpriteBatch(int capacity, GL11 gl)
	{
		this.capacity = capacity;
		this.gl = gl;

		vertices = new float[capacity * 3 * 4]; // (x, y, z, x, y, z, x, y, z, x, y, z)   A tri is 9 floats
		texCoords = new float[capacity * 2 * 4]; // (u, v, u, v, u, v, u, v)
		colors = new float[capacity * 4 * 4];    // (r, g, b, a, r, g, b, a, ...)
		indices = new short[capacity * 6];
		color = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };

		ByteBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 32);
		buffer.order(ByteOrder.nativeOrder());
		vertexBuffer = buffer.asFloatBuffer();

		buffer = ByteBuffer.allocateDirect(texCoords.length * 32);
		buffer.order(ByteOrder.nativeOrder());
		texCoordBuffer = buffer.asFloatBuffer();

		buffer = ByteBuffer.allocateDirect(colors.length * 32);
		buffer.order(ByteOrder.nativeOrder());
		colorBuffer = buffer.asFloatBuffer();

		fillIndices();
		buffer = ByteBuffer.allocateDirect(indices.length * 32);
		buffer.order(ByteOrder.nativeOrder());
		indexBuffer = buffer.asShortBuffer();
		indexBuffer.put(indices);
		indexBuffer.position(0);

		colorOffset = 0;
		texCoordOffset = 0;
		vertexOffset = 0;
		quadCount = 0;
		textureId = -1;
		scale = 1.0f;
	}

	private void applyRotation(int width, int height)
	{
		int quadStart = vertexOffset - 12;
		float targetX = vertices[quadStart];
		// The pivot uses the first vertex's x and z; y is left untouched.
		float targetY = vertices[quadStart + 2];
		double sin = Math.sin(Math.toRadians(rotation));
		double cos = Math.cos(Math.toRadians(rotation));
		for (int i = 0; i < 12; i += 3)
		{
			// Rotates about the quad's vertical centre line. With width 100 and rotation 90, the
			// left edge, 50 left of centre, ends at the centre x and 50 along z.
			vertices[quadStart + i] -= targetX;                   // shift so the rotation point (horizontal centre) is the origin
			vertices[quadStart + i] -= width / 2;
			vertices[quadStart + i + 2] -= targetY;

			// rotate in the x/z plane
			double x = vertices[quadStart + i];
			double y = vertices[quadStart + i + 2];
			vertices[quadStart + i] = (float) (x * cos - y * sin);
			vertices[quadStart + i + 2] = (float) (x * sin + y * cos);

			vertices[quadStart + i] += targetX + width / 2;
			vertices[quadStart + i + 2] += targetY;
		}
	}

	private void applySecondRotation(int width, int height)
	{
		int quadStart = vertexOffset - 12;
		// Integer halves, so width 5 gives 2.
		int offsetX = width / 2;									// finds center
		int offsetY = height / 2;
		float targetX = vertices[quadStart] + offsetX;
		float targetY = vertices[quadStart + 1] + offsetY;
		double sin = Math.sin(Math.toRadians(secondRotation));
		double cos = Math.cos(Math.toRadians(secondRotation));
		for (int i = 0; i < 12; i += 3)
		{
			vertices[quadStart + i] -= targetX;             // center the rotation at the image center
			vertices[quadStart + i + 1] -= targetY;

			double x = vertices[quadStart + i];
			double y = vertices[quadStart + i + 1];
			vertices[quadStart + i] = (float) (x * cos - y * sin);
			vertices[quadStart + i + 1] = (float) (x * sin + y * cos);

			vertices[quadStart + i] += targetX;             // move back to where it should be
			vertices[quadStart + i + 1] += targetY;
		}
	}

	private void flipTexCoords()
	{
		// texCoordOffset is already past this quad. Swapping the u of corners 0/1 and 2/3 mirrors
		// the quad horizontally.
		int quadStart = texCoordOffset - 8;
		swap(texCoords, quadStart + 0, quadStart + 2);
		swap(texCoords, quadStart + 4, quadStart + 6);
	}

	private void swap(float[] array, int index1, int index2)
	{
		float temp = array[index1];
		array[index1] = array[index2];
		array[index2] = temp;
	}

	private void fillIndices()
	{
		// Quad k uses vertices 4k..4k+3 as triangles (0,1,2) and (1,2,3), so quad 1 gives
		// 4,5,6,5,6,7.
		short j = 0;
		for (int i = 0; i < indices.length; i += 6, j += 4)
		{
			indices[i] = (short) (j + 0);
			indices[i + 1] = (short) (j + 1);
			indices[i + 2] = (short) (j + 2);
			indices[i + 3] = (short) (j + 1);
			indices[i + 4] = (short) (j + 2);
			indices[i + 5] = (short) (j + 3);
		}
	}

	public void setColor(float r, float g, float b, float a)
	{
		// RGB is taken on a 0-255 scale but alpha on 0-1: setColor(255, 128, 0, 0.5f) stores 1.0,
		// about 0.502, 0 and 0.5.
		color[0] = r / 255.0f;
		color[1] = g / 255.0f;
		color[2] = b / 255.0f;
		color[3] = a;
	}

	public void begin()
	{
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
	}

	public void end()
	{
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
	}

	public void flush()
	{
		if (quadCount > 0)
		{
			// Position is reset after each put so GL reads from the start and the next flush
			// overwrites from index 0.
			vertexBuffer.put(vertices, 0, vertexOffset);
			vertexBuffer.position(0);

			texCoordBuffer.put(texCoords, 0, texCoordOffset);
			texCoordBuffer.position(0);

			colorBuffer.put(colors, 0, colorOffset);
			colorBuffer.position(0);

			// Atlas id 0, which SpriteDrawer's quad has, draws plain colored quads.
			if (textureId != 0)
				gl.glEnable(GL11.GL_TEXTURE_2D);
			else
				gl.glDisable(GL11.GL_TEXTURE_2D);

			gl.glEnable(GL11.GL_BLEND);
			// The source colour is not multiplied by alpha here, so colors behave as
			// premultiplied.
			gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);

			gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);

			gl.glFrontFace(GL11.GL_CW);

			gl.glVertexPointer(3, GL11.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, texCoordBuffer);
			gl.glColorPointer(4, GL11.GL_FLOAT, 0, colorBuffer);

			gl.glDrawElements(GL11.GL_TRIANGLES, quadCount * 6, GL11.GL_UNSIGNED_SHORT, indexBuffer);
		}

		colorOffset = 0;
		texCoordOffset = 0;
		vertexOffset = 0;
		quadCount = 0;
	}

	public void setScissor(int x, int y, int w, int h)
	{
		// Pending quads are drawn with the old clip before the new one applies.
		flush();
		gl.glScissor(x, y, w, h);
		gl.glEnable(GL11.GL_SCISSOR_TEST);
	}

	public void setOffset(int x, int y)
	{
		offsetX = x;
		offsetY = y;
	}

	public void setRotation(float rotation)
	{
		this.rotation = rotation;
	}

	public void clearScissor()
	{
		flush();
		gl.glDisable(GL11.GL_SCISSOR_TEST);
	}

	public void draw(final SpriteQuad quad, int x, int y)
	{
		// Consecutive quads that share a texture stay in one batch; any texture switch draws the
		// batch so far.
		if (quad.getAtlasId() != textureId)
		{
			flush();
			textureId = quad.getAtlasId();
		}
		// Rotated atlas quads lie at y from -h to 0, so adding h brings them to 0..h.
		int bottom = quad.rotated ? quad.h : 0;
		for (int i = 0; i < 12; i++)
		{
			vertices[vertexOffset] = quad.vertices[i];
			if (scale != 1.0f)
			{
				// Only the width and height slots scale, so the quad grows from its first corner:
				// w=10 at scale 2 spans 0..20 before the offset is added.
				if (i == 3 || i == 7 || i == 9 || i == 10)
					vertices[vertexOffset] *= scale;
			}
			if (i % 3 == 0)
				vertices[vertexOffset] += offsetX + x;
			else if (i % 3 == 1)
				vertices[vertexOffset] += offsetY + y + bottom;
			vertexOffset++;
		}
		scale = 1.0f;

		for (int i = 0; i < 8; i++)
			texCoords[texCoordOffset++] = quad.texCoords[i];

		// Rotations run after the offset is added, so their pivots are in screen coordinates.
		if (rotation != 0.0f)
		{
			applyRotation(quad.w, quad.h);
			rotation = 0.0f;
		}

		if (secondRotation != 0.0f)
		{
			applySecondRotation(quad.w, quad.h);
			secondRotation = 0.0f;
		}

		if (flipPending)
		{
			flipTexCoords();
			flipPending = false;
		}

		// The same color goes to all four vertices, then resets to opaque white.
		for (int i = 0; i < 16; i += 4)
			System.arraycopy(color, 0, colors, colorOffset + i, 4);
		color[0] = 1.0f;
		color[1] = 1.0f;
		color[2] = 1.0f;
		color[3] = 1.0f;
		colorOffset += 16;

		quadCount++;
		// Flushing at capacity keeps later writes inside the arrays.
		if (quadCount >= capacity)
			flush();
	}
}
