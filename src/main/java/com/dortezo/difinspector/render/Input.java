package com.dortezo.difinspector.render;

import com.dortezo.difinspector.math.Point2F;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Keyboard and mouse state; devices are polled by GLWindow.update().
 */
public class Input {

	private static final int MOUSE_BUTTONS = 8;

	/**
	 * States seen at the last update(); the down and up checks compare the live state with these.
	 * A button must be 0 to 7, or the array index throws.
	 */
	private static boolean[] lastMouse = new boolean[MOUSE_BUTTONS];

	/**
	 * Remember the button states, so the next down and up checks compare with them.
	 */
	public static void update() {
		// Run after the frame's down and up checks. Run before them, every check would compare the
		// state with itself and return false.
		for (int i = 0; i < MOUSE_BUTTONS; i++) {
			lastMouse[i] = Mouse.isButtonDown(i);
		}
	}

	public static boolean getKeyHeld(int key) {
		return Keyboard.isKeyDown(key);
	}

	/**
	 * If the button was pressed since the previous update().
	 */
	public static boolean getMouseDown(int button) {
		// True for one frame only: after the next update() the stored state is also down.
		return Mouse.isButtonDown(button) && !lastMouse[button];
	}

	/**
	 * If the button was released since the previous update().
	 */
	public static boolean getMouseUp(int button) {
		return !Mouse.isButtonDown(button) && lastMouse[button];
	}

	public static boolean getMouseHeld(int button) {
		return Mouse.isButtonDown(button);
	}

	/**
	 * The mouse position in window pixels, from the bottom left corner.
	 */
	public static Point2F getMousePosition() {
		return new Point2F(Mouse.getX(), Mouse.getY());
	}

	public static int getMouseX() {
		return Mouse.getX();
	}

	public static int getMouseY() {
		return Mouse.getY();
	}

	public static void setMousePosition(Point2F position) {
		// The casts truncate toward zero, so 10.9 becomes 10.
		Mouse.setCursorPosition((int) position.getX(), (int) position.getY());
	}

	/**
	 * Show the cursor, or hide it and keep the mouse in the window.
	 */
	public static void setCursor(boolean visible) {
		Mouse.setGrabbed(!visible);
	}
}
