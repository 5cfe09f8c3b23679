package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.math.QuatF;
import com.dortezo.difinspector.structures.WayPoint;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * The Class InteriorPathFollower.
 */
public class InteriorPathFollower {

	/** The name. */
	private String name = "";
	
	/** The data block. */
	private String dataBlock;
	
	/** The interior res index. */
	private int interiorResIndex;
	
	/** The path index. */
	private int pathIndex = 0;
	
	/** The offset. */
	private Point3F offset = new Point3F(0f, 0f, 0f);
	
	/** The trigger ids. */
	private int[] triggerIds;
	
	/** The way points. */
	private WayPoint[] wayPoints;
	
	/** The total ms. */
	private int totalMS;
	
	/** The dictionary. */
	private InteriorDictionary dictionary;
	
	/**
	 * Read.
	 *
	 * @param dis the dis
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean read(ReverseDataInputStream dis) throws IOException {
		// Field order here must stay identical to write(), since the stream carries no field tags.
		name = dis.readString();
		dataBlock = dis.readString();
		// pathIndex is not part of the stream and keeps its initial 0.
		interiorResIndex = dis.readInt();
		offset = dis.readPoint3F();
		dictionary = new InteriorDictionary();
		dictionary.read(dis);
		int numTriggers = dis.readInt();
		// A negative count makes the array allocation throw NegativeArraySizeException.
		triggerIds = new int[numTriggers];
		for(int i = 0; i < numTriggers; i++) {
			triggerIds[i] = dis.readInt();
		}
		int numWayPoints = dis.readInt();
		wayPoints = new WayPoint[numWayPoints];
		for(int i = 0; i < numWayPoints; i++) {
			// Each way point is a position, a rotation, then two ints: milliseconds to the next
			// point and the smoothing type.
			Point3F pos = dis.readPoint3F();
			QuatF rot = dis.readQuatF();
			int msToNext = dis.readInt();
			int smoothingType = dis.readInt();
			wayPoints[i] = new WayPoint(pos, rot, msToNext, smoothingType);
		}
		// totalMS is taken as stored, not summed from the way points' msToNext values.
		totalMS = dis.readInt();
		
		return true;
	}
	
	/**
	 * Write.
	 *
	 * @param dos the dos
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean write(ReverseDataOutputStream dos) throws IOException {
		// Expects read() to have run first, because dataBlock, dictionary, triggerIds and
		// wayPoints have no initial values and would throw NullPointerException here.
		dos.writeString(name);
		dos.writeString(dataBlock);
		dos.writeInt(interiorResIndex);
		dos.writePoint3F(offset);
		dictionary.write(dos);
		dos.writeInt(triggerIds.length);
		for(int i = 0; i < triggerIds.length; i++) {
			dos.writeInt(triggerIds[i]);
		}
		dos.writeInt(wayPoints.length);
		for(int i = 0; i < wayPoints.length; i++) {
			dos.writePoint3F(wayPoints[i].getPos());
			dos.writeQuatF(wayPoints[i].getRot());
			dos.writeInt(wayPoints[i].getMsToNext());
			dos.writeInt(wayPoints[i].getSmoothingType());
		}
		dos.writeInt(totalMS);
		return true;
	}
	
	/**
	 * Dump info.
	 *
	 * @param bw the bw
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void dumpInfo(BufferedWriter bw) throws IOException {
		bw.write("<InteriorPathFollower>");
	}
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Gets the data block.
	 *
	 * @return the data block
	 */
	public String getDataBlock() {
		return dataBlock;
	}
	
	/**
	 * Gets the interior res index.
	 *
	 * @return the interior res index
	 */
	public int getInteriorResIndex() {
		return interiorResIndex;
	}
	
	/**
	 * Gets the path index.
	 *
	 * @return the path index
	 */
	public int getPathIndex() {
		return pathIndex;
	}
	
	/**
	 * Gets the offset.
	 *
	 * @return the offset
	 */
	public Point3F getOffset() {
		return offset;
	}
	
	/**
	 * Gets the trigger ids.
	 *
	 * @return the trigger ids
	 */
	public int[] getTriggerIds() {
		return triggerIds;
	}
	
	/**
	 * Gets the way points.
	 *
	 * @return the way points
	 */
	public WayPoint[] getWayPoints() {
		return wayPoints;
	}
	
	/**
	 * Gets the total ms.
	 *
	 * @return the total ms
	 */
	public int getTotalMS() {
		return totalMS;
	}
	
	/**
	 * Gets the dictionary.
	 *
	 * @return the dictionary
	 */
	public InteriorDictionary getDictionary() {
		return dictionary;
	}
}
