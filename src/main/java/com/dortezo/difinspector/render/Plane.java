/*
 * Draws a PlaneF as a flat diamond, one quad per side with opposite winding so that each face gets
 * its own color. Corners come from crossing the normal with two helper axes, scaled by 10 and
 * shifted by -d times the normal.
 */
package com.dortezo.difinspector.render;

import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.ColorF;

import org.lwjgl.opengl.GL11;

public class Plane {

	protected PlaneF plane;
	protected ColorF colorFront;
	protected ColorF colorBack;
	
	public Plane(PlaneF plane, ColorF front, ColorF back) {
		this.plane = plane;
		this.colorFront = front;
		this.colorBack = back;
	}
	
	public void render() {
		Point3F up, down, left, right;

		up = new Point3F(0, 0, 1);
		down = new Point3F(0, 0, -1);
		left = new Point3F(0, 1, 0);
		right = new Point3F(0, -1, 0);
		
		float d = plane.getD();
		// PlaneF keeps its normal in its inherited x, y and z, so the plane itself serves as the
		// normal.
		Point3F norm = plane;

		// A cross product with a parallel vector is zero, so a helper axis that matches the normal
		// is swapped for an X-axis vector.
		if (up.equals(norm)) {
			up = new Point3F(1, 0, 0);
		} else if (down.equals(norm)) {
			up = new Point3F(-1, 0, 0);
		}

		if (left.equals(norm)) {
			left = new Point3F(1, 0, 0);
		} else if (right.equals(norm)) {
			left = new Point3F(-1, 0, 0);
		}

		GL11.glBegin(GL11.GL_QUADS);

		// For normal (1,0,0), the corners are (0,-10,0), (0,0,10), (0,10,0) and (0,0,-10) before
		// the shift. A positive X normal swaps the two colors.
		if (norm.getX() > 0) {
			GLUtil.glColor(colorBack);
			GLUtil.glVertex(norm.cross(up).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(norm.cross(left).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(up.cross(norm).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(left.cross(norm).mul(10).sub(norm.mul(d)));

			GLUtil.glColor(colorFront);
			GLUtil.glVertex(left.cross(norm).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(up.cross(norm).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(norm.cross(left).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(norm.cross(up).mul(10).sub(norm.mul(d)));
		} else {
			GLUtil.glColor(colorFront);
			GLUtil.glVertex(norm.cross(up).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(norm.cross(left).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(up.cross(norm).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(left.cross(norm).mul(10).sub(norm.mul(d)));

			GLUtil.glColor(colorBack);
			GLUtil.glVertex(left.cross(norm).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(up.cross(norm).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(norm.cross(left).mul(10).sub(norm.mul(d)));
			GLUtil.glVertex(norm.cross(up).mul(10).sub(norm.mul(d)));
		}

		GL11.glEnd();
	}
	
}
