/*
 * Parses one interior block from a ReverseDataInputStream into planes, points, BSP nodes,
 * surfaces, light maps and the sections that follow them. The version number, from 0 to 14,
 * decides field widths and which sections are present; for version 0, read also tries two surface
 * layouts. write sends the same sections back in the same order for any version in that range,
 * after rebuilding the material and texgen lists from the surfaces, so read and write must change
 * together. The vehicle collision block has its own read and write pair. getBrushes turns each
 * convex hull into a brush, which exportMap and exportCsx print; exportRaw, dumpInfo and equals
 * walk the sections too.
 */
package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.map.Brush;
import com.dortezo.difinspector.map.BrushPlane;
import com.dortezo.difinspector.materials.MaterialList;
import com.dortezo.difinspector.materials.TexData;
import com.dortezo.difinspector.materials.TexGenList;
import com.dortezo.difinspector.math.Box3F;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.BSPNode;
import com.dortezo.difinspector.structures.ConvexHull;
import com.dortezo.difinspector.structures.ConvexHullList;
import com.dortezo.difinspector.structures.CoordBin;
import com.dortezo.difinspector.structures.Edge;
import com.dortezo.difinspector.structures.SphereF;
import com.dortezo.difinspector.structures.StaticMesh;
import com.dortezo.difinspector.structures.Surface;
import com.dortezo.difinspector.structures.TexGenPlanes;
import com.dortezo.difinspector.structures.TexMatrix;
import com.dortezo.difinspector.structures.TriFan;
import com.dortezo.difinspector.structures.Zone;
import com.dortezo.difinspector.util.ImageData;
import com.dortezo.difinspector.util.Util;
import com.dortezo.jmatt.lists.Error;
import com.dortezo.jmatt.lists.ErrorList;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class Interior: one detail level or sub-object of an interior resource.
 */
public class Interior {

	/** The highest interior version read and written. */
	public static final int MAX_VERSION = 14;
	
	/** The version read. */
	private int fileVersion;
	
	/** Whether version 0 was read in the dialect that has the unused surface byte. */
	private boolean tgeaDialect;
	
	/**
	 * exportMap and exportCsx copy detailLevel and minPixels into the worldspawn entity.
	 */
	private int detailLevel;
	private int minPixels;
	/**
	 * These empty defaults keep dumpInfo from meeting nulls before read has filled the fields.
	 */
	private Box3F boundingBox = new Box3F(new Point3F(), new Point3F());
	private SphereF boundingSphere = new SphereF(new Point3F(), 0);
	private boolean hasAlarmState;
	private int numLightStateEntries;
	private PlaneF[] planes = new PlaneF[0];
	private Point3F[] points = new Point3F[0];
	/**
	 * Each entry is read and written as one byte.
	 */
	private int[] pointVisibility = new int[0];
	/**
	 * Each node has a short plane index and front and back indices, which are 2 bytes wide before
	 * version 14 and 4 bytes wide from it.
	 */
	private BSPNode[] bspNodes = new BSPNode[0];
	private int[][] bspSolidLeaves = new int[0][];
	private MaterialList materialList = new MaterialList();
	private int[] windings = new int[0];
	/**
	 * Each fan is a winding start and a winding count, both 4-byte ints; the vehicle collision
	 * block uses the same layout.
	 */
	private TriFan[] windingIndices = new TriFan[0];
	private Edge[] edges = new Edge[0];
	private Zone[] zones = new Zone[0];
	private int[] zoneSurfaces = new int[0];
	private int[] zoneStaticMeshes = new int[0];
	private int[] zonePortalList = new int[0];
	private int[][] portals = new int[0][];
	private Surface[] surfaces = new Surface[0];
	/**
	 * edges5, normals5 and normalIndices5 are read only for version 5 and written only when the
	 * target is version 5, so converting a version 5 interior to any other version drops them.
	 */
	private int[][] edges5 = new int[0][];
	private Point3F[] normals5 = new Point3F[0];
	private int[] normalIndices5 = new int[0];
	private int[] normalLMapIndices = new int[0];
	private int[] alarmLMapIndices = new int[0];
	private int[][] nullSurfaces = new int[0][];
	/**
	 * lightMaps, lightDirMaps and lightMapKeep run in parallel by light map index; lightDirMaps
	 * entries stay null when the version's layout has no direction maps.
	 */
	private BufferedImage[] lightMaps = new BufferedImage[0];
	private BufferedImage[] lightDirMaps = new BufferedImage[0];
	private boolean[] lightMapKeep = new boolean[0];
	private int[] solidLeafSurfaces = new int[0];
	private int[][] animatedLights = new int[0][];
	private int[][] lightStates = new int[0][];
	private int[][] stateData = new int[0][];
	/**
	 * flags is stored between the state data byte count and the bytes themselves.
	 */
	private int flags;
	private int[] stateDataBuffer = new int[0];
	private int[] nameBuffer = new int[0];
	private InteriorSubObject[] subObjects = new InteriorSubObject[0];
	private ConvexHullList convexHulls = new ConvexHullList();
	/**
	 * read always fills 256 bins because the file stores no count, and write emits exactly as many
	 * bins as the array holds.
	 */
	private CoordBin[] coordBins = new CoordBin[0];
	private int[] coordBinIndices = new int[0];
	private int coordBinMode;
	private Color baseAmbient = new Color(0, 0, 0, 255);
	private Color alarmAmbient = new Color(0, 0, 0, 255);
	private StaticMesh[] staticMeshes = new StaticMesh[0];
	private Point3F[] texNormals = new Point3F[0];
	private TexMatrix[] texMatrices = new TexMatrix[0];
	private int[] texMatIndices = new int[0];
	/**
	 * 0 stands for the optional border block being absent; see the end of read and write.
	 */
	private int lightMapBorderSize;
	
	/** The vehicle collision: its version, hulls, null surfaces, points, planes, windings and winding indices. */
	private int vehicleCollisionVersion;
	private ConvexHullList vehicleHulls = new ConvexHullList();
	private int[][] vehicleNullSurfaces = new int[0][];
	private Point3F[] vehiclePoints = new Point3F[0];
	private PlaneF[] vehiclePlanes = new PlaneF[0];
	private int[] vehicleWindings = new int[0];
	private TriFan[] vehicleWindingIndices = new TriFan[0];
	
	/** The errors found by read. */
	private ErrorList errors = new ErrorList();
	
	/**
	 * Read.
	 *
	 * @param dis the dis
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean read(ReverseDataInputStream dis) throws IOException {
		// A version outside 0 to MAX_VERSION stops the read right after the version int, and the
		// error is recorded in errors.
		fileVersion = dis.readInt();
		if(fileVersion > MAX_VERSION || fileVersion < 0) {
			errors.add(new Error("Unsupported interior version", "" + fileVersion));
			return false;
		}
		int v = fileVersion;
		
		// A false return anywhere below leaves the sections read so far replaced and the later
		// ones as they were, so the object then mixes old and new data.
		detailLevel = dis.readInt();
		minPixels = dis.readInt();
		boundingBox = new Box3F(dis.readPoint3F(), dis.readPoint3F());
		boundingSphere = new SphereF(dis.readPoint3F(), dis.readFloat());
		hasAlarmState = dis.readBoolean();
		numLightStateEntries = dis.readInt();
		planes = readPlanes(dis);
		points = dis.readPoint3FVector();
		pointVisibility = dis.readVector(1);
		// This texgen list is local to read: readSurfaces gives each surface its own copy of its
		// entry, and write builds a fresh list.
		TexGenList texGens = new TexGenList();
		int numTexGens = dis.readInt();
		for(int i = 0; i < numTexGens; i++) {
			texGens.add(new TexGenPlanes(dis.readPlaneF(), dis.readPlaneF()));
		}
		// The first field is a 2-byte plane index; the front and back indices are 2 bytes before
		// version 14 and 4 bytes from it, the same widths write uses.
		int[][] nodes = dis.readRecords(2, v >= 14 ? 4 : 2, v >= 14 ? 4 : 2);
		bspNodes = new BSPNode[nodes.length];
		for(int i = 0; i < nodes.length; i++) {
			bspNodes[i] = new BSPNode((short) nodes[i][0], nodes[i][1], nodes[i][2]);
		}
		// Each solid leaf has a 4-byte field followed by a 2-byte field, matching writeRecords in
		// write.
		bspSolidLeaves = dis.readRecords(4, 2);
		materialList = new MaterialList();
		if(!materialList.read(dis)) {
			errors.add(new Error("Invalid material list"));
			return false;
		}
		windings = dis.readVector(4);
		windingIndices = readTriFans(dis);
		edges = new Edge[0];
		// Edges exist only from version 12; older files leave the array empty.
		if(v >= 12) {
			int[][] e = dis.readRecords(4, 4, 4, 4);
			edges = new Edge[e.length];
			for(int i = 0; i < e.length; i++) {
				edges[i] = new Edge(e[i][0], e[i][1], e[i][2], e[i][3]);
			}
		}
		// From version 12 each zone has two 4-byte static mesh fields before its flags. The older
		// five-field layout puts the flags at f[4] and passes 0 for the mesh start and count.
		int[][] z = v >= 12 ? dis.readRecords(2, 2, 4, 2, 4, 4, 2) : dis.readRecords(2, 2, 4, 2, 2);
		zones = new Zone[z.length];
		for(int i = 0; i < z.length; i++) {
			int[] f = z[i];
			zones[i] = v >= 12 ? new Zone((short) f[0], (short) f[1], f[2], 0, (short) f[3], (short) 0, f[4], f[5], (short) f[6], (short) 0)
					: new Zone((short) f[0], (short) f[1], f[2], 0, (short) f[3], (short) 0, 0, 0, (short) f[4], (short) 0);
		}
		zoneSurfaces = dis.readVector(2);
		// Only versions 12 and up store this list.
		zoneStaticMeshes = v >= 12 ? dis.readVector(4) : new int[0];
		zonePortalList = dis.readVector(2);
		portals = dis.readRecords(2, 2, 4, 2, 2);
		
		// Version 0 is read in the dialect with the unused byte first, and again without it when
		// a surface fails the checks.
		int numSurfaces = dis.readInt();
		// mark has to come before the first pass so that reset can rewind to the first surface.
		// The Integer.MAX_VALUE limit keeps the mark valid however many bytes the surfaces take.
		if(v == 0) {
			dis.mark(Integer.MAX_VALUE);
		}
		// This must be set before readSurfaces, because hasTgeaFields, which each surface read
		// consults, depends on it; for versions other than 0 it is false.
		tgeaDialect = v == 0;
		int invalid = readSurfaces(dis, numSurfaces, texGens);
		// Example: a version 0 file whose surfaces lack the extra byte fails a check in the first
		// pass, say at surface 3; the stream then rewinds and every surface is read again without
		// the byte.
		if(invalid >= 0 && v == 0) {
			dis.reset();
			tgeaDialect = false;
			invalid = readSurfaces(dis, numSurfaces, texGens);
		}
		// The index reported here comes from the last pass, which for version 0 is the pass
		// without the byte.
		if(invalid >= 0) {
			errors.add(new Error("Invalid surface", "surface " + invalid));
			return false;
		}
		
		if(v == 5) {
			edges5 = dis.readRecords(4, 4, 4, 4, 4, 4);
			normals5 = dis.readPoint3FVector();
			normalIndices5 = dis.readVector(2);
		}
		// Light map indices are 1 byte wide before version 13 and 4 bytes wide from it, both in
		// the two index vectors and in the last field of each null surface.
		int lmSize = v >= 13 ? 4 : 1;
		normalLMapIndices = dis.readVector(lmSize);
		alarmLMapIndices = dis.readVector(lmSize);
		nullSurfaces = dis.readRecords(4, 2, 1, lmSize);
		int numLightMaps = dis.readInt();
		lightMaps = new BufferedImage[numLightMaps];
		lightDirMaps = new BufferedImage[numLightMaps];
		lightMapKeep = new boolean[numLightMaps];
		// Each light map is followed by its direction map when the layout has one, and then by its
		// keep flag.
		for(int i = 0; i < numLightMaps; i++) {
			lightMaps[i] = dis.readImage();
			if(hasTgeaFields(v)) {
				lightDirMaps[i] = dis.readImage();
			}
			lightMapKeep[i] = dis.readBoolean();
		}
		solidLeafSurfaces = dis.readVector(4);
		animatedLights = dis.readRecords(4, 4, 2, 2, 4);
		lightStates = dis.readRecords(1, 1, 1, 4, 4, 2);
		stateData = dis.readRecords(4, 4, 2);
		// The buffer length is read first and flags comes between it and the bytes, so the array
		// is sized before flags is read.
		stateDataBuffer = new int[dis.readInt()];
		flags = dis.readInt();
		for(int i = 0; i < stateDataBuffer.length; i++) {
			stateDataBuffer[i] = dis.readUnsignedByte();
		}
		nameBuffer = dis.readVector(1);
		// A null result from InteriorSubObject.read ends the read with an error naming that
		// sub-object's index.
		subObjects = new InteriorSubObject[dis.readInt()];
		for(int i = 0; i < subObjects.length; i++) {
			subObjects[i] = InteriorSubObject.read(dis);
			if(subObjects[i] == null) {
				errors.add(new Error("Invalid sub-object", "sub-object " + i));
				return false;
			}
		}
		convexHulls = new ConvexHullList();
		// The flag tells the hull list whether the file is version 12 or later; write passes the
		// same test.
		convexHulls.read(dis, v >= 12);
		// The bin table has a fixed 256 entries and no count in the file.
		coordBins = new CoordBin[256];
		for(int i = 0; i < coordBins.length; i++) {
			coordBins[i] = new CoordBin(dis.readInt(), dis.readInt());
		}
		coordBinIndices = dis.readVector(2);
		coordBinMode = dis.readInt();
		baseAmbient = new Color(dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte());
		alarmAmbient = new Color(dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte());
		// Static meshes start at version 10; before it the array is left empty.
		staticMeshes = new StaticMesh[v >= 10 ? dis.readInt() : 0];
		for(int i = 0; i < staticMeshes.length; i++) {
			staticMeshes[i] = new StaticMesh();
			staticMeshes[i].read(dis);
		}
		// Texture normals, texture matrices and matrix indices start at version 11.
		if(v >= 11) {
			texNormals = dis.readPoint3FVector();
			int[][] t = dis.readRecords(4, 4, 4);
			texMatrices = new TexMatrix[t.length];
			for(int i = 0; i < t.length; i++) {
				texMatrices[i] = new TexMatrix(t[i][0], t[i][1], t[i][2]);
			}
			texMatIndices = dis.readVector(4);
		}
		// Every reserved int must be 0, and any other value fails the read.
		for(int i = 0; i < getNumReserved(v); i++) {
			int reserved = dis.readInt();
			if(reserved != 0) {
				errors.add(new Error("Reserved field is not 0", "field " + i + " = " + reserved));
				return false;
			}
		}
		// When the flag int is 1, a border size and one more int follow. That last int is read and
		// discarded, and write emits 0 in its place.
		lightMapBorderSize = 0;
		if(dis.readInt() == 1) {
			lightMapBorderSize = dis.readInt();
			dis.readInt();
		}
		
		return true;
	}
	
	/**
	 * Reads the surfaces, resolving their texture and texgen indices; returns the index of the
	 * first invalid surface, or -1 when all are valid.
	 */
	private int readSurfaces(ReverseDataInputStream dis, int numSurfaces, TexGenList texGens) throws IOException {
		// This replaces surfaces at once, so after a failed pass the array holds nulls past the
		// bad index until the next pass fills it.
		surfaces = new Surface[numSurfaces];
		for(int i = 0; i < numSurfaces; i++) {
			Surface surface = new Surface();
			// hasTgeaFields reads tgeaDialect, which read sets before each pass.
			surface.read(dis, fileVersion, hasTgeaFields(fileVersion));
			// The lookups below run only after isValid has been given the counts of windings,
			// planes, materials and texgens, all of which read has already filled.
			if(!surface.isValid(windings.length, planes.length, materialList.getMaterials().size(), texGens.size())) {
				return i;
			}
			// Surfaces keep the texture name rather than its index, so that write can rebuild the
			// material list from them.
			surface.setTexture(materialList.getMaterials().get(surface.getTextureIndex()).getName());
			TexGenPlanes texGen = texGens.get(surface.getTexGenIndex());
			// copy gives each surface its own planes, so editing one surface's texgen leaves any
			// other surface that came from the same entry unchanged.
			surface.setTexGen(new TexGenPlanes(copy(texGen.getPlaneX()), copy(texGen.getPlaneY())));
			surfaces[i] = surface;
		}
		return -1;
	}
	
	/**
	 * Write.
	 *
	 * @param dos the dos
	 * @param targetVersion the version to write, -1 for the interior's own
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean write(ReverseDataOutputStream dos, int targetVersion) throws IOException {
		// -1 keeps the version that was read. Any other value converts: sections the target lacks
		// are left out, and sections the target has but the source lacked are written from empty
		// arrays or zero fields.
		int v = targetVersion == -1 ? fileVersion : targetVersion;
		// A version out of range returns false before anything is written.
		if(v > MAX_VERSION || v < 0) {
			return false;
		}
		
		dos.writeInt(v);
		dos.writeInt(detailLevel);
		dos.writeInt(minPixels);
		dos.writePoint3F(boundingBox.getMin());
		dos.writePoint3F(boundingBox.getMax());
		dos.writePoint3F(boundingSphere.getCenter());
		dos.writeFloat(boundingSphere.getRadius());
		dos.writeBoolean(hasAlarmState);
		dos.writeInt(numLightStateEntries);
		writePlanes(dos, planes);
		dos.writePoint3FVector(points);
		dos.writeVector(pointVisibility, 1);
		
		// The material and texgen lists are rebuilt from the surfaces, so edits are saved.
		TexGenList texGens = new TexGenList();
		// All indices are worked out before anything list-based goes out, because the texgen list
		// is written next and the material list is written before the surfaces.
		int[] textureIndices = new int[surfaces.length];
		int[] texGenIndices = new int[surfaces.length];
		for(int i = 0; i < surfaces.length; i++) {
			// A texture not yet in materialList is added to it, so write can grow the list this
			// interior holds, and the growth lasts after write returns.
			if(materialList.indexOf(surfaces[i].getTexture()) < 0) {
				materialList.addMaterial(surfaces[i].getTexture());
			}
			textureIndices[i] = materialList.indexOf(surfaces[i].getTexture());
			// Texgens that contains finds already in the list share one entry; for example, three
			// surfaces with equal texgens give one entry and the indices 0, 0, 0.
			if(!texGens.contains(surfaces[i].getTexGen())) {
				texGens.add(surfaces[i].getTexGen());
			}
			texGenIndices[i] = texGens.indexOf(surfaces[i].getTexGen());
		}
		dos.writeInt(texGens.size());
		for(int i = 0; i < texGens.size(); i++) {
			dos.writePlaneF(texGens.get(i).getPlaneX());
			dos.writePlaneF(texGens.get(i).getPlaneY());
		}
		// Child indices are 4 bytes from version 14 and 2 bytes before it, matching read.
		int bspSize = v >= 14 ? 4 : 2;
		dos.writeInt(bspNodes.length);
		for(BSPNode node : bspNodes) {
			dos.writeShort(node.getPlaneIndex());
			dos.writeValue(node.getFrontIndex(), bspSize);
			dos.writeValue(node.getBackIndex(), bspSize);
		}
		dos.writeRecords(bspSolidLeaves, 4, 2);
		// materialList is written only after the loop above has added every surface's texture.
		materialList.write(dos);
		dos.writeVector(windings, 4);
		writeTriFans(dos, windingIndices);
		// Edges are written only when the target is version 12 or later, as read expects.
		if(v >= 12) {
			dos.writeInt(edges.length);
			for(Edge edge : edges) {
				dos.writeInt(edge.getVertex1());
				dos.writeInt(edge.getVertex2());
				dos.writeInt(edge.getFace1());
				dos.writeInt(edge.getFace2());
			}
		}
		dos.writeInt(zones.length);
		for(Zone zone : zones) {
			dos.writeShort(zone.getPortalStart());
			dos.writeShort(zone.getPortalCount());
			dos.writeInt(zone.getSurfaceStart());
			dos.writeShort(zone.getSurfaceCount());
			// From version 12 each zone also carries its static mesh start and count, between the
			// surface count and the flags.
			if(v >= 12) {
				dos.writeInt(zone.getStaticMeshStart());
				dos.writeInt(zone.getStaticMeshCount());
			}
			dos.writeShort(zone.getFlags());
		}
		dos.writeVector(zoneSurfaces, 2);
		if(v >= 12) {
			dos.writeVector(zoneStaticMeshes, 4);
		}
		dos.writeVector(zonePortalList, 2);
		dos.writeRecords(portals, 2, 2, 4, 2, 2);
		// Each surface is written with the texture and texgen indices chosen above and in the
		// target version's layout.
		dos.writeInt(surfaces.length);
		for(int i = 0; i < surfaces.length; i++) {
			surfaces[i].write(dos, v, hasTgeaFields(v), textureIndices[i], texGenIndices[i]);
		}
		// Only a version 5 target gets these three sections.
		if(v == 5) {
			dos.writeRecords(edges5, 4, 4, 4, 4, 4, 4);
			dos.writePoint3FVector(normals5);
			dos.writeVector(normalIndices5, 2);
		}
		// The width follows the target version, in the same three places read uses it.
		int lmSize = v >= 13 ? 4 : 1;
		dos.writeVector(normalLMapIndices, lmSize);
		dos.writeVector(alarmLMapIndices, lmSize);
		dos.writeRecords(nullSurfaces, 4, 2, 1, lmSize);
		dos.writeInt(lightMaps.length);
		for(int i = 0; i < lightMaps.length; i++) {
			dos.writeImage(lightMaps[i]);
			if(hasTgeaFields(v)) {
				// A light map read without a direction map stands in for it.
				dos.writeImage(lightDirMaps[i] != null ? lightDirMaps[i] : lightMaps[i]);
			}
			dos.writeBoolean(lightMapKeep[i]);
		}
		dos.writeVector(solidLeafSurfaces, 4);
		dos.writeRecords(animatedLights, 4, 4, 2, 2, 4);
		dos.writeRecords(lightStates, 1, 1, 1, 4, 4, 2);
		dos.writeRecords(stateData, 4, 4, 2);
		// The order matches read: byte count, then flags, then one byte per entry.
		dos.writeInt(stateDataBuffer.length);
		dos.writeInt(flags);
		for(int b : stateDataBuffer) {
			dos.writeByte(b);
		}
		dos.writeVector(nameBuffer, 1);
		dos.writeInt(subObjects.length);
		for(InteriorSubObject subObject : subObjects) {
			subObject.write(dos);
		}
		// The hull list gets the same version 12 test that read used.
		convexHulls.write(dos, v >= 12);
		// Every bin in the array is written; read expects exactly 256.
		for(CoordBin bin : coordBins) {
			dos.writeInt(bin.getBinStart());
			dos.writeInt(bin.getBinCount());
		}
		dos.writeVector(coordBinIndices, 2);
		dos.writeInt(coordBinMode);
		writeColor(dos, baseAmbient);
		writeColor(dos, alarmAmbient);
		// Static meshes are written only for targets of version 10 or later.
		if(v >= 10) {
			dos.writeInt(staticMeshes.length);
			for(StaticMesh mesh : staticMeshes) {
				mesh.write(dos);
			}
		}
		// Texture normals, matrices and matrix indices go out only for version 11 and up.
		if(v >= 11) {
			dos.writePoint3FVector(texNormals);
			dos.writeInt(texMatrices.length);
			for(TexMatrix matrix : texMatrices) {
				dos.writeInt(matrix.getT());
				dos.writeInt(matrix.getN());
				dos.writeInt(matrix.getB());
			}
			dos.writeVector(texMatIndices, 4);
		}
		// As many zero ints as getNumReserved gives for the target version.
		for(int i = 0; i < getNumReserved(v); i++) {
			dos.writeInt(0);
		}
		// A border size of 0 or less is written as a bare 0 flag with no size after it.
		if(lightMapBorderSize > 0) {
			dos.writeInt(1);
			dos.writeInt(lightMapBorderSize);
			dos.writeInt(0);
		} else {
			dos.writeInt(0);
		}
		
		return true;
	}
	
	/**
	 * Whether the layout of version v has the surfaces' unused byte and the light direction maps:
	 * version 5, 12 and up, and 0 in the TGEA dialect.
	 */
	private boolean hasTgeaFields(int v) {
		// For v = 0 the answer depends on which pass of read succeeded, so writing back to version
		// 0 keeps the dialect that was read.
		return v == 5 || v >= 12 || (v == 0 && tgeaDialect);
	}
	
	/**
	 * Example: v = 9 gives 1 + 2 = 3, v = 10 gives 0 + 2 = 2, and v = 11 and above give 0.
	 */
	private static int getNumReserved(int v) {
		return (v < 10 ? 1 : 0) + (v < 11 ? 2 : 0);
	}
	
	/**
	 * Read vehicle collision.
	 *
	 * @param dis the dis
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean readVehicleCollision(ReverseDataInputStream dis) throws IOException {
		// The vehicle block never consults fileVersion: hulls are read with the flag set to false,
		// null surfaces end in a 4-byte field, and planes are full PlaneF values rather than the
		// shared-normal form that readPlanes reads.
		vehicleCollisionVersion = dis.readInt();
		vehicleHulls = new ConvexHullList();
		vehicleHulls.read(dis, false);
		vehicleNullSurfaces = dis.readRecords(4, 2, 1, 4);
		vehiclePoints = dis.readPoint3FVector();
		vehiclePlanes = new PlaneF[dis.readInt()];
		for(int i = 0; i < vehiclePlanes.length; i++) {
			vehiclePlanes[i] = dis.readPlaneF();
		}
		vehicleWindings = dis.readVector(4);
		vehicleWindingIndices = readTriFans(dis);
		return true;
	}
	
	/**
	 * Write vehicle collision. Its layout is the same for every interior version.
	 *
	 * @param dos the dos
	 * @param targetVersion the target version
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean writeVehicleCollision(ReverseDataOutputStream dos, int targetVersion) throws IOException {
		// This mirrors readVehicleCollision field for field, in the same order.
		dos.writeInt(vehicleCollisionVersion);
		vehicleHulls.write(dos, false);
		dos.writeRecords(vehicleNullSurfaces, 4, 2, 1, 4);
		dos.writePoint3FVector(vehiclePoints);
		dos.writeInt(vehiclePlanes.length);
		for(PlaneF plane : vehiclePlanes) {
			dos.writePlaneF(plane);
		}
		dos.writeVector(vehicleWindings, 4);
		writeTriFans(dos, vehicleWindingIndices);
		return true;
	}
	
	/**
	 * Planes as stored in an interior: the distinct normals, then a normal index and d per plane.
	 */
	static PlaneF[] readPlanes(ReverseDataInputStream dis) throws IOException {
		// Each plane looks up its normal by an unsigned 2-byte index into the normals read first,
		// and it keeps that index.
		Point3F[] normals = dis.readPoint3FVector();
		PlaneF[] planes = new PlaneF[dis.readInt()];
		for(int i = 0; i < planes.length; i++) {
			int normalIndex = dis.readUnsignedShort();
			planes[i] = new PlaneF(normals[normalIndex], dis.readFloat());
			planes[i].setNormalIndex(normalIndex);
		}
		return planes;
	}
	
	/**
	 * Writes each distinct normal once (exact float equality) and sets every plane's normal index
	 * into that list.
	 */
	static void writePlanes(ReverseDataOutputStream dos, PlaneF[] planes) throws IOException {
		// The search is linear for each plane, so the cost grows with the number of planes times
		// the number of distinct normals. Example: normals (0,0,1), (0,0,1) and (1,0,0) give two
		// stored normals and the indices 0, 0 and 1.
		List<Point3F> normals = new ArrayList<Point3F>();
		for(PlaneF plane : planes) {
			int index = -1;
			for(int i = 0; i < normals.size() && index < 0; i++) {
				Point3F n = normals.get(i);
				// Comparing bit patterns keeps 0.0 and -0.0 apart as different normals.
				if(Float.floatToIntBits(n.getX()) == Float.floatToIntBits(plane.getX()) && Float.floatToIntBits(n.getY()) == Float.floatToIntBits(plane.getY())
						&& Float.floatToIntBits(n.getZ()) == Float.floatToIntBits(plane.getZ())) {
					index = i;
				}
			}
			if(index < 0) {
				index = normals.size();
				normals.add(new Point3F(plane.getX(), plane.getY(), plane.getZ()));
			}
			// This changes the planes passed in, so their normal indices afterwards refer to this
			// write's normal list.
			plane.setNormalIndex(index);
		}
		dos.writePoint3FVector(normals.toArray(new Point3F[0]));
		dos.writeInt(planes.length);
		for(PlaneF plane : planes) {
			// Each index is written as a short, matching the unsigned 2-byte read in readPlanes.
			dos.writeShort(plane.getNormalIndex());
			dos.writeFloat(plane.getD());
		}
	}
	
	private static PlaneF copy(PlaneF plane) {
		// A fresh PlaneF with the same normal and d, so changing the copy leaves the source plane
		// alone.
		return new PlaneF(plane.getX(), plane.getY(), plane.getZ(), plane.getD());
	}
	
	private static TriFan[] readTriFans(ReverseDataInputStream dis) throws IOException {
		// Each fan is two 4-byte fields, the winding start and the winding count.
		int[][] f = dis.readRecords(4, 4);
		TriFan[] fans = new TriFan[f.length];
		for(int i = 0; i < f.length; i++) {
			fans[i] = new TriFan(f[i][0], f[i][1]);
		}
		return fans;
	}
	
	private static void writeTriFans(ReverseDataOutputStream dos, TriFan[] fans) throws IOException {
		dos.writeInt(fans.length);
		for(TriFan fan : fans) {
			dos.writeInt(fan.getWindingStart());
			dos.writeInt(fan.getWindingCount());
		}
	}
	
	private static void writeColor(ReverseDataOutputStream dos, Color color) throws IOException {
		// The components go out as red, green, blue and alpha, one byte each, the order in which
		// read builds the ambient colours.
		dos.writeByte(color.getRed());
		dos.writeByte(color.getGreen());
		dos.writeByte(color.getBlue());
		dos.writeByte(color.getAlpha());
	}
	
	/**
	 * Dump info.
	 *
	 * @param bw the bw
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void dumpInfo(BufferedWriter bw) throws IOException {
		String TAB = "    ";
		// For version 0 the line also names the surface layout that read settled on.
		bw.write(TAB + "fileVersion = " + fileVersion + (fileVersion == 0 ? (tgeaDialect ? " (TGEA)" : " (TGE)") : "") + "\n");
		bw.write(TAB + "detailLevel = " + detailLevel + "\n");
		bw.write(TAB + "minPixels = " + minPixels + "\n");
		bw.write(TAB + "boundingBox = " + boundingBox + "\n");
		bw.write(TAB + "boundingSphere = " + boundingSphere + "\n");
		bw.write(TAB + "hasAlarmState = " + hasAlarmState + "\n");
		bw.write(TAB + "numLightStateEntries = " + numLightStateEntries + "\n");
		Util.dumpArray(bw, "Planes", "plane", planes);
		Util.dumpArray(bw, "Points", "point", points);
		Util.dumpArray(bw, "PointVisibilities", "pointVisibility", pointVisibility);
		Util.dumpArray(bw, "BSPNodes", "bspNode", bspNodes);
		Util.dumpArray(bw, "BSPSolidLeaves", "bspSolidLeaf", bspSolidLeaves);
		bw.write(TAB + "new MaterialList() {\n");
		materialList.dumpInfo(bw);
		bw.write(TAB + "}\n");
		Util.dumpArray(bw, "Windings", "winding", windings);
		Util.dumpArray(bw, "WindingIndices", "windingIndex", windingIndices);
		Util.dumpArray(bw, "Edges", "edge", edges);
		Util.dumpArray(bw, "Zones", "zone", zones);
		Util.dumpArray(bw, "ZoneSurfaces", "zoneSurface", zoneSurfaces);
		Util.dumpArray(bw, "ZoneStaticMeshes", "zoneStaticMesh", zoneStaticMeshes);
		Util.dumpArray(bw, "ZonePortalList", "zonePortal", zonePortalList);
		Util.dumpArray(bw, "Portals", "portal", portals);
		Util.dumpArray(bw, "Surfaces", "surface", surfaces);
		Util.dumpArray(bw, "Edges5", "edge5", edges5);
		Util.dumpArray(bw, "Normals5", "normal5", normals5);
		Util.dumpArray(bw, "NormalIndices5", "normalIndex5", normalIndices5);
		Util.dumpArray(bw, "NormalLMapIndices", "normalLMapIndex", normalLMapIndices);
		Util.dumpArray(bw, "AlarmLMapIndices", "alarmLMapIndex", alarmLMapIndices);
		Util.dumpArray(bw, "NullSurfaces", "nullSurface", nullSurfaces);
		Util.dumpArray(bw, "LightMaps", "lightMap", lightMaps);
		Util.dumpArray(bw, "LightDirMaps", "lightDirMap", lightDirMaps);
		Util.dumpArray(bw, "LightMapKeeps", "lightMapKeep", lightMapKeep);
		Util.dumpArray(bw, "SolidLeafSurfaces", "solidLeafSurface", solidLeafSurfaces);
		Util.dumpArray(bw, "AnimatedLights", "animatedLight", animatedLights);
		// This count is derived rather than stored: the animated lights whose fourth field has bit
		// 0 clear.
		bw.write(TAB + "numTriggerableLights = " + getNumTriggerableLights() + "\n");
		Util.dumpArray(bw, "LightStates", "lightState", lightStates);
		Util.dumpArray(bw, "StateDatas", "stateData", stateData);
		bw.write(TAB + "stateDataFlags = " + flags + "\n");
		Util.dumpArray(bw, "StateDataBuffer", "stateDataBuffer", stateDataBuffer);
		Util.dumpArray(bw, "NameBuffer", "nameBuffer", nameBuffer);
		Util.dumpArray(bw, "SubObjects", "subObject", subObjects);
		convexHulls.dumpInfo(bw);
		Util.dumpArray(bw, "CoordBins", "coordBin", coordBins);
		Util.dumpArray(bw, "CoordBinIndices", "coordBinIndex", coordBinIndices);
		bw.write(TAB + "coordBinMode = " + coordBinMode + "\n");
		bw.write(TAB + "baseAmbient = " + baseAmbient + "\n");
		bw.write(TAB + "alarmAmbient = " + alarmAmbient + "\n");
		Util.dumpArray(bw, "StaticMeshes", "staticMesh", staticMeshes);
		Util.dumpArray(bw, "TexNormals", "texNormal", texNormals);
		Util.dumpArray(bw, "TexMatrices", "texMatrix", texMatrices);
		Util.dumpArray(bw, "TexMatIndices", "texMatIndex", texMatIndices);
		bw.write(TAB + "lightMapBorderSize = " + lightMapBorderSize + "\n");
	}
	
	/**
	 * Dump vehicle collisions.
	 *
	 * @param bw the bw
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void dumpVehicleCollisions(BufferedWriter bw) throws IOException {
		// The vehicle collision dump follows the same field order as readVehicleCollision.
		bw.write("    vehicleCollisionVersion = " + vehicleCollisionVersion + "\n");
		vehicleHulls.dumpInfo(bw);
		Util.dumpArray(bw, "NullSurfaces", "nullSurface", vehicleNullSurfaces);
		Util.dumpArray(bw, "Points", "point", vehiclePoints);
		Util.dumpArray(bw, "Planes", "plane", vehiclePlanes);
		Util.dumpArray(bw, "Windings", "winding", vehicleWindings);
		Util.dumpArray(bw, "WindingIndices", "windingIndex", vehicleWindingIndices);
	}
	
	/**
	 * Sets the bounding box around the points, and the sphere on the box's centre reaching the
	 * farthest point.
	 */
	public void recalculateBounds() {
		// With no points, the old bounds are kept.
		if(points.length == 0) {
			return;
		}
		// min and max start at the extreme floats, so the first point replaces both.
		Point3F min = new Point3F(Float.MAX_VALUE);
		Point3F max = new Point3F(-Float.MAX_VALUE);
		for(Point3F p : points) {
			min.set(Math.min(min.getX(), p.getX()), Math.min(min.getY(), p.getY()), Math.min(min.getZ(), p.getZ()));
			max.set(Math.max(max.getX(), p.getX()), Math.max(max.getY(), p.getY()), Math.max(max.getZ(), p.getZ()));
		}
		// Example: points (0,0,0) and (2,4,0) give the box (0,0,0)-(2,4,0), the centre (1,2,0) and
		// a radius of √5, about 2.236.
		Point3F center = min.add(max).div(2);
		float radius = 0;
		for(Point3F p : points) {
			radius = Math.max(radius, p.sub(center).length());
		}
		boundingBox = new Box3F(min, max);
		boundingSphere = new SphereF(center, radius);
	}
	
	/**
	 * One brush per convex hull, with the hull's points and a face for each of its planes. A face
	 * takes the texture of the hull's first surface on its plane, or NULL where none lies on it.
	 */
	private List<Brush> getBrushes() {
		List<Brush> brushes = new ArrayList<Brush>();
		// Each texture is loaded once, however many faces use it.
		Map<String, ImageData> images = new HashMap<String, ImageData>();
		ConvexHull[] hulls = convexHulls.getHulls();
		int[] hullIndices = convexHulls.getHullIndices();
		int[] hullPlanes = convexHulls.getHullPlaneIndices();
		int[] hullSurfaces = convexHulls.getHullSurfaceIndices();
		for(int h = 0; h < hulls.length; h++) {
			ConvexHull hull = hulls[h];
			Brush brush = new Brush(hull);
			// The brush points are the hull's slice of hullIndices mapped into points; face
			// indices later refer to positions in this brush list.
			for(int i = hull.getHullStart(); i < hull.getHullStart() + hull.getHullCount(); i++) {
				brush.addPoint(points[hullIndices[i]]);
			}
			// A hull's planes run up to the next hull's first one; the high bit turns a plane round.
			int planeEnd = h + 1 < hulls.length ? hulls[h + 1].getPlaneStart() : hullPlanes.length;
			// Example: hulls whose planes start at 0 and 6, with 10 entries in all, give hull 0
			// the planes 0 to 5 and hull 1 the planes 6 to 9.
			for(int i = hull.getPlaneStart(); i < planeEnd; i++) {
				// Example: the entry 0x8003 gives plane 3 turned round, and 0x0003 gives plane 3
				// as stored.
				int planeIndex = hullPlanes[i] & 0x7FFF;
				boolean flipped = (hullPlanes[i] & 0x8000) != 0;
				// The plane is copied so that turning it round does not change the interior's own
				// plane.
				PlaneF plane = copy(planes[planeIndex]);
				if(flipped) {
					plane.scaleUp(-1);
				}
				// Brush points within 0.01 of the plane form the face; a face with fewer than
				// three points yields fewer defining points below.
				int[] indices = getFace(brush.getPoints(), plane);
				Point3F[] planePoints = new Point3F[Math.min(3, indices.length)];
				for(int j = 0; j < planePoints.length; j++) {
					planePoints[j] = brush.getPoints().get(indices[j]);
				}
				Surface surface = null;
				// The first hull surface whose plane index and flip both match is used; entries
				// with bit 31 set are skipped.
				for(int j = hull.getSurfaceStart(); j < hull.getSurfaceStart() + hull.getSurfaceCount() && surface == null; j++) {
					if((hullSurfaces[j] & 0x80000000) == 0 && surfaces[hullSurfaces[j]].getPlaneIndex() == planeIndex && surfaces[hullSurfaces[j]].isPlaneFlipped() == flipped) {
						surface = surfaces[hullSurfaces[j]];
					}
				}
				if(surface == null) {
					// A plain mapping, as the default texgen has no scale on the axes of a wall.
					brush.addPlane(new BrushPlane(plane, planePoints, indices, "NULL", new TexGenPlanes(), new TexData(plane, new Point2F(), 0, new Point2F(1, 1))));
					continue;
				}
				// images caches by texture name, including the blank fallback, so each missing
				// file is tried only once per call.
				ImageData image = images.get(surface.getTexture());
				if(image == null) {
					image = ImageData.loadImage("textures/" + surface.getTexture());
					if(image == null) {
						// A texture that fails to load falls back to a 256 by 256 image, so
						// texture data can still be computed.
						image = new ImageData(256, 256, null);
					}
					images.put(surface.getTexture(), image);
				}
				TexData texData = Util.getTexData(plane, surface.getTexGen(), image);
				brush.addPlane(new BrushPlane(plane, planePoints, indices, surface.getTexture(), surface.getTexGen(), texData));
			}
			brushes.add(brush);
		}
		return brushes;
	}
	
	/**
	 * The indices of the points that lie on the plane, clockwise round it seen from the front, the
	 * way windings run: any three in order give the plane with its normal.
	 */
	private static int[] getFace(List<Point3F> brushPoints, PlaneF plane) {
		List<Integer> face = new ArrayList<Integer>();
		Point3F center = new Point3F();
		for(int i = 0; i < brushPoints.size(); i++) {
			// Membership uses a distance of less than 0.01 on either side of the plane.
			if(Math.abs(plane.getDistanceToPoint(brushPoints.get(i))) < 0.01f) {
				face.add(i);
				center = center.add(brushPoints.get(i));
			}
		}
		if(face.isEmpty()) {
			return new int[0];
		}
		// The centre is the mean of the face points. u runs from the centre to the first face
		// point, and each point is measured against uPlane and vPlane, built from u and the plane
		// normal crossed with u, to get its angle round the centre.
		center = center.div(face.size());
		Point3F u = brushPoints.get(face.get(0)).sub(center);
		PlaneF uPlane = new PlaneF(center, u);
		PlaneF vPlane = new PlaneF(center, plane.cross(u));
		double[] angles = new double[brushPoints.size()];
		for(int i : face) {
			// Example: points along u, v, -u and -v get atan2 values of 0, π/2, π and -π/2, which
			// negate to 0, -π/2, -π and π/2. The sorted order is -u, v, u, -v, stepping the same
			// way round each time; points off the face keep an angle of 0 but are never sorted.
			angles[i] = -Math.atan2(vPlane.getDistanceToPoint(brushPoints.get(i)), uPlane.getDistanceToPoint(brushPoints.get(i)));
		}
		face.sort((a, b) -> Double.compare(angles[a], angles[b]));
		return face.stream().mapToInt(Integer::intValue).toArray();
	}
	
	/**
	 * Export map.
	 *
	 * @param bw the bw
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void exportMap(BufferedWriter bw) throws IOException {
		// A single worldspawn entity holds every brush; detailLevel and minPixels become its
		// properties, and the geometry scale is fixed at 1.
		bw.write("{\n\"classname\" \"worldspawn\"\n\"detail_number\" \"" + detailLevel + "\"\n\"min_pixels\" \"" + minPixels + "\"\n\"geometry_scale\" \"1.0\"\n");
		for(Brush brush : getBrushes()) {
			bw.write("{\n");
			for(BrushPlane plane : brush.getPlanes()) {
				// Each face line lists the face's defining points, followed by the texture name,
				// offset, rotation and the two scales.
				for(Point3F p : plane.getPoints()) {
					bw.write("( " + p.getPointString() + " ) ");
				}
				TexData t = plane.getTexData();
				bw.write(plane.getTexture() + " " + t.getOffset().getX() + " " + t.getOffset().getY() + " " + t.getRotation() + " " + t.getScale().getX() + " " + t.getScale().getY() + "\n");
			}
			bw.write("}\n");
		}
		bw.write("}\n");
	}
	
	/**
	 * Export csx.
	 *
	 * @param bw the bw
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void exportCsx(BufferedWriter bw) throws IOException {
		bw.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		bw.write("<ConstructorScene version=\"4\" creator=\"DIF Inspector\">\n");
		bw.write("  <InteriorMap brushScale=\"1\" lightScale=\"32\" ambientColor=\"0 0 0\" ambientColorEmerg=\"0 0 0\">\n");
		bw.write("    <Entities>\n");
		bw.write("      <Entity id=\"0\" classname=\"worldspawn\" gameClass=\"\" isPointEntity=\"0\">\n");
		bw.write("        <Properties detail_number=\"" + detailLevel + "\" min_pixels=\"" + minPixels + "\" geometry_scale=\"1.0\" />\n");
		bw.write("      </Entity>\n");
		bw.write("    </Entities>\n");
		bw.write("    <Brushes>\n");
		// getBrushes runs once here; brush ids are list positions, and nextFaceID is the brush's
		// face count.
		List<Brush> brushes = getBrushes();
		for(int i = 0; i < brushes.size(); i++) {
			Brush brush = brushes.get(i);
			bw.write("      <Brush id=\"" + i + "\" owner=\"0\" type=\"0\" pos=\"0 0 0\" rot=\"1 0 0 0\" transform=\"1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1\" group=\"-1\" locked=\"0\" nextFaceID=\"" + brush.getPlanes().size() + "\">\n");
			bw.write("        <Vertices>\n");
			for(Point3F p : brush.getPoints()) {
				bw.write("          <Vertex pos=\"" + p.getPointString() + "\" />\n");
			}
			bw.write("        </Vertices>\n");
			for(BrushPlane plane : brush.getPlanes()) {
				PlaneF p = plane.getPlane();
				PlaneF x = plane.getTexGen().getPlaneX();
				PlaneF y = plane.getTexGen().getPlaneY();
				TexData t = plane.getTexData();
				// The material name is escaped for the attribute. Each texgen plane prints as its
				// normal and d, followed by the rotation and the scales from the texture data.
				bw.write("        <Face plane=\"" + p.getPointString() + " " + p.getD() + "\" material=\"" + escape(plane.getTexture()) + "\" texgens=\"" + x.getPointString() + " " + x.getD() + " "
						+ y.getPointString() + " " + y.getD() + " " + t.getRotation() + " " + t.getScale().getX() + " " + t.getScale().getY() + "\">\n");
				// Indices point into this brush's Vertices list and are separated by single
				// spaces.
				StringBuilder indices = new StringBuilder();
				for(int index : plane.getIndices()) {
					indices.append(indices.length() > 0 ? " " : "").append(index);
				}
				bw.write("          <Indices indices=\"" + indices + "\" />\n");
				bw.write("        </Face>\n");
			}
			bw.write("      </Brush>\n");
		}
		bw.write("    </Brushes>\n");
		bw.write("  </InteriorMap>\n");
		bw.write("</ConstructorScene>\n");
	}
	
	private static String escape(String s) {
		// The ampersand is replaced first so that the entities added by the later replacements are
		// not escaped a second time.
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
	
	/**
	 * Export raw: one line of nine coordinates per triangle of every surface's strip.
	 *
	 * @param bw the bw
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void exportRaw(BufferedWriter bw) throws IOException {
		for(Surface surface : surfaces) {
			// Each surface's winding is read as a strip: a winding of n points gives n - 2
			// triangles, and every second triangle swaps its first two corners to keep one facing.
			// Example: start 10 and count 4 give the triangles (10, 11, 12) and (12, 11, 13).
			for(int k = 0; k + 2 < surface.getWindingCount(); k++) {
				int start = surface.getWindingStart() + k;
				int[] corners = k % 2 == 0 ? new int[] { start, start + 1, start + 2 } : new int[] { start + 1, start, start + 2 };
				// The corners index windings, whose entries in turn index points.
				bw.write(points[windings[corners[0]]].getPointString() + " " + points[windings[corners[1]]].getPointString() + " " + points[windings[corners[2]]].getPointString() + "\n");
			}
		}
	}
	
	/**
	 * Compares the sections that write stores; images by their pixels.
	 */
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Interior)) {
			return false;
		}
		Interior i = (Interior) o;
		// Sections compare by the text deepToString makes of them, so two fields match when their
		// string forms do. Images are not in that text and are compared pixel by pixel; errors is
		// part of neither comparison.
		return Arrays.deepToString(getSections()).equals(Arrays.deepToString(i.getSections())) && imagesEqual(getImages(), i.getImages());
	}
	
	private Object[] getSections() {
		return new Object[] { fileVersion, tgeaDialect, detailLevel, minPixels, boundingBox, boundingSphere, hasAlarmState, numLightStateEntries, planes, points, pointVisibility,
				bspNodes, bspSolidLeaves, windings, windingIndices, edges, zones, zoneSurfaces, zoneStaticMeshes, zonePortalList, portals, surfaces, edges5, normals5,
				normalIndices5, normalLMapIndices, alarmLMapIndices, nullSurfaces, lightMapKeep, solidLeafSurfaces, animatedLights, lightStates, stateData, flags,
				stateDataBuffer, nameBuffer, subObjects, convexHulls, coordBins, coordBinIndices, coordBinMode, baseAmbient, alarmAmbient, staticMeshes, texNormals,
				texMatrices, texMatIndices, lightMapBorderSize, vehicleCollisionVersion, vehicleHulls, vehicleNullSurfaces, vehiclePoints, vehiclePlanes, vehicleWindings,
				vehicleWindingIndices };
	}
	
	private List<BufferedImage> getImages() {
		// The order is light maps, then direction maps, then each static mesh's diffuse bitmaps,
		// so two lists line up position by position when the interiors have the same counts.
		List<BufferedImage> images = new ArrayList<BufferedImage>(Arrays.asList(lightMaps));
		images.addAll(Arrays.asList(lightDirMaps));
		for(StaticMesh mesh : staticMeshes) {
			images.addAll(Arrays.asList(mesh.getDiffuseBitmaps()));
		}
		return images;
	}
	
	private static boolean imagesEqual(List<BufferedImage> a, List<BufferedImage> b) {
		if(a.size() != b.size()) {
			return false;
		}
		for(int i = 0; i < a.size(); i++) {
			BufferedImage x = a.get(i);
			BufferedImage y = b.get(i);
			// null matches only null.
			if(x == null || y == null) {
				if(x != y) {
					return false;
				}
			} else if(x.getWidth() != y.getWidth() || x.getHeight() != y.getHeight()
					|| !Arrays.equals(x.getRGB(0, 0, x.getWidth(), x.getHeight(), null, 0, x.getWidth()), y.getRGB(0, 0, y.getWidth(), y.getHeight(), null, 0, y.getWidth()))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * These getters hand out the live arrays and objects, so changes made through them alter what
	 * write stores.
	 */
	public ErrorList getErrors() { return errors; }
	public int getFileVersion() { return fileVersion; }
	public int getDetailLevel() { return detailLevel; }
	public int getMinPixels() { return minPixels; }
	public Box3F getBoundingBox() { return boundingBox; }
	public SphereF getBoundingSphere() { return boundingSphere; }
	public boolean isHasAlarmState() { return hasAlarmState; }
	public int getNumLightStateEntries() { return numLightStateEntries; }
	public int getFlags() { return flags; }
	public int getCoordBinMode() { return coordBinMode; }
	public int getLightMapBorderSize() { return lightMapBorderSize; }
	public Color getBaseAmbient() { return baseAmbient; }
	public Color getAlarmAmbient() { return alarmAmbient; }
	public Edge[] getEdges() { return edges; }
	public Surface[] getSurfaces() { return surfaces; }
	public PlaneF[] getPlanes() { return planes; }
	public Point3F[] getPoints() { return points; }
	public int[] getWindings() { return windings; }
	public MaterialList getMaterialList() { return materialList; }
	
	/**
	 * The animated lights whose ambient animation flag (bit 0) is clear.
	 */
	public int getNumTriggerableLights() {
		int count = 0;
		for(int[] light : animatedLights) {
			// Index 3 is the 2-byte fourth field of each animated light record; a light with bit 0
			// set is not counted.
			if((light[3] & 1) == 0) {
				count++;
			}
		}
		return count;
	}
}
