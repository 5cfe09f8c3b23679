package com.dortezo.difinspector.render;

import com.dortezo.difinspector.math.AngAxisF;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.math.QuatF;

/**
 * Position and rotation of a scene object.
 */
public class Transform {

	private Point3F position;
	private QuatF rotation;

	public Transform() {
		this.position = new Point3F();
		// Identity rotation, with w as the last argument.
		this.rotation = new QuatF(0, 0, 0, 1);
	}

	/**
	 * Update data.
	 */
	public void update() {
		// Rounding errors of many rotations would slowly scale the quaternion, so it is brought
		// back to unit length.
		float length = (float) Math.sqrt(rotation.getX() * rotation.getX() + rotation.getY() * rotation.getY() + rotation.getZ() * rotation.getZ() + rotation.getW() * rotation.getW());
		// A zero-length quaternion would divide into NaN components.
		this.rotation = new QuatF(rotation.getX() / length, rotation.getY() / length, rotation.getZ() / length, rotation.getW() / length);
	}

	/**
	 * Turn the rotation about a world axis.
	 * @param axis the axis
	 * @param angle the angle in radians
	 */
	public void rotate(Point3F axis, float angle) {
		// The angle reaches AngAxisF in degrees. The new turn is multiplied in front of the
		// current rotation.
		this.rotation = new QuatF(new AngAxisF(axis.getX(), axis.getY(), axis.getZ(), (float) Math.toDegrees(angle))).mul(this.rotation);
	}

	public Point3F getPosition() {
		// Returns the stored object itself, so changing it moves the transform.
		return this.position;
	}

	public void setPosition(Point3F position) {
		this.position = position;
	}

	public QuatF getRotation() {
		return this.rotation;
	}

	public void setRotation(QuatF rotation) {
		this.rotation = rotation;
	}
}
