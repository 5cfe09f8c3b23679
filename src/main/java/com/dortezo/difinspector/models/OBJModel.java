package com.dortezo.difinspector.models;

import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Positions, texture coordinates and triangles of a Wavefront OBJ file. Polygons are split into a
 * fan of triangles, and the texture of a face is the name given by the usemtl before it.
 */
public class OBJModel {
	
	private List<Point3F> positions = new ArrayList<Point3F>();
	private List<Point2F> texCoords = new ArrayList<Point2F>();
	// Entry 0 names no texture: it belongs to the faces before any usemtl.
	private List<String> textures = new ArrayList<String>();
	private List<OBJIndex> indices = new ArrayList<OBJIndex>();
	
	public OBJModel(File file, float scale) throws IOException {
		textures.add(null);
		// Faces before any usemtl get texture 0, the null entry.
		int texture = 0;
		BufferedReader br = new BufferedReader(new FileReader(file));
		try {
			String line;
			while((line = br.readLine()) != null) {
				line = line.trim();
				// A blank line splits into one empty part and a comment line starts with "#", so
				// neither matches a keyword.
				String[] parts = line.split("\\s+");
				if(parts[0].equals("v")) {
					// Only positions are scaled; texture coordinates stay as read.
					positions.add(new Point3F(Float.parseFloat(parts[1]) * scale, Float.parseFloat(parts[2]) * scale, Float.parseFloat(parts[3]) * scale));
				} else if(parts[0].equals("vt")) {
					// A missing v reads as 0, and a third value is ignored.
					texCoords.add(new Point2F(Float.parseFloat(parts[1]), parts.length > 2 ? Float.parseFloat(parts[2]) : 0f));
				} else if(parts[0].equals("usemtl")) {
					// The name is taken from the line rather than parts[1], so a name containing
					// spaces stays whole. A repeated name reuses its index.
					String name = line.substring(6).trim();
					texture = textures.indexOf(name);
					if(texture < 0) {
						texture = textures.size();
						textures.add(name);
					}
				} else if(parts[0].equals("f")) {
					OBJIndex[] corners = new OBJIndex[parts.length - 1];
					for(int i = 0; i < corners.length; i++) {
						String[] refs = parts[i + 1].split("/");
						// "v//vn" leaves refs[1] empty and gives -1; normal references are
						// ignored.
						int texCoord = refs.length > 1 && !refs[1].isEmpty() ? toIndex(refs[1], texCoords.size()) : -1;
						// Indices resolve against the counts read so far, so a negative one refers
						// to entries above this line.
						corners[i] = new OBJIndex(toIndex(refs[0], positions.size()), texCoord, texture);
					}
					// Fan from corner 0: corners a b c d give (a b c) and (a c d); fewer than
					// three corners give no triangle.
					for(int i = 1; i + 1 < corners.length; i++) {
						indices.add(corners[0]);
						indices.add(corners[i]);
						indices.add(corners[i + 1]);
					}
				}
			}
		} finally {
			// Closed even when a parse exception ends the read.
			br.close();
		}
	}
	
	/**
	 * OBJ indices start at 1; negative ones count back from the end of the list read so far.
	 */
	private static int toIndex(String ref, int count) {
		int index = Integer.parseInt(ref);
		// E.g. with 5 entries read, 1 gives 0 and -1 gives 4.
		return index < 0 ? count + index : index - 1;
	}
	
	public List<Point3F> getPositions() { return positions; }
	public List<Point2F> getTexCoords() { return texCoords; }
	public List<String> getTextures() { return textures; }
	public List<OBJIndex> getIndices() { return indices; }
	
	/**
	 * One triangle corner: its position, texture coordinate (-1 when none) and texture.
	 */
	public static class OBJIndex {
		
		private int vertexIndex;
		private int texCoordIndex;
		private int textureIndex;
		
		public OBJIndex(int vertexIndex, int texCoordIndex, int textureIndex) {
			this.vertexIndex = vertexIndex;
			this.texCoordIndex = texCoordIndex;
			this.textureIndex = textureIndex;
		}
		
		public int getVertexIndex() { return vertexIndex; }
		public int getTexCoordIndex() { return texCoordIndex; }
		public int getTextureIndex() { return textureIndex; }
		
	}

}
