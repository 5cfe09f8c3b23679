package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.util.Util;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * The Class InteriorResTrigger: a named trigger volume given as a polyhedron.
 */
public class InteriorResTrigger {

	/** The name. */
	private String name = "";
	
	/** The data block. */
	private String dataBlock = "";
	
	/** The dictionary. */
	private InteriorDictionary dictionary = new InteriorDictionary();
	
	/** The polyhedron points. */
	private Point3F[] polyhedronPoints;
	
	/** The polyhedron planes. */
	private PlaneF[] polyhedronPlanes;
	
	/** The polyhedron edges: face1, face2, vertex1, vertex2. */
	private int[][] polyhedronEdges;
	
	/** The offset. */
	private Point3F offset = new Point3F(0f, 0f, 0f);
	
	/**
	 * Read.
	 *
	 * @param dis the dis
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean read(ReverseDataInputStream dis) throws IOException {
		// Fields are read in the order they are stored, so moving any of these calls shifts every
		// later field.
		name = dis.readString();
		dataBlock = dis.readString();
		dictionary = new InteriorDictionary();
		dictionary.read(dis);
		polyhedronPoints = dis.readPoint3FVector();
		// Planes have no vector helper, so the U32 count is read here and that many planes follow
		// it.
		polyhedronPlanes = new PlaneF[dis.readInt()];
		for(int i = 0; i < polyhedronPlanes.length; i++) {
			polyhedronPlanes[i] = dis.readPlaneF();
		}
		// Each edge is four 4-byte fields, in the order face1, face2, vertex1, vertex2.
		polyhedronEdges = dis.readRecords(4, 4, 4, 4);
		offset = dis.readPoint3F();
		
		// Failure shows only as a thrown IOException; this method never returns false.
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
		bw.write(TAB + "name = " + name + "\n");
		bw.write(TAB + "dataBlock = " + dataBlock + "\n");
		bw.write(TAB + "new Dictionary() {" + "\n");
		dictionary.dumpInfo(bw);
		bw.write(TAB + "}" + "\n");
		Util.dumpArray(bw, "PolyhedronPoints", "polyhedronPoint", polyhedronPoints);
		Util.dumpArray(bw, "PolyhedronPlanes", "polyhedronPlane", polyhedronPlanes);
		Util.dumpArray(bw, "PolyhedronEdges", "polyhedronEdge", polyhedronEdges);
		bw.write(TAB + "offset = " + offset + "\n");
	}
}
