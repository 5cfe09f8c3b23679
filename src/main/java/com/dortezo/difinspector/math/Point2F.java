/*
 * Holds a float x and y. sub returns their difference per axis and leaves both operands unchanged;
 * for example, (3, 5) minus (1, 2) gives (2, 3).
 */
package com.dortezo.difinspector.math;

/**
 * Two-dimensional point; arithmetic returns new points.
 */
public class Point2F {

	protected float x;
	protected float y;

	public Point2F(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The origin, (0, 0).
	 */
	public Point2F() {
		this(0, 0);
	}

	public Point2F sub(Point2F r) {
		return new Point2F(this.x - r.x, this.y - r.y);
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	@Override
	public String toString() {
		return "(Point2F){x: " + this.x + ", y: " + this.y + "}";
	}
}
