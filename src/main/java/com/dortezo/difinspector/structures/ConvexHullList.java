/*
 * Reads and writes a hull table: a count and that many ConvexHull records, followed by eight flat
 * lists that the hulls' start and count fields index into. write repeats read's order and per-list
 * width arguments exactly. hasStaticMesh is handed down to every hull, so each record gains or
 * lacks its trailing byte.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.util.Util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * Convex hulls with the lists their ranges point into, as stored for an interior and for its
 * vehicle collision.
 */
public class ConvexHullList {
	
	/**
	 * Every list starts empty rather than null, so write, dumpInfo and toString work on a list
	 * that was never read, with the hull count written as 0.
	 */
	private ConvexHull[] hulls = new ConvexHull[0];
	private int[] emitStrings = new int[0];
	private int[] hullIndices = new int[0];
	private int[] hullPlaneIndices = new int[0];
	private int[] hullEmitStringIndices = new int[0];
	private int[] hullSurfaceIndices = new int[0];
	private int[] polyListPlanes = new int[0];
	private int[] polyListPoints = new int[0];
	private int[] polyListStrings = new int[0];
	
	public void read(ReverseDataInputStream dis, boolean hasStaticMesh) throws IOException {
		// The hull count comes first and sizes the array; each hull then reads its own
		// fixed-layout record before the first list begins.
		hulls = new ConvexHull[dis.readInt()];
		for(int i = 0; i < hulls.length; i++) {
			hulls[i] = new ConvexHull();
			hulls[i].read(dis, hasStaticMesh);
		}
		emitStrings = dis.readVector(1);
		// The number given to readVector and writeVector for each list must agree between read and
		// write, or every later list is read at a shifted position.
		hullIndices = dis.readVector(4);
		hullPlaneIndices = dis.readVector(2);
		hullEmitStringIndices = dis.readVector(4);
		hullSurfaceIndices = dis.readVector(4);
		polyListPlanes = dis.readVector(2);
		polyListPoints = dis.readVector(4);
		polyListStrings = dis.readVector(1);
	}
	
	public void write(ReverseDataOutputStream dos, boolean hasStaticMesh) throws IOException {
		dos.writeInt(hulls.length);
		for(ConvexHull hull : hulls) {
			hull.write(dos, hasStaticMesh);
		}
		dos.writeVector(emitStrings, 1);
		dos.writeVector(hullIndices, 4);
		dos.writeVector(hullPlaneIndices, 2);
		dos.writeVector(hullEmitStringIndices, 4);
		dos.writeVector(hullSurfaceIndices, 4);
		dos.writeVector(polyListPlanes, 2);
		dos.writeVector(polyListPoints, 4);
		dos.writeVector(polyListStrings, 1);
	}
	
	public void dumpInfo(BufferedWriter bw) throws IOException {
		// Each call writes a "num" line with the length and one indented line per element; hulls
		// print through ConvexHull.toString.
		Util.dumpArray(bw, "ConvexHulls", "convexHull", hulls);
		Util.dumpArray(bw, "ConvexHullEmitStrings", "convexHullEmitString", emitStrings);
		Util.dumpArray(bw, "HullIndices", "hullIndex", hullIndices);
		Util.dumpArray(bw, "HullPlaneIndices", "hullPlaneIndex", hullPlaneIndices);
		Util.dumpArray(bw, "HullEmitStringIndices", "hullEmitStringIndex", hullEmitStringIndices);
		Util.dumpArray(bw, "HullSurfaceIndices", "hullSurfaceIndex", hullSurfaceIndices);
		Util.dumpArray(bw, "PolyListPlanes", "polyListPlane", polyListPlanes);
		Util.dumpArray(bw, "PolyListPoints", "polyListPoint", polyListPoints);
		Util.dumpArray(bw, "PolyListStrings", "polyListString", polyListStrings);
	}
	
	public ConvexHull[] getHulls() { return hulls; }
	public int[] getHullIndices() { return hullIndices; }
	public int[] getHullPlaneIndices() { return hullPlaneIndices; }
	public int[] getHullSurfaceIndices() { return hullSurfaceIndices; }
	
	@Override
	public String toString() {
		return Arrays.deepToString(new Object[] { hulls, emitStrings, hullIndices, hullPlaneIndices, hullEmitStringIndices, hullSurfaceIndices, polyListPlanes, polyListPoints, polyListStrings });
	}

}
