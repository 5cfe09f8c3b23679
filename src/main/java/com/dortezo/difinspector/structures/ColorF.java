package com.dortezo.difinspector.structures;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;

/**
 * Colour with float components from 0 to 1.
 */
public class ColorF {
	
	private float red;
	private float green;
	private float blue;
	/**
	 * Components are not clamped, so values outside 0 to 1 are kept.
	 */
	private float alpha;
	
	public ColorF(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
	
	public ColorF(float red, float green, float blue) {
		this(red, green, blue, 1f);
	}
	
	/**
	 * Puts red, green, blue and, when alpha is set, alpha into a new buffer, direct (as OpenGL
	 * needs) when direct is set. The buffer is not flipped.
	 */
	public FloatBuffer toFloatBuffer(boolean alpha, boolean direct) {
		int size = alpha ? 4 : 3;
		// OpenGL calls through LWJGL need a direct buffer; a heap buffer is made otherwise.
		FloatBuffer buffer = direct ? BufferUtils.createFloatBuffer(size) : FloatBuffer.allocate(size);
		buffer.put(red).put(green).put(blue);
		if(alpha) {
			buffer.put(this.alpha);
		}
		// The position is left after the last component (3, or 4 with alpha). Flip the buffer
		// before it is read.
		return buffer;
	}
	
	public float getRed() { return red; }
	public float getGreen() { return green; }
	public float getBlue() { return blue; }
	public float getAlpha() { return alpha; }
	
	@Override
	public String toString() {
		return new StringBuilder("(ColorF){red: ").append(red).append(", green: ").append(green).append(", blue: ").append(blue).append(", alpha: ").append(alpha).append("}").toString();
	}

}
