/*
 * Holds a start position and a count describing the range of one bin, read through getters and
 * printed by toString; it keeps no other state.
 */
package com.dortezo.difinspector.structures;

public class CoordBin {
	
	private int binStart;
	private int binCount;
	
	public CoordBin(int binStart, int binCount) {
		this.binStart = binStart;
		this.binCount = binCount;
	}
	
	public int getBinStart() { return binStart; }
	public int getBinCount() { return binCount; }
	
	@Override
	public String toString() {
		return new StringBuilder("(CoordBin){binStart: ").append(binStart).append(", binCount: ").append(binCount).append("}").toString();
	}

}
