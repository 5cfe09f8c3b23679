package com.dortezo.difinspector.io;

import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.math.QuatF;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Reads little-endian values, the byte order of DIF files.
 */
public class ReverseDataInputStream extends FilterInputStream {

	public ReverseDataInputStream(InputStream in) {
		super(in);
	}

	public void readFully(byte[] b) throws IOException {
		int off = 0;
		while(off < b.length) {
			// One read may return fewer bytes than asked, so this loops until b is full; end of
			// stream before then throws EOFException.
			int n = in.read(b, off, b.length - off);
			if(n < 0) {
				throw new EOFException();
			}
			off += n;
		}
	}

	public byte readByte() throws IOException {
		int b = in.read();
		if(b < 0) {
			throw new EOFException();
		}
		return (byte) b;
	}

	public int readUnsignedByte() throws IOException {
		return readByte() & 0xFF;
	}

	public boolean readBoolean() throws IOException {
		return readByte() != 0;
	}

	public int readUnsignedShort() throws IOException {
		// Low byte first, so bytes 0x34, 0x12 give 0x1234. Java evaluates the left operand first,
		// which keeps this order.
		return readUnsignedByte() | (readUnsignedByte() << 8);
	}

	public int readInt() throws IOException {
		// Two halves, low half first; a U32 above 0x7FFFFFFF comes back as a negative int.
		return readUnsignedShort() | (readUnsignedShort() << 16);
	}

	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}

	/**
	 * A U8 length, then that many ISO-8859-1 bytes.
	 */
	public String readString() throws IOException {
		// The length is one unsigned byte, so a string read here holds at most 255 bytes.
		byte[] b = new byte[readUnsignedByte()];
		readFully(b);
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	public Point3F readPoint3F() throws IOException {
		return new Point3F(readFloat(), readFloat(), readFloat());
	}

	public PlaneF readPlaneF() throws IOException {
		return new PlaneF(readFloat(), readFloat(), readFloat(), readFloat());
	}

	/**
	 * Reads one U32 count, then that many points.
	 */
	public Point3F[] readPoint3FVector() throws IOException {
		// A count with its top bit set reads as negative, and the allocation then throws
		// NegativeArraySizeException.
		Point3F[] points = new Point3F[readInt()];
		for(int i = 0; i < points.length; i++) {
			points[i] = readPoint3F();
		}
		return points;
	}

	public QuatF readQuatF() throws IOException {
		return new QuatF(readFloat(), readFloat(), readFloat(), readFloat());
	}

	/**
	 * Reads one U32 count, then that many values of size bytes each (1, 2 or 4, unsigned below 4).
	 */
	public int[] readVector(int size) throws IOException {
		int[] values = new int[readInt()];
		for(int i = 0; i < values.length; i++) {
			values[i] = readValue(size);
		}
		return values;
	}

	/**
	 * Reads one U32 count, then that many records whose fields have the given sizes in bytes.
	 */
	public int[][] readRecords(int... sizes) throws IOException {
		int[][] records = new int[readInt()][sizes.length];
		for(int[] record : records) {
			for(int j = 0; j < sizes.length; j++) {
				record[j] = readValue(sizes[j]);
			}
		}
		return records;
	}

	/**
	 * Any size other than 1 or 2 reads four bytes.
	 */
	public int readValue(int size) throws IOException {
		if(size == 1) {
			return readUnsignedByte();
		} else if(size == 2) {
			return readUnsignedShort();
		}
		return readInt();
	}

	/**
	 * Reads one embedded PNG: the signature, then chunks up to and including IEND, and not a byte
	 * further.
	 */
	public BufferedImage readImage() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		byte[] signature = new byte[8];
		readFully(signature);
		png.write(signature);
		String type;
		do {
			byte[] header = new byte[8];
			readFully(header);
			png.write(header);
			// PNG chunk lengths are big-endian, unlike the rest of the file, so they are assembled
			// here by hand.
			int length = ((header[0] & 0xFF) << 24) | ((header[1] & 0xFF) << 16) | ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
			type = new String(header, 4, 4, StandardCharsets.ISO_8859_1);
			// The 4 extra bytes are the chunk's CRC, copied so that ImageIO gets whole chunks.
			byte[] data = new byte[length + 4];
			readFully(data);
			png.write(data);
		} while(!type.equals("IEND"));
		return ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
	}
}
