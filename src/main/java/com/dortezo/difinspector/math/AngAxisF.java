package com.dortezo.difinspector.math;

/**
 * A rotation as an axis and an angle in degrees.
 */
public class AngAxisF {

	private Point3F axis;
	private float angle;

	/**
	 * The axis is kept as given, not normalized.
	 */
	public AngAxisF(float x, float y, float z, float angle) {
		this.axis = new Point3F(x, y, z);
		this.angle = angle;
	}

	/**
	 * A rotation of zero angle gets the x axis.
	 */
	public AngAxisF(QuatF q) {
		// Rounding can put w just outside [-1, 1], where acos gives NaN.
		float w = Math.max(-1, Math.min(1, q.getW()));
		this.angle = (float) Math.toDegrees(2 * Math.acos(w));
		// s is sin(angle / 2); e.g. w = 0.7071 gives 90 degrees and s = 0.7071.
		float s = (float) Math.sqrt(1 - w * w);
		// Near zero the axis is undefined, and dividing by s would blow up.
		if(s < 0.0001f) {
			this.axis = new Point3F(1, 0, 0);
		} else {
			this.axis = new Point3F(q.getX() / s, q.getY() / s, q.getZ() / s);
		}
	}

	public float getAngle() {
		return this.angle;
	}

	public Point3F getAxis() {
		return this.axis;
	}

	@Override
	public String toString() {
		return "(AngAxisF){axis: " + this.axis + ", angle: " + this.angle + "}";
	}
}
