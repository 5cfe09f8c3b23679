package com.dortezo.difinspector.math;

/**
 * Represents a geometric plane in 3D space using floats.
 */
public class PlaneF extends Point3F {

	/**
	 * The D value of the plane.
	 */
	private float d;

	/**
	 * The normal index.
	 */
	private int normalIndex;

	/**
	 * Create a new plane with the given normal and D value.
	 * @param normal the nromal of the plane
	 * @param d the D value of the plane
	 */
	public PlaneF(Point3F normal, float d) {
		// The plane is its own normal: the inherited x, y and z hold the normal, and d completes
		// ax + by + cz + d = 0.
		super(normal.getX(), normal.getY(), normal.getZ());
		this.d = d;
	}

	/**
	 * Create a new plane with the given normal and D value.
	 * @param x the X normal
	 * @param y the Y normal
	 * @param z the Z normal
	 * @param d the D value
	 */
	public PlaneF(float x, float y, float z, float d) {
		this(new Point3F(x, y, z), d);
	}

	/**
	 * Create a default plane.
	 */
	public PlaneF() {
		this(new Point3F(), 0F);
	}

	/**
	 * Create a plane with the given position, and normal.
	 * @param position
	 * @param normal
	 */
	public PlaneF (Point3F position, Point3F normal) {
		set(position, normal);
	}

	/**
	 * Create a plane between the three given points.
	 * @param p1
	 * @param p2
	 * @param p3
	 */
	public PlaneF(Point3F p1, Point3F p2, Point3F p3) {
		set(p1, p2, p3);
	}

	/**
	 * Set the data of this plane using the given position, and normal.
	 * @param position 
	 * @param normal 
	 */
	public void set(Point3F position, Point3F normal) {
		// Only the normal's components are taken here; the normal object is not kept.
		this.x = normal.x;
		this.y = normal.y;
		this.z = normal.z;

		// Normalizing before computing d makes getDistanceToPoint return true distances for planes
		// built this way.
		normalize();

		// d is chosen so the given position lies on the plane, e.g. normal (0,0,1) through (0,0,5)
		// gives d = -5.
		d = -(position.x * this.x  + position.y * this.y + position.z * this.z);
	}

	/**
	 * Set the data of this plane using the three given points.
	 * @param p1 
	 * @param p2 
	 * @param p3 
	 */
	public void set(Point3F p1, Point3F p2, Point3F p3) {
		// Both edges are taken from p2, so the normal's direction follows the winding p1, p2, p3.
		Point3F v1 = p1.sub(p2);
		Point3F v2 = p3.sub(p2);

		// Collinear points give a zero cross product, so the normal is then whatever normalize()
		// makes of a zero vector.
		Point3F res = v1.cross(v2);
		set(p2, res);
	}

	/**
	 * Get the D value of the plane.
	 * @return
	 */
	public float getD() {
		return d;
	}

	/**
	 * Set the D value of the plane.
	 * @param d 
	 */
	public void setD(float d) {
		this.d = d;
	}

	/**
	 * Get the distance from the specified point to this plane.
	 * @param v
	 * @return
	 */
	public float getDistanceToPoint(Point3F v) {
		// The result is signed: positive on the side the normal points to. It is a true distance
		// only when the normal has unit length.
		return x * v.x + y * v.y + z * v.z + d;
	}

	/**
	 * Set the normal index.
	 * @param i
	 */
	public void setNormalIndex(int i) {
		normalIndex = i;
	}

	/**
	 * Get the normal index.
	 * @return
	 */
	public int getNormalIndex() {
		return normalIndex;
	}
	
	public void scaleUp(float f) {
		// Scaling normal and d together keeps the same set of points on the plane but changes the
		// scale of getDistanceToPoint.
		this.x *= f;
		this.y *= f;
		this.z *= f;
		this.d *= f;
	}
	
	public void scaleDown(float f) {
		this.x /= f;
		this.y /= f;
		this.z /= f;
		this.d /= f;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PlaneF)) {
			return false;
		}

		PlaneF p = (PlaneF)obj;

		// These locals shadow the fields, so the comparisons below need this. and p. to reach the
		// components.
		boolean x = false, y = false, z = false, d = false;

		// Two NaN components count as equal here, unlike plain ==, so planes built from degenerate
		// input still compare equal to themselves.
		if ((Float.isNaN(this.x) && Float.isNaN(p.x)) || (this.x == p.x)) {
			x = true;
		}
		if ((Float.isNaN(this.y) && Float.isNaN(p.y)) || (this.y == p.y)) {
			y = true;
		}
		if ((Float.isNaN(this.z) && Float.isNaN(p.z)) || (this.z == p.z)) {
			z = true;
		}
		if ((Float.isNaN(this.d) && Float.isNaN(p.d)) || (this.d == p.d)) {
			d = true;
		}

		if (x && y && z && d) {
			return true;
		}

		return false;
	}

	@Override
	public String toString() {
		return "(PlaneF){x: " + x + ", y: " + y + ", z: " + z + ", d: " + d + "}";
	}

}
