/*
 * Holds one convex hull record and moves it to and from the reverse data streams. read fills every
 * field in a fixed order and write emits the same fields in that same order, so a hull that is
 * read and then written keeps its layout. The optional trailing staticMesh byte is controlled by
 * the caller's flag, which must match on both sides.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;

import java.io.IOException;

/**
 * A convex hull given as start and count ranges into the hull point, surface and plane lists,
 * with its extent on each axis.
 */
public class ConvexHull {
	
	private int hullStart;
	private int hullCount;
	private float minX;
	private float maxX;
	private float minY;
	private float maxY;
	private float minZ;
	private float maxZ;
	private int surfaceStart;
	private int surfaceCount;
	private int planeStart;
	private int polyListPlaneStart;
	private int polyListPointStart;
	private int polyListStringStart;
	private boolean staticMesh;
	
	/**
	 * The staticMesh byte is only stored when hasStaticMesh is set.
	 */
	public void read(ReverseDataInputStream dis, boolean hasStaticMesh) throws IOException {
		hullStart = dis.readInt();
		// Read unsigned, so counts run from 0 to 65535; write stores them back through writeShort.
		hullCount = dis.readUnsignedShort();
		minX = dis.readFloat();
		maxX = dis.readFloat();
		minY = dis.readFloat();
		maxY = dis.readFloat();
		minZ = dis.readFloat();
		maxZ = dis.readFloat();
		surfaceStart = dis.readInt();
		surfaceCount = dis.readUnsignedShort();
		planeStart = dis.readInt();
		polyListPlaneStart = dis.readInt();
		polyListPointStart = dis.readInt();
		polyListStringStart = dis.readInt();
		// When the flag is off the byte is absent and staticMesh keeps its previous value, false
		// on a fresh hull. write then omits it too, keeping the record the same length.
		if(hasStaticMesh) {
			staticMesh = dis.readBoolean();
		}
	}
	
	public void write(ReverseDataOutputStream dos, boolean hasStaticMesh) throws IOException {
		dos.writeInt(hullStart);
		dos.writeShort(hullCount);
		dos.writeFloat(minX);
		dos.writeFloat(maxX);
		dos.writeFloat(minY);
		dos.writeFloat(maxY);
		dos.writeFloat(minZ);
		dos.writeFloat(maxZ);
		dos.writeInt(surfaceStart);
		dos.writeShort(surfaceCount);
		dos.writeInt(planeStart);
		dos.writeInt(polyListPlaneStart);
		dos.writeInt(polyListPointStart);
		dos.writeInt(polyListStringStart);
		if(hasStaticMesh) {
			dos.writeBoolean(staticMesh);
		}
	}
	
	public int getHullStart() { return hullStart; }
	public int getHullCount() { return hullCount; }
	public int getSurfaceStart() { return surfaceStart; }
	public int getSurfaceCount() { return surfaceCount; }
	public int getPlaneStart() { return planeStart; }
	
	@Override
	public String toString() {
		// Prints min and max as grouped triples, although they are stored and read as min/max
		// pairs per axis, x then y then z.
		return new StringBuilder("(ConvexHull){hullStart: ").append(hullStart).append(", hullCount: ").append(hullCount).append(", min: ").append(minX).append(" ").append(minY).append(" ").append(minZ)
				.append(", max: ").append(maxX).append(" ").append(maxY).append(" ").append(maxZ).append(", surfaceStart: ").append(surfaceStart).append(", surfaceCount: ").append(surfaceCount)
				.append(", planeStart: ").append(planeStart).append(", polyListPlaneStart: ").append(polyListPlaneStart).append(", polyListPointStart: ").append(polyListPointStart)
				.append(", polyListStringStart: ").append(polyListStringStart).append(", staticMesh: ").append(staticMesh).append("}").toString();
	}

}
