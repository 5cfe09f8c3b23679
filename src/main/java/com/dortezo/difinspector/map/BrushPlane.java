package com.dortezo.difinspector.map;

import com.dortezo.difinspector.materials.TexData;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.TexGenPlanes;

/**
 * One face of a brush: its plane, three points on it in winding order, the indices of its
 * polygon into the brush's points, and its texture mapping.
 */
public class BrushPlane {
	protected PlaneF plane;
	protected Point3F[] points;
	protected int[] indices;
	protected String texture;
	protected TexGenPlanes texGen;
	protected TexData texData;

	/**
	 * Arrays and objects are stored as given, not copied, and the getters hand back the same ones.
	 * A change made through either side shows in both.
	 */
	public BrushPlane(PlaneF plane, Point3F[] points, int[] indices, String texture, TexGenPlanes texGen, TexData texData) {
		this.plane = plane;
		this.points = points;
		this.indices = indices;
		this.texture = texture;
		this.texGen = texGen;
		this.texData = texData;
	}

	public PlaneF getPlane() {
		return plane;
	}

	public Point3F[] getPoints() {
		return points;
	}

	/**
	 * Each entry indexes the brush's points, not the three held in points.
	 */
	public int[] getIndices() {
		return indices;
	}

	public String getTexture() {
		return texture;
	}

	public TexGenPlanes getTexGen() {
		return texGen;
	}

	public TexData getTexData() {
		return texData;
	}
}
