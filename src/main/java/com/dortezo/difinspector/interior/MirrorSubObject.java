/*
 * Holds a mirror sub-object's body: detail level, zone, alpha, a surface range and a centroid.
 * They are read and written as ints and floats in one fixed order, after the key that
 * InteriorSubObject handles.
 */
package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.math.Point3F;

import java.io.IOException;

public class MirrorSubObject extends InteriorSubObject {
	private int detailLevel;
	private int zone;
	private float alphaLevel;
	private Point3F centroid;
	private int surfaceCount;
	private int surfaceStart;
	
	public MirrorSubObject(int soKey) {
		super(soKey);
	}

	@Override
	public boolean doRead(ReverseDataInputStream dis) throws IOException {
		detailLevel = dis.readInt();
		zone = dis.readInt();
		alphaLevel = dis.readFloat();
		// In the stream, the surface count and start come before the centroid, even though the
		// fields are declared the other way round; doWrite keeps this same order.
		surfaceCount = dis.readInt();
		surfaceStart = dis.readInt();
		float x = dis.readFloat();
		float y = dis.readFloat();
		float z = dis.readFloat();
		// The centroid is read as three separate floats, and doWrite splits it back into x, y and
		// z in the same order.
		centroid = new Point3F(x, y, z);
		
		// Always returns true, so InteriorSubObject.read never rejects a mirror at this step.
		return true;
	}

	@Override
	public boolean doWrite(ReverseDataOutputStream dos) throws IOException {
		dos.writeInt(detailLevel);
		dos.writeInt(zone);
		dos.writeFloat(alphaLevel);
		dos.writeInt(surfaceCount);
		dos.writeInt(surfaceStart);
		// centroid is set only by doRead, so doWrite needs a prior doRead.
		dos.writeFloat(centroid.getX());
		dos.writeFloat(centroid.getY());
		dos.writeFloat(centroid.getZ());
		
		return true;
	}

	public int getDetailLevel() {
		return detailLevel;
	}
	public int getZone() {
		return zone;
	}
	public float getAlphaLevel() {
		return alphaLevel;
	}
	public Point3F getCentroid() {
		return centroid;
	}
	public int getSurfaceCount() {
		return surfaceCount;
	}
	public int getSurfaceStart() {
		return surfaceStart;
	}
	
	@Override
	public String toString() {
		return "(MirrorSubObject){soKey: " + soKey + ", detailLevel: " + detailLevel + ", zone: " + zone + ", alphaLevel: " + alphaLevel + ", centroid: " + centroid + ", surfaceCount: " + surfaceCount + ", surfaceStart: " + surfaceStart + "}";    
	}
}
