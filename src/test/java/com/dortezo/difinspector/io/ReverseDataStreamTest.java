/*
 * Checks that ReverseDataOutputStream writes bytes, shorts, ints, floats and strings
 * little-endian, byte for byte, and that ReverseDataInputStream reads each back. It also checks
 * that reading an image stops at the image's end, leaving the data after it readable.
 */
package com.dortezo.difinspector.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ReverseDataStreamTest {

	@Test
	public void writesEachSizeLittleEndian() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ReverseDataOutputStream dos = new ReverseDataOutputStream(bytes);
		dos.writeByte(0xFE);
		dos.writeShort(0xFEDC);
		dos.writeInt(0x12345678);
		dos.writeFloat(1f);
		dos.writeString("\u00e9");
		dos.flush();
		// 0xFEDC is stored as DC FE, 0x12345678 as 78 56 34 12, and 1f (0x3F800000) as 00 00 80
		// 3F. The string is a length byte of 1 followed by the single byte 0xE9 for é.
		assertArrayEquals(new byte[] { (byte) 0xFE, (byte) 0xDC, (byte) 0xFE, 0x78, 0x56, 0x34, 0x12, 0, 0, (byte) 0x80, 0x3F, 1, (byte) 0xE9 }, bytes.toByteArray());
		
		ReverseDataInputStream dis = new ReverseDataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(0xFE, dis.readUnsignedByte());
		assertEquals(0xFEDC, dis.readUnsignedShort());
		assertEquals(0x12345678, dis.readInt());
		assertEquals(1f, dis.readFloat(), 0f);
		assertEquals("\u00e9", dis.readString());
	}

	@Test
	public void readsAnImageUpToItsEndAndNoFurther() throws Exception {
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		image.setRGB(2, 1, 0x123456);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ReverseDataOutputStream dos = new ReverseDataOutputStream(bytes);
		dos.writeImage(image);
		dos.writeInt(42);
		dos.flush();
		
		ReverseDataInputStream dis = new ReverseDataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		BufferedImage read = dis.readImage();
		// The mask drops the alpha byte that getRGB adds.
		assertEquals(0x123456, read.getRGB(2, 1) & 0xFFFFFF);
		assertEquals(42, dis.readInt());
	}
}
