/*
 * Thin helpers that pass a colour's four channels, or a point's three coordinates, to OpenGL's
 * immediate-mode state.
 */
package com.dortezo.difinspector.render;

import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.ColorF;

import org.lwjgl.opengl.GL11;

public class GLUtil {

	public static void glColor(ColorF color) {
		GL11.glColor4f(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
	}

	public static void glVertex(Point3F point) {
		GL11.glVertex3f(point.getX(), point.getY(), point.getZ());
	}
}
