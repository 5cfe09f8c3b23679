/*
 * Immutable record of a zone: start and count pairs for portals, surfaces, planes and static
 * meshes, plus flags and a zone id. The portal start, the counts for portals, surfaces and planes,
 * the flags and the id are shorts, while the other starts and the mesh count are ints.
 */
package com.dortezo.difinspector.structures;

public class Zone {
	
	/**
	 * Short fields hold only signed 16-bit values, from -32768 to 32767.
	 */
	private short portalStart;
	private short portalCount;
	private int surfaceStart;
	private int planeStart;
	private short surfaceCount;
	private short planeCount;
	private int staticMeshStart;
	private int staticMeshCount;
	private short flags;
	private short zoneId;
	
	/**
	 * The parameter order follows the field order, so surfaceStart and planeStart come before
	 * surfaceCount and planeCount, and callers must pass them in that order rather than pairing
	 * each start with its count.
	 */
	public Zone(short portalStart, short portalCount, int surfaceStart, int planeStart, short surfaceCount, short planeCount, int staticMeshStart, int staticMeshCount, short flags, short zoneId) {
		this.portalStart = portalStart;
		this.portalCount = portalCount;
		this.surfaceStart = surfaceStart;
		this.planeStart = planeStart;
		this.surfaceCount = surfaceCount;
		this.planeCount = planeCount;
		this.staticMeshStart = staticMeshStart;
		this.staticMeshCount = staticMeshCount;
		this.flags = flags;
		this.zoneId = zoneId;
	}
	
	public short getPortalStart() { return portalStart; }
	public short getPortalCount() { return portalCount; }
	public int getSurfaceStart() { return surfaceStart; }
	public int getPlaneStart() { return planeStart; }
	public short getSurfaceCount() { return surfaceCount; }
	public short getPlaneCount() { return planeCount; }
	public int getStaticMeshStart() { return staticMeshStart; }
	public int getStaticMeshCount() { return staticMeshCount; }
	public short getFlags() { return flags; }
	public short getZoneId() { return zoneId; }
	
	@Override
	public String toString() {
		return new StringBuilder("(Zone){portalStart: ").append(portalStart).append(", portalCount: ").append(portalCount).append(", surfaceStart: ").append(surfaceStart).append(", planeStart").append(planeStart).append(", surfaceCount: ").append(surfaceCount).append(", planeCount: ").append(planeCount).append(", staticMeshStart: ").append(staticMeshStart).append(", staticMeshCount: ").append(staticMeshCount).append(", flags: ").append(flags).append(", zoneId: ").append(zoneId).append("}").toString();
	}

}
