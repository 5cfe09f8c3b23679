/*
 * Plane with its normal in the inherited x, y, z and an offset d. getPoint1 to getPoint3 each
 * return one of three points chosen by which normal component is exactly 1 or -1, tested in the
 * order x, y, z.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.math.Point3F;

public class PlaneF extends Point3F {
	
	private float d;
	
	public PlaneF(Point3F point, float d) {
		super(point.getX(), point.getY(), point.getZ());
		this.d = d;
	}
	
	public PlaneF(float x, float y, float z, float d) {
		this(new Point3F(x, y, z), d);
	}
	
	public float getD() {
		return this.d;
	}
	
	/**
	 * Example: normal (0, 1, 0) with d = 2 gives (2, 2, -2) here, (-2, 2, -2) from getPoint2 and
	 * (-2, 2, 2) from getPoint3. A normal with no component exactly 1 or -1, such as (0.6, 0,
	 * 0.8), matches no branch and yields null.
	 */
	public Point3F getPoint1() {
        // A zero d is overwritten with 32 and stays so, changing getD and toString for later
        // calls.
        if(this.d == 0) {
        	System.err.println("Oops!");
        	d = 32;
        }
        if (this.x == 1)
            return new Point3F(d, d, d);
        if (this.x == -1)
            return new Point3F(d, -d, -d);
        if (this.y == 1)
            return new Point3F(d, d, -d);
        if (this.y == -1)
            return new Point3F(d, -d, d);
        if(this.z == 1)
            return new Point3F(d, d, d);
        if (this.z == -1)
            return new Point3F(-d, d, -d);
       	System.err.println("Invalid Plane!");
        return null;
	}
	
	public Point3F getPoint2() {
        if(this.d == 0) {
        	System.err.println("Oops!");
        	d = 32;
        }
        if (this.x == 1)
            return new Point3F(-d, d, d);
        if (this.x == -1)
            return new Point3F(-d, -d, -d);
        if (this.y == 1)
            return new Point3F(-d, d, -d);
        if (this.y == -1)
            return new Point3F(-d, -d, d);
        if(this.z == 1)
            return new Point3F(d, -d, d);
        if (this.z == -1)
            return new Point3F(-d, -d, -d);
       	System.err.println("Invalid Plane!");
        return null;
	}
	
	public Point3F getPoint3() {
        if(this.d == 0) {
        	System.err.println("Oops!");
        	d = 32;
        }
        if (this.x == 1)
            return new Point3F(-d, -d, d);
        if (this.x == -1)
            return new Point3F(-d, d, -d);
        if (this.y == 1)
            return new Point3F(-d, d, d);
        if (this.y == -1)
            return new Point3F(-d, -d, -d);
        if(this.z == 1)
            return new Point3F(d, -d, -d);
        if (this.z == -1)
            return new Point3F(-d, -d, d);
       	System.err.println("Invalid Plane!");
        return null;
	}
	
	/**
	 * Adds d to the labelled fields, so two planes differing only in d print differently yet are
	 * equal under the inherited equals.
	 */
	@Override
	public String toString() {
		return	"(PlaneF){" +
				"x: " + this.x + ", " +
				"y: " + this.y + ", " +
				"z: " + this.z + ", " +
				"d: " + this.d +
				"}";
	}
}
