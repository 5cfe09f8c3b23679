/*
 * Reads, writes and checks one surface record whose layout depends on the file version and a
 * caller flag. Version 13 and up widens the winding count and the light map offset and size
 * fields, only version 5 appends a brush id, and hasUnused adds one byte. The plane index and a
 * flip bit share one 16-bit word. The light map texgen is packed into another word plus two floats
 * by packLightMapTexGen, and unpackLightMapTexGen turns it back into planes for encodings 0 to 5.
 * isValid compares the read indices against list sizes the caller supplies.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.math.PlaneF;

import java.io.IOException;

/**
 * One surface of an interior: a winding on a plane with its texture and light map placement. The
 * texture and texgen are kept by value; their list indices are only used while reading and writing.
 */
public class Surface {
	
	private int windingStart;
	private int windingCount;
	private int planeIndex;
	private boolean planeFlipped;
	private int textureIndex;
	private String texture;
	private int texGenIndex;
	private TexGenPlanes texGen;
	private int surfaceFlags;
	private int fanMask;
	private TexGenPlanes lightMapTexGen;
	private int lightMapEncoding;
	private int lightCount;
	private int lightStateInfoStart;
	private int mapOffsetX;
	private int mapOffsetY;
	private int mapSizeX;
	private int mapSizeY;
	private int unused;
	private int brushId;
	
	public Surface() {
		this.texture = "";
		this.texGen = new TexGenPlanes();
		// The default light map planes are unit x and unit y, which pack to word 0: encoding 0 and
		// both scale exponents 0.
		this.lightMapTexGen = new TexGenPlanes(new PlaneF(1, 0, 0, 0), new PlaneF(0, 1, 0, 0));
	}
	
	/**
	 * hasUnused says whether the layout read has the unused byte (Interior.hasTgeaFields).
	 */
	public void read(ReverseDataInputStream dis, int version, boolean hasUnused) throws IOException {
		// write uses the same width rule, so read and write agree for a given version.
		int size = version >= 13 ? 4 : 1;
		windingStart = dis.readInt();
		windingCount = dis.readValue(size);
		int plane = dis.readUnsignedShort();
		// The low 15 bits are the plane index and the top bit is the flip flag, e.g. 0x8005 gives
		// plane 5, flipped.
		planeIndex = plane & 0x7FFF;
		planeFlipped = (plane & 0x8000) != 0;
		textureIndex = dis.readUnsignedShort();
		texGenIndex = dis.readInt();
		surfaceFlags = dis.readUnsignedByte();
		fanMask = dis.readInt();
		int word = dis.readUnsignedShort();
		// word is at most 0xFFFF, so this gives 0 to 7; isValid accepts only up to 5.
		lightMapEncoding = word >> 13;
		lightMapTexGen = unpackLightMapTexGen(word, dis.readFloat(), dis.readFloat());
		lightCount = dis.readUnsignedShort();
		lightStateInfoStart = dis.readInt();
		mapOffsetX = dis.readValue(size);
		mapOffsetY = dis.readValue(size);
		mapSizeX = dis.readValue(size);
		mapSizeY = dis.readValue(size);
		if(hasUnused) {
			unused = dis.readUnsignedByte();
		}
		if(version == 5) {
			brushId = dis.readInt();
		}
	}
	
	/**
	 * The index arguments, not the textureIndex and texGenIndex fields read earlier, are written,
	 * so the caller passes positions in the lists it writes alongside.
	 */
	public void write(ReverseDataOutputStream dos, int version, boolean hasUnused, int textureIndex, int texGenIndex) throws IOException {
		int size = version >= 13 ? 4 : 1;
		dos.writeInt(windingStart);
		dos.writeValue(windingCount, size);
		dos.writeShort(planeIndex | (planeFlipped ? 0x8000 : 0));
		dos.writeShort(textureIndex);
		dos.writeInt(texGenIndex);
		dos.writeByte(surfaceFlags);
		dos.writeInt(fanMask);
		dos.writeShort(packLightMapTexGen(lightMapTexGen));
		dos.writeFloat(lightMapTexGen.getPlaneX().getD());
		dos.writeFloat(lightMapTexGen.getPlaneY().getD());
		dos.writeShort(lightCount);
		dos.writeInt(lightStateInfoStart);
		dos.writeValue(mapOffsetX, size);
		dos.writeValue(mapOffsetY, size);
		dos.writeValue(mapSizeX, size);
		dos.writeValue(mapSizeY, size);
		if(hasUnused) {
			dos.writeByte(unused);
		}
		if(version == 5) {
			dos.writeInt(brushId);
		}
	}
	
	/**
	 * The checks of a read surface against the sizes of the lists it points into.
	 */
	public boolean isValid(int numWindings, int numPlanes, int numMaterials, int numTexGens) {
		// The long cast keeps start plus count from wrapping. For example, start 10 with count 5
		// passes with 15 windings but not with 14, and with no windings at all every surface
		// fails.
		return windingStart < numWindings && windingStart + (long) windingCount <= numWindings && planeIndex < numPlanes
				&& textureIndex < numMaterials && texGenIndex < numTexGens && lightMapEncoding <= 5;
	}
	
	public int getTextureIndex() { return textureIndex; }
	public int getTexGenIndex() { return texGenIndex; }
	
	/**
	 * Bits 0-5 are log2 of the y scale, bits 6-11 of the x scale, bits 13-15 say which axes carry
	 * s and t.
	 */
	public static TexGenPlanes unpackLightMapTexGen(int word, float xD, float yD) {
		int encoding = (word >> 13) & 7;
		int s = encoding / 2;
		// This maps each encoding to an (s, t) axis pair: 0 (0, 1), 1 (0, 2), 2 (1, 0), 3 (1, 2),
		// 4 (2, 0), 5 (2, 1).
		int t = encoding % 2 < s ? encoding % 2 : encoding % 2 + 1;
		float[] x = new float[3];
		float[] y = new float[3];
		// Encodings 6 and 7 name no axes and fail the surface check; they only must not throw here.
		x[Math.min(s, 2)] = 1f / (1 << ((word >> 6) & 0x3F));
		y[Math.min(t, 2)] = 1f / (1 << (word & 0x3F));
		// Example: word (2 << 13) | (4 << 6) | 3 = 16643 gives s 1 and t 0, so plane x is (0,
		// 1/16, 0, xD) and plane y is (1/8, 0, 0, yD).
		return new TexGenPlanes(new PlaneF(x[0], x[1], x[2], xD), new PlaneF(y[0], y[1], y[2], yD));
	}
	
	public static int packLightMapTexGen(TexGenPlanes planes) {
		PlaneF x = planes.getPlaneX();
		PlaneF y = planes.getPlaneY();
		// Each axis is the first non-zero component of its plane, and the encoding formula inverts
		// the table in unpack: s 1, t 0 gives 1 * 2 + 0 = 2, and s 1, t 2 gives 2 + 1 = 3.
		int s = x.getX() != 0 ? 0 : (x.getY() != 0 ? 1 : 2);
		int t = y.getX() != 0 ? 0 : (y.getY() != 0 ? 1 : 2);
		float[] xs = { x.getX(), x.getY(), x.getZ() };
		float[] ys = { y.getX(), y.getY(), y.getZ() };
		int encoding = s * 2 + (t > s ? t - 1 : t);
		return (encoding << 13) | (log2(xs[s]) << 6) | log2(ys[t]);
	}
	
	private static int log2(float component) {
		// Rounds the reciprocal and takes the index of its highest set bit, kept to six bits: 1/16
		// gives round(16) = 16 and so 4, while 1 gives 0.
		return 31 - Integer.numberOfLeadingZeros(Math.round(1 / component)) & 0x3F;
	}
	
	public void flip() {
		// Only the flag changes; it reaches the file as the 0x8000 bit on the next write.
		planeFlipped = !planeFlipped;
	}
	
	public int getWindingStart() { return windingStart; }
	public int getWindingCount() { return windingCount; }
	public int getPlaneIndex() { return planeIndex; }
	public boolean isPlaneFlipped() { return planeFlipped; }
	public String getTexture() { return texture; }
	public void setTexture(String texture) { this.texture = texture; }
	public TexGenPlanes getTexGen() { return texGen; }
	public void setTexGen(TexGenPlanes texGen) { this.texGen = texGen; }
	public TexGenPlanes getLightMapTexGen() { return lightMapTexGen; }
	public int getMapOffsetX() { return mapOffsetX; }
	public void setMapOffsetX(int mapOffsetX) { this.mapOffsetX = mapOffsetX; }
	public int getMapOffsetY() { return mapOffsetY; }
	public void setMapOffsetY(int mapOffsetY) { this.mapOffsetY = mapOffsetY; }
	public int getMapSizeX() { return mapSizeX; }
	public void setMapSizeX(int mapSizeX) { this.mapSizeX = mapSizeX; }
	public int getMapSizeY() { return mapSizeY; }
	public void setMapSizeY(int mapSizeY) { this.mapSizeY = mapSizeY; }
	
	/**
	 * Compares what write stores, with the texture and texgen by value.
	 */
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Surface)) { return false; }
		Surface s = (Surface)o;
		// Texture names compare ignoring case. The light map texgen compares by its packed word
		// and D values, so planes that pack alike count as equal. The index fields are not
		// compared.
		return windingStart == s.windingStart && windingCount == s.windingCount && planeIndex == s.planeIndex && planeFlipped == s.planeFlipped
				&& texture.equalsIgnoreCase(s.texture) && texGen.equals(s.texGen) && surfaceFlags == s.surfaceFlags && fanMask == s.fanMask
				&& packLightMapTexGen(lightMapTexGen) == packLightMapTexGen(s.lightMapTexGen) && lightMapTexGen.getPlaneX().getD() == s.lightMapTexGen.getPlaneX().getD()
				&& lightMapTexGen.getPlaneY().getD() == s.lightMapTexGen.getPlaneY().getD() && lightCount == s.lightCount && lightStateInfoStart == s.lightStateInfoStart
				&& mapOffsetX == s.mapOffsetX && mapOffsetY == s.mapOffsetY && mapSizeX == s.mapSizeX && mapSizeY == s.mapSizeY && unused == s.unused && brushId == s.brushId;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("(Surface){windingStart: ").append(windingStart).append(", windingCount: ").append(windingCount).append(", planeIndex: ").append(planeIndex)
				.append(", planeFlipped: ").append(planeFlipped).append(", texture: ").append(texture).append(", texGen: ").append(texGen).append(", surfaceFlags: ").append(surfaceFlags)
				.append(", fanMask: ").append(fanMask).append(", lightMapTexGen: ").append(lightMapTexGen).append(", lightCount: ").append(lightCount)
				.append(", lightStateInfoStart: ").append(lightStateInfoStart).append(", mapOffset: ").append(mapOffsetX).append(" ").append(mapOffsetY)
				.append(", mapSize: ").append(mapSizeX).append(" ").append(mapSizeY).append(", unused: ").append(unused).append(", brushId: ").append(brushId).append("}").toString();
	}

}
