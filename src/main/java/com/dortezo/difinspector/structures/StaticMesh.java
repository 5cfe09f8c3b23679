/*
 * Reads and writes one static mesh block in a fixed sequence: primitives, the index list, vertex
 * and normal vectors, two UV sets, an optional material list, optional diffuse bitmaps, two flags,
 * bounds, a 4x4 matrix and a scale. write mirrors read step for step, so any change to one must be
 * made in the other. toString reports the whole mesh but gives each image only as its size.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.math.Box3F;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point2I;
import com.dortezo.difinspector.math.Point3F;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;

/**
 * A static mesh of an interior (version 10 and up): primitives over indexed vertices, with its
 * own materials and bitmaps.
 */
public class StaticMesh {
	
	private Primitive[] primitives;
	private int[] indices;
	private Point3F[] vertices;
	private Point3F[] normals;
	private Point2F[] diffuseUVs;
	private Point2F[] lightMapUVs;
	private TSMaterialList materialList;
	private BufferedImage[] diffuseBitmaps;
	private boolean hasSolid;
	private boolean hasTranslucency;
	private Box3F bounds;
	private MatrixF transform;
	private Point3F scale;
	
	public void read(ReverseDataInputStream dis) throws IOException {
		primitives = new Primitive[dis.readInt()];
		for(int i = 0; i < primitives.length; i++) {
			// Java evaluates constructor arguments left to right, so the reads happen in stream
			// order: the alpha flag, six ints, two light map planes, then offset x and y, then
			// size x and y. write emits the six ints as texS, texT, diffuse index, light map
			// index, start and count, which must match that parameter order.
			primitives[i] = new Primitive(dis.readBoolean(), dis.readInt(), dis.readInt(), dis.readInt(), dis.readInt(), dis.readInt(), dis.readInt(),
					dis.readPlaneF(), dis.readPlaneF(), new Point2I(dis.readInt(), dis.readInt()), new Point2I(dis.readInt(), dis.readInt()));
		}
		indices = dis.readVector(2);
		vertices = dis.readPoint3FVector();
		normals = dis.readPoint3FVector();
		diffuseUVs = readUVs(dis);
		lightMapUVs = readUVs(dis);
		// Reset first, so reading into a reused object whose stream has no list leaves no older
		// list behind.
		materialList = null;
		if(dis.readBoolean()) {
			materialList = new TSMaterialList();
			materialList.read(dis);
		}
		// Each bitmap slot has its own presence flag; absent slots stay null and write emits false
		// for them, so the slot count and positions survive a round trip.
		diffuseBitmaps = new BufferedImage[dis.readInt()];
		for(int i = 0; i < diffuseBitmaps.length; i++) {
			if(dis.readBoolean()) {
				diffuseBitmaps[i] = dis.readImage();
			}
		}
		hasSolid = dis.readBoolean();
		hasTranslucency = dis.readBoolean();
		// Stored as the min point followed by the max point, the order write uses.
		bounds = new Box3F(dis.readPoint3F(), dis.readPoint3F());
		// Sixteen floats read in stream order; write emits transform.getM() in array order, so the
		// two must agree on layout.
		float[] m = new float[16];
		for(int i = 0; i < 16; i++) {
			m[i] = dis.readFloat();
		}
		transform = new MatrixF(m);
		scale = dis.readPoint3F();
	}
	
	public void write(ReverseDataOutputStream dos) throws IOException {
		dos.writeInt(primitives.length);
		for(Primitive p : primitives) {
			dos.writeBoolean(p.getAlpha());
			int[] values = { p.getTexS(), p.getTexT(), p.getDiffuseIndex(), p.getLightMapIndex(), p.getStart(), p.getCount() };
			for(int value : values) {
				dos.writeInt(value);
			}
			dos.writePlaneF(p.getLightMapEquationX());
			dos.writePlaneF(p.getLightMapEquationY());
			dos.writeInt(p.getLightMapOffset().getX());
			dos.writeInt(p.getLightMapOffset().getY());
			dos.writeInt(p.getLightMapSize().getX());
			dos.writeInt(p.getLightMapSize().getY());
		}
		dos.writeVector(indices, 2);
		dos.writePoint3FVector(vertices);
		dos.writePoint3FVector(normals);
		writeUVs(dos, diffuseUVs);
		writeUVs(dos, lightMapUVs);
		dos.writeBoolean(materialList != null);
		if(materialList != null) {
			materialList.write(dos);
		}
		dos.writeInt(diffuseBitmaps.length);
		for(BufferedImage bitmap : diffuseBitmaps) {
			dos.writeBoolean(bitmap != null);
			if(bitmap != null) {
				dos.writeImage(bitmap);
			}
		}
		dos.writeBoolean(hasSolid);
		dos.writeBoolean(hasTranslucency);
		dos.writePoint3F(bounds.getMin());
		dos.writePoint3F(bounds.getMax());
		for(float f : transform.getM()) {
			dos.writeFloat(f);
		}
		dos.writePoint3F(scale);
	}
	
	/**
	 * A count followed by that many x, y float pairs; a count of zero gives an empty array.
	 */
	private static Point2F[] readUVs(ReverseDataInputStream dis) throws IOException {
		Point2F[] uvs = new Point2F[dis.readInt()];
		for(int i = 0; i < uvs.length; i++) {
			uvs[i] = new Point2F(dis.readFloat(), dis.readFloat());
		}
		return uvs;
	}
	
	private static void writeUVs(ReverseDataOutputStream dos, Point2F[] uvs) throws IOException {
		dos.writeInt(uvs.length);
		for(Point2F uv : uvs) {
			dos.writeFloat(uv.getX());
			dos.writeFloat(uv.getY());
		}
	}
	
	public BufferedImage[] getDiffuseBitmaps() { return diffuseBitmaps; }
	
	/**
	 * Everything but the bitmaps' pixels, which are given by size.
	 */
	@Override
	public String toString() {
		// Null bitmaps print as "none" and others as width x height, e.g. "256x128".
		String[] bitmaps = new String[diffuseBitmaps.length];
		for(int i = 0; i < bitmaps.length; i++) {
			bitmaps[i] = diffuseBitmaps[i] == null ? "none" : diffuseBitmaps[i].getWidth() + "x" + diffuseBitmaps[i].getHeight();
		}
		return new StringBuilder("(StaticMesh){primitives: ").append(Arrays.toString(primitives)).append(", indices: ").append(Arrays.toString(indices))
				.append(", vertices: ").append(Arrays.toString(vertices)).append(", normals: ").append(Arrays.toString(normals)).append(", diffuseUVs: ").append(Arrays.toString(diffuseUVs))
				.append(", lightMapUVs: ").append(Arrays.toString(lightMapUVs)).append(", materialList: ").append(materialList).append(", diffuseBitmaps: ").append(Arrays.toString(bitmaps))
				.append(", hasSolid: ").append(hasSolid).append(", hasTranslucency: ").append(hasTranslucency).append(", bounds: ").append(bounds).append(", transform: ").append(transform)
				.append(", scale: ").append(scale).append("}").toString();
	}

}
