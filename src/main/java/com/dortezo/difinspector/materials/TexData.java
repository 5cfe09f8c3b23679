package com.dortezo.difinspector.materials;

import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;

/**
 * Texture mapping of a face: offset and scale in texture pixels, rotation in degrees.
 */
public class TexData {

	private Point3F normal;
	private Point2F offset;
	private float rotation;
	private Point2F scale;

	/**
	 * Stored as given and not range-checked, so rotation may exceed 360 and scale may be zero.
	 */
	public TexData(Point3F normal, Point2F offset, float rotation, Point2F scale) {
		this.normal = normal;
		this.offset = offset;
		this.rotation = rotation;
		this.scale = scale;
	}

	public Point3F getNormal() {
		return normal;
	}

	public Point2F getOffset() {
		return offset;
	}

	public float getRotation() {
		return rotation;
	}

	public Point2F getScale() {
		return scale;
	}
}
