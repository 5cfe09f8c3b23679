package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.math.Point3F;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * The Class AISpecialNode.
 */
public class AISpecialNode {

	/** The name. */
	private String name = "";
	
	/** The pos. */
	private Point3F pos = new Point3F(0f, 0f, 0f);
	
	/**
	 * Read.
	 *
	 * @param dis the dis
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean read(ReverseDataInputStream dis) throws IOException {		
		// The name comes before the position in the stream. Always returns true, and read errors
		// surface as IOException.
		name = dis.readString();
		pos = dis.readPoint3F();
		
		return true;
	}
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Gets the pos.
	 *
	 * @return the pos
	 */
	public Point3F getPos() {
		return pos;
	}
	
	/**
	 * Dump info.
	 *
	 * @param bw the bw
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void dumpInfo(BufferedWriter bw) throws IOException {
		bw.write("<AISpecialNode>");
	}
}
