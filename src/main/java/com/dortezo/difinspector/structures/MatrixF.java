/*
 * Wraps a float array, 16 zeros by default; the array constructor and getM share the caller's
 * array rather than copying it.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.util.Util;

public class MatrixF {
	private float[] m;
	
	public MatrixF() {
		this.m = new float[16];
	}
	
    public MatrixF(float[] m) {
    	this.m = m;
    }
	
	public float[] getM() {
		return m;
	}
	
    @Override
	public String toString() {
		return	"(MatrixF){" +
				"m: " + Util.getArrayString(m) +
				"}";
	}
}
