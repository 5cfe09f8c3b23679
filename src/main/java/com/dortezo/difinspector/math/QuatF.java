/*
 * Builds rotations from components or from an axis and angle, composes them with mul and applies
 * them to vectors, and each operation returns a new value. The four direction getters turn the
 * fixed local axes, where +z is forward and +x is right, into world directions.
 */
package com.dortezo.difinspector.math;

/**
 * A rotation as a unit quaternion x, y, z, w.
 */
public class QuatF {

	private float x;
	private float y;
	private float z;
	private float w;

	public QuatF(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * The axis is normalized first; the angle is in degrees.
	 */
	public QuatF(AngAxisF angAxis) {
		// A copy, so normalizing it leaves the axis of the given rotation unchanged.
		Point3F axis = new Point3F(angAxis.getAxis().getX(), angAxis.getAxis().getY(), angAxis.getAxis().getZ());
		axis.normalize();
		// Uses half the angle: 90 degrees about z gives x = y = 0, z = sin 45° ≈ 0.707 and w ≈
		// 0.707.
		double half = Math.toRadians(angAxis.getAngle()) / 2;
		float s = (float) Math.sin(half);
		this.x = axis.getX() * s;
		this.y = axis.getY() * s;
		this.z = axis.getZ() * s;
		this.w = (float) Math.cos(half);
	}

	/**
	 * The rotation r followed by this one.
	 */
	public QuatF mul(QuatF r) {
		// The Hamilton product this × r; the order matters, so a.mul(b) and b.mul(a) generally
		// differ.
		return new QuatF(
				this.w * r.x + this.x * r.w + this.y * r.z - this.z * r.y,
				this.w * r.y - this.x * r.z + this.y * r.w + this.z * r.x,
				this.w * r.z + this.x * r.y - this.y * r.x + this.z * r.w,
				this.w * r.w - this.x * r.x - this.y * r.y - this.z * r.z);
	}

	/**
	 * Turns v by this rotation.
	 */
	public Point3F rotate(Point3F v) {
		Point3F u = new Point3F(this.x, this.y, this.z);
		// Computes v + w·t + u × t with t = 2(u × v), which gives the rotated vector without
		// building a matrix and holds for a unit quaternion.
		Point3F t = u.cross(v).mul(2);
		return v.add(t.mul(this.w)).add(u.cross(t));
	}

	public Point3F getForward() {
		return rotate(new Point3F(0, 0, 1));
	}

	public Point3F getBack() {
		return rotate(new Point3F(0, 0, -1));
	}

	public Point3F getLeft() {
		return rotate(new Point3F(-1, 0, 0));
	}

	public Point3F getRight() {
		return rotate(new Point3F(1, 0, 0));
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public float getZ() {
		return this.z;
	}

	public float getW() {
		return this.w;
	}

	@Override
	public String toString() {
		return "(QuatF){x: " + this.x + ", y: " + this.y + ", z: " + this.z + ", w: " + this.w + "}";
	}
}
