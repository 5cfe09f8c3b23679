/*
 * Writes values little-endian into a buffered stream, as the counterpart of
 * ReverseDataInputStream. Each multi-byte writer splits its value into bytes, lowest first.
 * Counts, strings, vectors and records use the layouts the reader expects. Bytes stay in the
 * buffer until the stream is flushed or closed.
 */
package com.dortezo.difinspector.io;

import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.math.QuatF;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Writes little-endian values, the byte order of DIF files.
 */
public class ReverseDataOutputStream extends FilterOutputStream {

	public ReverseDataOutputStream(OutputStream out) {
		super(new BufferedOutputStream(out));
	}

	/**
	 * Passes whole arrays straight to the buffer, where FilterOutputStream's own version would
	 * send them one byte at a time.
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	public void writeByte(int value) throws IOException {
		out.write(value);
	}

	public void writeBoolean(boolean value) throws IOException {
		writeByte(value ? 1 : 0);
	}

	/**
	 * out.write keeps only the low 8 bits, so 0x1234 goes out as 34 12, and writeInt(0x12345678)
	 * as 78 56 34 12.
	 */
	public void writeShort(int value) throws IOException {
		writeByte(value);
		writeByte(value >> 8);
	}

	public void writeInt(int value) throws IOException {
		writeShort(value);
		writeShort(value >> 16);
	}

	public void writeFloat(float value) throws IOException {
		writeInt(Float.floatToIntBits(value));
	}

	/**
	 * The length goes first as one byte, then the ISO-8859-1 bytes, in the layout readString
	 * reads.
	 */
	public void writeString(String value) throws IOException {
		byte[] b = value.getBytes(StandardCharsets.ISO_8859_1);
		writeByte(b.length);
		write(b, 0, b.length);
	}

	public void writePoint3F(Point3F point) throws IOException {
		writeFloat(point.getX());
		writeFloat(point.getY());
		writeFloat(point.getZ());
	}

	public void writePlaneF(PlaneF plane) throws IOException {
		// The plane's x, y and z go through writePoint3F, then d, in the order readPlaneF reads
		// them back.
		writePoint3F(plane);
		writeFloat(plane.getD());
	}

	public void writePoint3FVector(Point3F[] points) throws IOException {
		writeInt(points.length);
		for(Point3F point : points) {
			writePoint3F(point);
		}
	}

	public void writeQuatF(QuatF quat) throws IOException {
		writeFloat(quat.getX());
		writeFloat(quat.getY());
		writeFloat(quat.getZ());
		writeFloat(quat.getW());
	}

	public void writeVector(int[] values, int size) throws IOException {
		writeInt(values.length);
		for(int value : values) {
			writeValue(value, size);
		}
	}

	/**
	 * Each record needs at least sizes.length entries; any entries beyond that are not written.
	 */
	public void writeRecords(int[][] records, int... sizes) throws IOException {
		writeInt(records.length);
		for(int[] record : records) {
			for(int j = 0; j < sizes.length; j++) {
				writeValue(record[j], sizes[j]);
			}
		}
	}

	public void writeValue(int value, int size) throws IOException {
		if(size == 1) {
			writeByte(value);
		} else if(size == 2) {
			writeShort(value);
		} else {
			writeInt(value);
		}
	}

	/**
	 * Writes the image as one PNG stream.
	 */
	public void writeImage(BufferedImage image) throws IOException {
		// The bytes go through write(byte[], int, int) into the buffer as one PNG stream, which
		// readImage takes back by stopping after IEND.
		ImageIO.write(image, "png", this);
	}
}
