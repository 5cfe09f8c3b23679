/*
 * Describes a run of windings by start position and count, set once in the constructor and then
 * only read through getters and toString.
 */
package com.dortezo.difinspector.structures;

public class TriFan {
	
	private int windingStart;
	private int windingCount;
	
	public TriFan(int windingStart, int windingCount) {
		this.windingStart = windingStart;
		this.windingCount = windingCount;
	}
	
	public int getWindingStart() { return windingStart; }
	public int getWindingCount() { return windingCount; }
	
	@Override
	public String toString() {
		return new StringBuilder("(TriFan){windingStart: ").append(windingStart).append(", windingCount: ").append(windingCount).append("}").toString();
	}

}
