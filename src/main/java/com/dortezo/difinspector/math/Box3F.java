package com.dortezo.difinspector.math;

/**
 * Represents a 3D box using floats.
 */
public class Box3F {

	/**
	 * The minimum point of this box.
	 */
	private Point3F min;
	/**
	 * The maximum point of this box.
	 */
	private Point3F max;

	/**
	 * Create a new box with the given min/max point.
	 * @param min the min point
	 * @param max the max point
	 */
	public Box3F(Point3F min, Point3F max) {
		// The box keeps the given points themselves, so later changes to either point also move
		// this box.
		this.min = min;
		this.max = max;
	}

	@Override
	public String toString() {
		return "(Box3F){min: " + min + ", max: " + max + "}";
	}

	/**
	 * Get the minimum point of the box.
	 * @return
	 */
	public Point3F getMin() {
		return min;
	}

	/**
	 * Get the maximum point of the box.
	 * @return
	 */
	public Point3F getMax() {
		// Returns the stored point itself, so mutating it changes this box.
		return max;
	}

}
