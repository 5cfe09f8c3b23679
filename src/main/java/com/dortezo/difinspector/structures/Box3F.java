/*
 * Box held as min and max corner points; the constructor stores the given Point3F references as
 * they are and checks no ordering between them.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.math.Point3F;

public class Box3F {
	private Point3F min;
	private Point3F max;
	
	public Box3F(Point3F min, Point3F max) {
		this.min = min;
		this.max = max;
	}
	
	public Point3F getMin() {
		return this.min;
	}
	
	public Point3F getMax() {
		return this.max;
	}
	
	@Override
	public String toString() {
		return  "(Box3F){" +
				"min: " + this.min + ", " +
				"max: " + this.max +
				"}";
	}
}
