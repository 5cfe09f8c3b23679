/*
 * Holds an integer x and y with read-only accessors and a tagged text form, such as (Point2I){x:
 * 1, y: 2}.
 */
package com.dortezo.difinspector.math;

/**
 * Two-dimensional integer point.
 */
public class Point2I {

	protected int x;
	protected int y;

	public Point2I(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	@Override
	public String toString() {
		return "(Point2I){x: " + this.x + ", y: " + this.y + "}";
	}
}
