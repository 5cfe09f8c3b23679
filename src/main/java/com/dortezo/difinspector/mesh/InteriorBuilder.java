package com.dortezo.difinspector.mesh;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.TexGenPlanes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects triangles (three vertices each) and turns them into a version 0 interior in the TGE
 * dialect: one surface, plane, texgen and convex hull per triangle, all in one zone, lit by one
 * white light map.
 */
public class InteriorBuilder {
	
	private String defaultTexture;
	private List<Point3F> positions = new ArrayList<Point3F>();
	private List<Point2F> texCoords = new ArrayList<Point2F>();
	private List<String> textures = new ArrayList<String>();
	
	public InteriorBuilder(String defaultTexture) {
		this.defaultTexture = defaultTexture;
	}
	
	/**
	 * Every three calls make one triangle; a null or empty texture is the default texture.
	 */
	public void addVertex(Point3F position, Point2F texCoord, String texture) {
		positions.add(position);
		texCoords.add(texCoord);
		textures.add(texture == null || texture.isEmpty() ? defaultTexture : texture);
	}
	
	/**
	 * Writes the interior's file layout and reads it back. Returns null when there is no triangle,
	 * the vertex count is not a multiple of three, or the read fails.
	 */
	public Interior build() throws IOException {
		int n = positions.size() / 3;
		// Checked before anything is written, so no partial data is built.
		if(n == 0 || positions.size() % 3 != 0) {
			return null;
		}
		PlaneF[] planes = new PlaneF[n];
		int[] normalIndices = new int[n];
		List<Point3F> normals = new ArrayList<Point3F>();
		List<String> materials = new ArrayList<String>();
		for(int i = 0; i < n; i++) {
			Point3F p0 = positions.get(i * 3);
			// The normal is (p1 - p0) x (p2 - p0), with p0 lying on the plane.
			planes[i] = new PlaneF(p0, positions.get(i * 3 + 1).sub(p0).cross(positions.get(i * 3 + 2).sub(p0)));
			// Point3F.equals, as a PlaneF only equals another plane.
			Point3F normal = new Point3F(planes[i].getX(), planes[i].getY(), planes[i].getZ());
			// Floats must match exactly, so normals that differ only by rounding get separate
			// entries.
			normalIndices[i] = normals.indexOf(normal);
			if(normalIndices[i] < 0) {
				normalIndices[i] = normals.size();
				normals.add(normal);
			}
			// Materials keep first-seen order, and a triangle's texture is that of its first
			// corner. The material index written for each surface below is looked up in this list.
			if(!materials.contains(textures.get(i * 3))) {
				materials.add(textures.get(i * 3));
			}
		}
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ReverseDataOutputStream dos = new ReverseDataOutputStream(bytes);
		// File version 0.
		dos.writeInt(0);
		// Detail level, min pixels, bounding box and sphere (recalculated below), no alarm state,
		// no light state entries.
		for(int i = 0; i < 12; i++) {
			dos.writeInt(0);
		}
		dos.writeBoolean(false);
		dos.writeInt(0);
		dos.writePoint3FVector(normals.toArray(new Point3F[0]));
		dos.writeInt(n);
		for(int i = 0; i < n; i++) {
			// The normal index is written as a short, so the count of distinct normals must fit in
			// 16 bits.
			dos.writeShort(normalIndices[i]);
			dos.writeFloat(planes[i].getD());
		}
		// Windings run clockwise seen from the front of their plane and the triangles given run
		// counter-clockwise (as in OBJ), so each triangle's corners are written in reverse.
		dos.writeInt(positions.size());
		for(int i = 0; i < positions.size(); i++) {
			// Within each triangle, corners 0, 1, 2 are written as 0, 2, 1: corner 0 stays first
			// and the other two swap. E.g. i = 4 writes position 5.
			dos.writePoint3F(positions.get(i - i % 3 + (3 - i % 3) % 3));
		}
		dos.writeInt(positions.size());
		for(int i = 0; i < positions.size(); i++) {
			dos.writeByte(0xFF);
		}
		dos.writeInt(n);
		for(int i = 0; i < n; i++) {
			// The texgen is solved from the unreversed corners paired with their own coordinates,
			// so the swap above does not disturb the pairing.
			TexGenPlanes texGen = solveTexGen(planes[i], positions.subList(i * 3, i * 3 + 3), texCoords.subList(i * 3, i * 3 + 3));
			dos.writePlaneF(texGen.getPlaneX());
			dos.writePlaneF(texGen.getPlaneY());
		}
		// One BSP node whose both sides are the empty leaf of zone 0; no solid leaves.
		dos.writeRecords(new int[][] { { 0, 0x8000, 0x8000 } }, 2, 2, 2);
		dos.writeInt(0);
		dos.writeByte(1);
		dos.writeInt(materials.size());
		for(String material : materials) {
			dos.writeString(material);
		}
		dos.writeVector(range(positions.size()), 4);
		// No winding indices, then the one zone and its surfaces, no portals.
		dos.writeInt(0);
		dos.writeRecords(new int[][] { { 0, 0, 0, n, 0 } }, 2, 2, 4, 2, 2);
		dos.writeVector(range(n), 2);
		dos.writeInt(0);
		dos.writeInt(0);
		dos.writeInt(n);
		for(int i = 0; i < n; i++) {
			Point3F normal = planes[i];
			// Ties go to z, then y, e.g. (1, 1, 1) gives encoding 0 and (1, 1, 0) gives 1.
			float x = Math.abs(normal.getX()), y = Math.abs(normal.getY()), z = Math.abs(normal.getZ());
			// Light map axes (x,y), (x,z) or (y,z), the ones the plane faces most; 1/16 each.
			int encoding = z >= x && z >= y ? 0 : (y >= x ? 1 : 3);
			// Winding start i * 3 with count 3 matches the three points written per triangle
			// above.
			dos.writeInt(i * 3);
			dos.writeByte(3);
			dos.writeShort(i);
			dos.writeShort(materials.indexOf(textures.get(i * 3)));
			dos.writeInt(i);
			dos.writeByte(0);
			dos.writeInt(0x7);
			dos.writeShort((encoding << 13) | (4 << 6) | 4);
			dos.writeFloat(0);
			dos.writeFloat(0);
			dos.writeShort(0);
			dos.writeInt(0);
			dos.writeByte(0);
			dos.writeByte(0);
			// Both 16s equal the size of the light map drawn below.
			dos.writeByte(16);
			dos.writeByte(16);
		}
		// Normal and alarm light map indices (all light map 0), no null surfaces.
		dos.writeVector(new int[n], 1);
		dos.writeVector(new int[n], 1);
		dos.writeInt(0);
		// Every surface refers to this map through the zero indices above, so it is the only one
		// written.
		BufferedImage lightMap = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Graphics g = lightMap.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 16, 16);
		g.dispose();
		dos.writeInt(1);
		dos.writeImage(lightMap);
		dos.writeBoolean(true);
		dos.writeVector(range(n), 4);
		// No animated lights, light states, state data, state data buffer (count and flags), names
		// or sub-objects.
		for(int i = 0; i < 7; i++) {
			dos.writeInt(0);
		}
		dos.writeInt(n);
		for(int i = 0; i < n; i++) {
			// Hull points start at i * 3, three per hull, the same layout as the windings.
			dos.writeInt(i * 3);
			dos.writeShort(3);
			for(int axis = 0; axis < 3; axis++) {
				// Uses -MAX_VALUE, not MIN_VALUE, because MIN_VALUE is the smallest positive
				// float.
				float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
				for(int j = i * 3; j < i * 3 + 3; j++) {
					float value = axis == 0 ? positions.get(j).getX() : (axis == 1 ? positions.get(j).getY() : positions.get(j).getZ());
					min = Math.min(min, value);
					max = Math.max(max, value);
				}
				dos.writeFloat(min);
				dos.writeFloat(max);
			}
			dos.writeInt(i);
			dos.writeShort(1);
			dos.writeInt(i);
			dos.writeInt(0);
			dos.writeInt(0);
			dos.writeInt(0);
		}
		// No emit strings, then hull points, hull planes, no emit string indices, hull surfaces.
		dos.writeInt(0);
		dos.writeVector(range(positions.size()), 4);
		dos.writeVector(range(n), 2);
		dos.writeInt(0);
		dos.writeVector(range(n), 4);
		// No poly list planes, points or strings.
		dos.writeInt(0);
		dos.writeInt(0);
		dos.writeInt(0);
		// Every one of the 256 coord bins holds every hull.
		for(int i = 0; i < 256; i++) {
			// Bin i starts at i * n and holds n entries. E.g. with n = 2, bin 3 starts at 6 and
			// lists hulls 0 and 1.
			dos.writeInt(i * n);
			dos.writeInt(n);
		}
		dos.writeInt(256 * n);
		for(int i = 0; i < 256 * n; i++) {
			// Hull indices are written as shorts, repeated for every bin, 256 * n entries in all.
			dos.writeShort(i % n);
		}
		dos.writeInt(0);
		// Base and alarm ambient, black and opaque.
		dos.writeInt(0xFF000000);
		dos.writeInt(0xFF000000);
		// Three reserved zeros, then no extended data.
		for(int i = 0; i < 4; i++) {
			dos.writeInt(0);
		}
		dos.flush();
		
		Interior interior = new Interior();
		// The bytes go through the Interior's own reader, so every write above must match its
		// field order and sizes. A refused read returns null.
		if(!interior.read(new ReverseDataInputStream(new ByteArrayInputStream(bytes.toByteArray())))) {
			return null;
		}
		// The bounds were written as zeros, so they are computed from the points now.
		interior.recalculateBounds();
		return interior;
	}
	
	/**
	 * The texgen that gives each corner its texture coordinate: each plane's normal a solves
	 * [e1; e2; n] a = [change of the coordinate along e1; along e2; 0]. A triangle without area
	 * gets the default texgen.
	 */
	private static TexGenPlanes solveTexGen(Point3F normal, List<Point3F> corners, List<Point2F> uvs) {
		Point3F e1 = corners.get(1).sub(corners.get(0));
		Point3F e2 = corners.get(2).sub(corners.get(0));
		// c1 and c2 are det times the first two columns of the inverse of [e1; e2; n]. e1 . c2, e2
		// . c1, n . c1 and n . c2 are all zero, and e1 . c1 and e2 . c2 both equal det.
		Point3F c1 = e2.cross(normal);
		Point3F c2 = normal.cross(e1);
		// det equals n . (e1 x e2), which is zero for a triangle without area. A NaN from NaN
		// input also falls back.
		float det = e1.getX() * c1.getX() + e1.getY() * c1.getY() + e1.getZ() * c1.getZ();
		if(det == 0 || Float.isNaN(det)) {
			return new TexGenPlanes();
		}
		Point2F d1 = uvs.get(1).sub(uvs.get(0));
		Point2F d2 = uvs.get(2).sub(uvs.get(0));
		// E.g. corners (0,0,0), (1,0,0), (0,1,0) with coordinates (0,0), (1,0), (0,1): n =
		// (0,0,1), c1 = (1,0,0), c2 = (0,1,0) and det = 1, so x = (1,0,0) and y = (0,1,0).
		Point3F x = c1.mul(d1.getX() / det).add(c2.mul(d2.getX() / det));
		Point3F y = c1.mul(d1.getY() / det).add(c2.mul(d2.getY() / det));
		// Each offset is chosen so that corner 0 gets its coordinate exactly: a . p0 + d = u0.
		return new TexGenPlanes(new PlaneF(x, uvs.get(0).getX() - dot(x, corners.get(0))), new PlaneF(y, uvs.get(0).getY() - dot(y, corners.get(0))));
	}
	
	private static float dot(Point3F a, Point3F b) {
		return a.getX() * b.getX() + a.getY() * b.getY() + a.getZ() * b.getZ();
	}
	
	/**
	 * Values run from 0 to count - 1; a count of 0 gives an empty array.
	 */
	private static int[] range(int count) {
		int[] values = new int[count];
		for(int i = 0; i < count; i++) {
			values[i] = i;
		}
		return values;
	}

}
