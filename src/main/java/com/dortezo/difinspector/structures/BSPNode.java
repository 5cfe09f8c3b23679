/*
 * Immutable record of one binary space partition node: a plane index, front and back child indices
 * and a terminal zone value. Equality compares all four fields, and toString gives a readable
 * line.
 */
package com.dortezo.difinspector.structures;

public class BSPNode {
	
	private short planeIndex;
	private int frontIndex;
	private int backIndex;
	private short terminalZone;
	
	public BSPNode(short planeIndex, int frontIndex, int backIndex, short terminalZone) {
		this.planeIndex = planeIndex;
		this.frontIndex = frontIndex;
		this.backIndex = backIndex;
		this.terminalZone = terminalZone;
	}
	
	/**
	 * Sets the terminal zone to 0, so a node built this way equals one built with an explicit zero
	 * zone.
	 */
	public BSPNode(short planeIndex, int frontIndex, int backIndex) {
		this(planeIndex, frontIndex, backIndex, (short)0);
	}
	
	public short getPlaneIndex() { return planeIndex; }
	public int getFrontIndex() { return frontIndex; }
	public int getBackIndex() { return backIndex; }
	public short getTerminalZone() { return terminalZone; }
	
	@Override
	public boolean equals(Object o) {
		// Null or an object of another class fails the instanceof test and compares unequal.
		if(!(o instanceof BSPNode)) { return false; }
		BSPNode bspNode = (BSPNode)o;
		if(planeIndex == bspNode.planeIndex && frontIndex == bspNode.frontIndex && backIndex == bspNode.backIndex && terminalZone == bspNode.terminalZone) return true;
		return false;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("(BSPNode){PlaneIndex: ").append(planeIndex).append(", FrontIndex: ").append(frontIndex).append(", BackIndex: ").append(backIndex).append(", TerminalZone: ").append(terminalZone).append("}").toString();
	}

}
