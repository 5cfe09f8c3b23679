/*
 * Holds one path point's position, rotation, time to the next point and smoothing type, with no
 * setters.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.math.QuatF;

/**
 * One point of a path: position, rotation, milliseconds to the next point and smoothing type.
 */
public class WayPoint {
	
	private Point3F pos;
	private QuatF rot;
	private int msToNext;
	private int smoothingType;
	
	public WayPoint(Point3F pos, QuatF rot, int msToNext, int smoothingType) {
		// The position and rotation objects are kept as passed, not copied.
		this.pos = pos;
		this.rot = rot;
		this.msToNext = msToNext;
		this.smoothingType = smoothingType;
	}
	
	public Point3F getPos() { return pos; }
	public QuatF getRot() { return rot; }
	public int getMsToNext() { return msToNext; }
	public int getSmoothingType() { return smoothingType; }
	
	@Override
	public String toString() {
		return new StringBuilder("(WayPoint){pos: ").append(pos).append(", rot: ").append(rot).append(", msToNext: ").append(msToNext).append(", smoothingType: ").append(smoothingType).append("}").toString();
	}

}
