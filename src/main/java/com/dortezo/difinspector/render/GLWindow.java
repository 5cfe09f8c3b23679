package com.dortezo.difinspector.render;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * The preview window, over LWJGL's single Display.
 */
public class GLWindow {

	private String title;
	/**
	 * Width and height stay as requested.
	 */
	private int width;
	private int height;

	public GLWindow(String title, int width, int height) {
		this.title = title;
		this.width = width;
		this.height = height;
	}

	/**
	 * Open the window; its OpenGL context belongs to the calling thread.
	 */
	public void create() {
		try {
			Display.setTitle(this.title);
			// The mode is set before create so the window opens at this size.
			Display.setDisplayMode(new DisplayMode(this.width, this.height));
			Display.create();
		} catch (LWJGLException e) {
			// A failure reaches the caller of create as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Show the rendered frame and poll the input devices.
	 */
	public void update() {
		Display.update();
	}

	public boolean shouldClose() {
		return Display.isCloseRequested();
	}

	public void dispose() {
		// Display is static, so this ends the one window and its context.
		Display.destroy();
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}
}
