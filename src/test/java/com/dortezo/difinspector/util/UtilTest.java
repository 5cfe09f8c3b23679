/*
 * Checks two texture helpers in Util. Turning texture data into a texgen and back must recover its
 * offset, scale and rotation. getTextureAxis must pick the s and t axes for each axis-aligned
 * normal.
 */
package com.dortezo.difinspector.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dortezo.difinspector.materials.TexData;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;

import org.junit.Test;

public class UtilTest {
	
	@Test
	public void texDataSurvivesTexGen() {
		ImageData image = new ImageData(64, 128, new int[64 * 128]);
		Point3F normal = new Point3F(0, -1, 0);
		TexData in = new TexData(normal, new Point2F(16, -8), 30, new Point2F(2, 0.5f));
		
		// Both calls take the same non-square 64 by 128 image and the wall normal (0, -1, 0).
		TexData out = Util.getTexData(normal, Util.getTexGen(in, image), image);
		
		assertEquals(16, out.getOffset().getX(), 1e-4);
		assertEquals(-8, out.getOffset().getY(), 1e-4);
		assertEquals(2, out.getScale().getX(), 1e-4);
		assertEquals(0.5, out.getScale().getY(), 1e-4);
		assertEquals(30, out.getRotation(), 1e-3);
	}
	
	@Test
	public void textureAxisFollowsMapConvention() {
		// Normal, then the s and t axes: floor, ceiling, the x walls and the y walls.
		float[][][] cases = {
			{{0, 0, 1}, {1, 0, 0}, {0, -1, 0}},
			{{0, 0, -1}, {1, 0, 0}, {0, -1, 0}},
			{{1, 0, 0}, {0, 1, 0}, {0, 0, -1}},
			{{-1, 0, 0}, {0, 1, 0}, {0, 0, -1}},
			{{0, 1, 0}, {1, 0, 0}, {0, 0, -1}},
			{{0, -1, 0}, {1, 0, 0}, {0, 0, -1}}
		};
		
		for(float[][] c : cases) {
			// Slightly off the axis, as the normals of real faces are.
			float[][] axis = Util.getTextureAxis(new Point3F(c[0][0] + 0.1f, c[0][1] + 0.1f, c[0][2] + 0.1f));
			// (0, 0, -1) is nudged to (0.1, 0.1, -0.9) and still leans most on z, so its axes must
			// match the floor's exactly, with zero tolerance.
			assertArrayEquals(c[1], axis[0], 0);
			assertArrayEquals(c[2], axis[1], 0);
		}
	}
}
