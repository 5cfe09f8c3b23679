package com.dortezo.difinspector.render;

/**
 * Something in the preview scene with a position and rotation.
 */
public abstract class SceneObject {

	protected Transform transform;

	public SceneObject() {
		// Set here, so getTransform() returns a transform unless a subclass assigns null.
		this.transform = new Transform();
	}

	/**
	 * Update data.
	 */
	public abstract void update();

	/**
	 * Render this object.
	 */
	public abstract void render();

	public Transform getTransform() {
		return this.transform;
	}
}
