/*
 * Three-float vector with in-place normalisation and setters, while the arithmetic methods (add,
 * sub, mul, div, cross, swap, fill) return new instances and leave the receiver unchanged. PlaneF
 * reuses these protected fields as its normal.
 */
package com.dortezo.difinspector.math;

public class Point3F {
	
	protected float x;
	protected float y;
	protected float z;
	
	public Point3F(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Point3F(float xyz) {
		this(xyz, xyz, xyz);
	}
	
	public Point3F() {
		this(0);
	}
	
	public float length() {
		return (float) Math.sqrt((this.x * this.x) + (this.y * this.y) + (this.z * this.z));
	}
	
	/**
	 * Scales to unit length in place, e.g. (3, 0, 4): sq = 25, factor 0.2, giving (0.6, 0, 0.8); a
	 * zero vector becomes (0, 0, 1) instead of dividing by zero.
	 */
	public void normalize() {
		float sq = (this.x * this.x) + (this.y * this.y) + (this.z * this.z);
		if(sq != 0) {
			float factor = 1 / (float) Math.sqrt(sq);
			this.x *= factor;
			this.y *= factor;
			this.z *= factor;
		}else {
	        this.x = 0;
	        this.y = 0;
	        this.z = 1;
		}
	}
	
	/**
	 * Each component exactly equal to val becomes 0 and every other becomes val, so (1, 0,
	 * 0).swap(1) gives (0, 1, 1).
	 */
	public Point3F swap(float val) {
		float x = this.x == val ? 0 : val;
		float y = this.y == val ? 0 : val;
		float z = this.z == val ? 0 : val;
		return new Point3F(x, y, z);
	}
	
	/**
	 * Replaces only exact zeros with val, e.g. (0, 2, 0).fill(5) gives (5, 2, 5).
	 */
	public Point3F fill(float val) {
		float x = this.x == 0 ? val : this.x;
		float y = this.y == 0 ? val : this.y;
		float z = this.z == 0 ? val : this.z;
		return new Point3F(x, y, z);
	}
	
	public boolean hasZero() {
		return this.x == 0 || this.y == 0 || this.z == 0;
	}

	/**
	 * Cross product; (1, 0, 0) crossed with (0, 1, 0) yields (0, 0, 1).
	 */
	public Point3F cross(Point3F r) {
		float x = (this.y * r.z) - (this.z * r.y);
		float y = (this.z * r.x) - (this.x * r.z);
		float z = (this.x * r.y) - (this.y * r.x);
		return new Point3F(x, y, z);
	}
	
	public Point3F add(Point3F r) {
		return new Point3F(this.x + r.x, this.y + r.y, this.z + r.z);
	}
	
	public Point3F add(float r) {
		return new Point3F(this.x + r, this.y + r, this.z + r);
	}

	public Point3F sub(Point3F r) {
		return new Point3F(this.x - r.x, this.y - r.y, this.z - r.z);
	}
	
	public Point3F sub(float r) {
		return new Point3F(this.x - r, this.y - r, this.z - r);
	}
	
	public Point3F mul(Point3F r) {
		return new Point3F(this.x * r.x, this.y * r.y, this.z * r.z);
	}
	
	public Point3F mul(float r) {
		return new Point3F(this.x * r, this.y * r, this.z * r);
	}
	
	/**
	 * Float division, so a zero divisor gives Infinity or NaN components rather than an exception.
	 */
	public Point3F div(Point3F r) {
		return new Point3F(this.x / r.x, this.y / r.y, this.z / r.z);
	}
	
	public Point3F div(float r) {
		return new Point3F(this.x / r, this.y / r, this.z / r);
	}
	
	/**
	 * Space-separated x y z, e.g. "1.0 2.0 3.0", unlike the labelled toString.
	 */
	public String getPointString() {
		return this.x + " " + this.y + " " + this.z;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public float getX() {
		return this.x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public float getY() {
		return this.y;
	}
	
	public void setZ(float z) {
		this.z = z;
	}
	
	public float getZ() {
		return this.z;
	}
	
	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Compares x, y and z with any Point3F, a PlaneF included.
	 */
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Point3F)) {
			return false;
		}
		Point3F p = (Point3F) o;
		return this.x == p.x && this.y == p.y && this.z == p.z;
	}
	
	@Override
	public int hashCode() {
		// Combines the three component hashes as a base-31 polynomial over the fields that equals
		// compares.
		return Float.hashCode(this.x) * 31 * 31 + Float.hashCode(this.y) * 31 + Float.hashCode(this.z);
	}
	
    @Override
	public String toString() {
		return	"(Point3F){" +
				"x: " + this.x + ", " +
				"y: " + this.y + ", " +
				"z: " + this.z +
				"}";
	}
}
