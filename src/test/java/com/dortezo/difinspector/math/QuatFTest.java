/*
 * Builds quaternions from angle-axis values and checks the rotated basis vectors, the conversion
 * back, and the product of two quarter turns.
 */
package com.dortezo.difinspector.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuatFTest {

	private static void assertPoint(float x, float y, float z, Point3F p) {
		assertEquals(x, p.getX(), 1e-5f);
		assertEquals(y, p.getY(), 1e-5f);
		assertEquals(z, p.getZ(), 1e-5f);
	}

	@Test
	public void convertsBetweenAxisAngleAndQuaternion() {
		// The angle is in degrees, and the axis (0, 0, 2) need not be unit length: converting back
		// gives (0, 0, 1).
		QuatF q = new QuatF(new AngAxisF(0, 0, 2, 90));
		assertPoint(0, 1, 0, q.getRight());
		assertPoint(0, 0, 1, q.getForward());
		
		AngAxisF back = new AngAxisF(q);
		assertEquals(90, back.getAngle(), 1e-4f);
		assertPoint(0, 0, 1, back.getAxis());
		
		// A quarter turn about z after one about x.
		QuatF both = q.mul(new QuatF(new AngAxisF(1, 0, 0, 90)));
		assertPoint(0, 1, 0, both.getRight());
		assertPoint(-1, 0, 0, both.getBack());
	}
}
