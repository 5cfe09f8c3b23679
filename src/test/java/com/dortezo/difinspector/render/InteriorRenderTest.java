package com.dortezo.difinspector.render;

import static org.junit.Assert.assertTrue;

import com.dortezo.difinspector.interior.InteriorResource;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.mesh.InteriorBuilder;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class InteriorRenderTest {

	@Test
	public void drawsSurfaceSeenFromItsFront() throws Exception {
		// A square of two triangles on z = 0, counter-clockwise as in an OBJ file, so it faces +z,
		// towards the viewer; "tex" has no image, so it is flat.
		InteriorBuilder builder = new InteriorBuilder("tex");
		float[][] corners = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, -1 }, { 1, 1 }, { -1, 1 } };
		for (float[] corner : corners) {
			builder.addVertex(new Point3F(corner[0], corner[1], 0), new Point2F(corner[0], corner[1]), null);
		}
		InteriorResource resource = new InteriorResource();
		resource.getDetailLevels().add(builder.build());

		GLWindow window = new GLWindow("Test", 64, 64);
		window.create();
		try {
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			// The ortho box of -2 to 2 spreads over 64 pixels, so the square from -1 to 1 covers
			// pixels 16 to 48 and the centre pixel 32 falls inside it.
			GL11.glOrtho(-2, 2, -2, 2, -10, 10);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			// Culled as in the preview, so a surface drawn facing away would leave the clear colour.
			GL11.glCullFace(GL11.GL_BACK);
			GL11.glEnable(GL11.GL_CULL_FACE);
			GL11.glClearColor(0, 0, 0, 1);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

			new InteriorRender(resource).render();

			ByteBuffer pixel = BufferUtils.createByteBuffer(4);
			GL11.glReadPixels(32, 32, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
			// Only red is checked: the clear colour has red 0, so any non-zero red means the
			// square was drawn.
			assertTrue("the centre pixel is still the clear colour", pixel.get(0) != 0);
		} finally {
			// Disposed in finally so a failed assertion still releases the window.
			window.dispose();
		}
	}
}
