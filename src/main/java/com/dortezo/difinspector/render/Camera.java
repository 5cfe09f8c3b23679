/*
 * Moves and turns the viewpoint once per update. WASD shifts the transform's position one unit
 * along axes taken from its current rotation, and only one key of each pair W/S and A/D counts.
 * Holding the right mouse button turns the view by how far the cursor sits from the window center.
 * render draws nothing.
 */
package com.dortezo.difinspector.render;

import com.dortezo.difinspector.main.DifInspector;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;

import org.lwjgl.input.Keyboard;

public class Camera extends SceneObject {
	
	/**
	 * Degrees of turn per pixel of cursor offset: a 10-pixel horizontal offset gives a turn of -5
	 * degrees about the Z axis.
	 */
	protected float sensitivity = .5f;
	
	@Override
	public void update() {
		this.transform.update();
		
		float moveAmount = 1f;
		
		if (Input.getKeyHeld(Keyboard.KEY_W)) {
			move(this.transform.getRotation().getForward(), -moveAmount);
		} else if (Input.getKeyHeld(Keyboard.KEY_S)) {
			move(this.transform.getRotation().getBack(), -moveAmount);
		}
		
		if (Input.getKeyHeld(Keyboard.KEY_A)) {
			move(this.transform.getRotation().getLeft(), moveAmount);
		} else if (Input.getKeyHeld(Keyboard.KEY_D)) {
			move(this.transform.getRotation().getRight(), moveAmount);
		}
		
		GLRender render = DifInspector.getInstance().getRender();
		GLWindow window = render.getWindow();
		
		Point2F centerPosition = new Point2F(window.getWidth() / 2, window.getHeight() / 2);
		// Button 1 is the right mouse button
		if (Input.getMouseDown(1)) {
			Input.setCursor(false);
			Input.setMousePosition(centerPosition);
		} else if (Input.getMouseUp(1)) {
			Input.setCursor(true);
		}
		
		if (Input.getMouseHeld(1)) {
			Point2F deltaPos = Input.getMousePosition().sub(centerPosition);

			boolean rotY = deltaPos.getX() != 0;
			boolean rotX = deltaPos.getY() != 0;

			if (rotY) {
				this.transform.rotate(new Point3F(0, 0, 1), (float)Math.toRadians(-deltaPos.getX() * sensitivity));
			}
			if (rotX) {
				this.transform.rotate(this.transform.getRotation().getRight(), (float)Math.toRadians(deltaPos.getY() * sensitivity));
			}

			if (rotY || rotX) {
				// Re-centering after each turn makes the next update measure a fresh offset, not
				// the total offset since the button went down.
				Input.setMousePosition(centerPosition);
			}
		}
	}
	
	@Override
	public void render() {
		
	}
	
	protected void move(Point3F direction, float amount) {
		this.transform.setPosition(this.transform.getPosition().add(direction.mul(amount)));
	}

}
