/*
 * Sphere as a center point and radius, both set only in the constructor; the center Point3F is
 * kept by reference, so its setters still change this sphere.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.math.Point3F;

public class SphereF {
	private Point3F center;
	private float radius;
	
	public SphereF(Point3F center, float radius) {
		this.center = center;
		this.radius = radius;
	}
	
	public Point3F getCenter() {
		return this.center;
	}
	
	public float getRadius() {
		return this.radius;
	}
	
	@Override
	public String toString() {
		return	"(SphereF){" +
				"center: " + this.center + ", " +
				"radius: " + this.radius +
				"}";
	}
}
