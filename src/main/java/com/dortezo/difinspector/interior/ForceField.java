package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.math.Box3F;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.SphereF;
import com.dortezo.difinspector.util.Util;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * The Class ForceField.
 */
public class ForceField {

	/** The version. */
	private int version;
	
	/** The name. */
	private String name = "";
	
	/** The triggers. */
	private String[] triggers;
	
	/** The bounding box. */
	private Box3F boundingBox;
	
	/** The bounding sphere. */
	private SphereF boundingSphere;
	
	/** The planes. */
	private PlaneF[] planes;
	
	/** The points. */
	private Point3F[] points;
	
	/** The BSP nodes: plane index, front, back. */
	private int[][] bspNodes;
	
	/** The BSP solid leaves: surface index, surface count. */
	private int[][] bspSolidLeaves;
	
	/** The windings. */
	private int[] windings;
	
	/** The surfaces: winding start, winding count, plane index, surface flags, fan mask. */
	private int[][] surfaces;
	
	/** The solid leaf surfaces. */
	private int[] solidLeafSurfaces;
	
	/** The color. */
	private Color color;
	
	/**
	 * Read.
	 *
	 * @param dis the dis
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean read(ReverseDataInputStream dis) throws IOException {
		// The fields are read in the order they are stored, with no version check. The version is
		// only shown in the dump.
		version = dis.readInt();
		name = dis.readString();
		triggers = new String[dis.readInt()];
		for(int i = 0; i < triggers.length; i++) {
			triggers[i] = dis.readString();
		}
		boundingBox = new Box3F(dis.readPoint3F(), dis.readPoint3F());
		boundingSphere = new SphereF(dis.readPoint3F(), dis.readFloat());
		// Planes use the interior layout: a normal table, then a normal index and a distance for
		// each plane.
		planes = Interior.readPlanes(dis);
		points = dis.readPoint3FVector();
		// Node fields are 2 bytes each here at every version, unlike an interior's nodes, whose
		// front and back indices widen at version 14.
		bspNodes = dis.readRecords(2, 2, 2);
		bspSolidLeaves = dis.readRecords(4, 2);
		windings = dis.readVector(4);
		// Byte widths per surface: winding start 4, winding count 1, plane index 2, flags 1, fan
		// mask 4.
		surfaces = dis.readRecords(4, 1, 2, 1, 4);
		solidLeafSurfaces = dis.readVector(4);
		// Four unsigned bytes in red, green, blue, alpha order.
		color = new Color(dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte());
		
		// A failure shows only as an IOException. A read that returns always returns true.
		return true;
	}
	
	/**
	 * Dump info.
	 *
	 * @param bw the bw
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void dumpInfo(BufferedWriter bw) throws IOException {
		final String TAB = "    ";
		bw.write(TAB + "version = " + version + "\n");
		bw.write(TAB + "name = " + name + "\n");
		Util.dumpArray(bw, "Triggers", "trigger", triggers);
		bw.write(TAB + "boundingBox = " + boundingBox + "\n");
		bw.write(TAB + "boundingSphere = " + boundingSphere + "\n");
		Util.dumpArray(bw, "Planes", "plane", planes);
		Util.dumpArray(bw, "Points", "point", points);
		Util.dumpArray(bw, "BSPNodes", "bspNode", bspNodes);
		Util.dumpArray(bw, "BSPSolidLeaves", "bspSolidLeaf", bspSolidLeaves);
		Util.dumpArray(bw, "Windings", "winding", windings);
		Util.dumpArray(bw, "Surfaces", "surface", surfaces);
		Util.dumpArray(bw, "SolidLeafSurfaces", "solidLeafSurface", solidLeafSurfaces);
		bw.write(TAB + "color = " + color + "\n");
	}
}
