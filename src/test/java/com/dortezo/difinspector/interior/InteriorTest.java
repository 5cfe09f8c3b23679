/*
 * Round-trips interiors from InteriorBuilder through Interior.write and Interior.read in memory,
 * in both dialects and in versions 0 and 14, and checks that edited textures and texgens survive.
 * Other tests corrupt written bytes at computed offsets and expect the read to fail with the
 * matching error. The rest pack and unpack light map texgens and size the plane table.
 * InteriorExportTest reuses build, write and read.
 */
package com.dortezo.difinspector.interior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.mesh.InteriorBuilder;
import com.dortezo.difinspector.structures.Surface;
import com.dortezo.difinspector.structures.TexGenPlanes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

public class InteriorTest {

	/** Three triangles, two of them on one plane, with two textures. */
	static Interior build() throws Exception {
		InteriorBuilder builder = new InteriorBuilder("brick");
		float[][] corners = { { 0, 0, 0 }, { 4, 0, 0 }, { 4, 4, 0 }, { 0, 0, 0 }, { 4, 4, 0 }, { 0, 4, 0 }, { 0, 0, 0 }, { 0, 4, 0 }, { 0, 4, 4 } };
		// Nine vertices make three triangles: the two halves of a 4 by 4 floor at z = 0, textured
		// brick because i < 6, and a wall at x = 0 textured wood. UVs are x / 4 and y / 4.
		for(int i = 0; i < corners.length; i++) {
			builder.addVertex(new Point3F(corners[i][0], corners[i][1], corners[i][2]), new Point2F(corners[i][0] / 4, corners[i][1] / 4), i < 6 ? "brick" : "wood");
		}
		return builder.build();
	}

	static byte[] write(Interior interior, int version) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ReverseDataOutputStream dos = new ReverseDataOutputStream(bytes);
		assertTrue(interior.write(dos, version));
		dos.flush();
		return bytes.toByteArray();
	}

	static Interior read(byte[] bytes, boolean valid) throws Exception {
		Interior interior = new Interior();
		// The return value and whether the error list is empty must both agree with valid, so a
		// false return with no error recorded, or the reverse, fails.
		assertEquals(valid, interior.read(new ReverseDataInputStream(new ByteArrayInputStream(bytes))));
		assertEquals(valid, interior.getErrors().getCount() == 0);
		return interior;
	}

	@Test
	public void readsBackWhatItWritesInEachDialectAndVersion() throws Exception {
		// The builder makes the dialect without the unused byte, which is read only after the
		// first try fails.
		Interior tge = build();
		assertEquals(tge, read(write(tge, -1), true));
		
		java.lang.reflect.Field dialect = Interior.class.getDeclaredField("tgeaDialect");
		dialect.setAccessible(true);
		Interior tgea = build();
		// Setting the private flag by reflection gives the other dialect, the one with the unused
		// byte.
		dialect.set(tgea, true);
		byte[] tgeaBytes = write(tgea, 0);
		Interior tgeaRead = read(tgeaBytes, true);
		assertArrayEquals(tge.getSurfaces(), tgeaRead.getSurfaces());
		// Rewriting with -1 gives identical bytes, so the reader detected the dialect and -1
		// writes the interior back in the form it was read in.
		assertArrayEquals(tgeaBytes, write(tgeaRead, -1));
		
		Interior v14 = read(write(tge, 14), true);
		assertEquals(14, v14.getFileVersion());
		assertArrayEquals(tge.getSurfaces(), v14.getSurfaces());
		assertArrayEquals(tge.getPoints(), v14.getPoints());
		assertArrayEquals(tge.getPlanes(), v14.getPlanes());
		// Writing the version 14 interior at version 0 gives back one equal to the original, so
		// going from 0 to 14 and back loses nothing.
		assertEquals(tge, read(write(v14, 0), true));
	}

	@Test
	public void savesEditedTexturesAndTexGens() throws Exception {
		Interior interior = build();
		Surface surface = interior.getSurfaces()[1];
		// marble is not yet in the material list; after brick and wood it must be appended at
		// index 2.
		surface.setTexture("marble");
		surface.getTexGen().set(new PlaneF(0.5f, 0, 0, 0.25f), new PlaneF(0, 0.5f, 0, 0));
		Interior read = read(write(interior, -1), true);
		assertEquals("marble", read.getSurfaces()[1].getTexture());
		assertEquals(surface.getTexGen(), read.getSurfaces()[1].getTexGen());
		assertEquals(2, read.getMaterialList().indexOf("marble"));
	}

	/** Replaces the int at offset, counted from the end when negative. */
	static byte[] patchInt(byte[] bytes, int offset, int value) {
		byte[] copy = bytes.clone();
		// The bytes are little-endian, as the streams write them. A negative offset counts back
		// from the end: -8 on 100 bytes patches bytes 92 to 95.
		ByteBuffer.wrap(copy).order(ByteOrder.LITTLE_ENDIAN).putInt(offset < 0 ? copy.length + offset : offset, value);
		return copy;
	}

	@Test
	public void rejectsWhatTheLayoutForbids() throws Exception {
		Interior interior = build();
		byte[] v0 = write(interior, 0);
		read(patchInt(v0, 0, 15), false);
		// The three reserved ints come before the last one.
		read(patchInt(v0, -8, 1), false);
		
		// A light map texgen axis encoding above 5, found after the marker d the surface writes
		// behind it, fails in both dialects of version 0 and in version 14.
		interior.getSurfaces()[0].getLightMapTexGen().getPlaneX().setD(1234.5f);
		for(int version : new int[] { 0, 14 }) {
			byte[] bytes = write(interior, version);
			int marker = 0;
			while(ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getFloat(marker) != 1234.5f) {
				marker++;
			}
			// OR-ing 0xE0 sets the top three bits of the byte just before the marker. If that byte
			// is the high byte of a little-endian word holding the encoding from bit 13, as
			// packsLightMapTexGenAxesAndScales packs it, the encoding becomes 7.
			bytes[marker - 1] |= (byte) 0xE0;
			assertEquals("Invalid surface: surface 0", read(bytes, false).getErrors().iterator().next().toString());
		}
		
		// A sub-object key past the known types: the sub-object count follows the name buffer,
		// which is the last of seven vectors after the light maps' keep flag.
		int iend = 0;
		for(int i = 0; i + 4 <= v0.length; i++) {
			if(new String(v0, i, 4, "ISO-8859-1").equals("IEND")) {
				// The last match is kept; the + 8 steps over the four tag bytes and the four bytes
				// after them, landing on the keep flag.
				iend = i + 8;
			}
		}
		// The keep flag is one byte, so the first vector's count is the int at iend + 1.
		int solidLeaves = ByteBuffer.wrap(v0).order(ByteOrder.LITTLE_ENDIAN).getInt(iend + 1);
		// Past the flag come that count, its solidLeaves ints and six more 4-byte counts, which
		// assumes the other six vectors are empty for build()'s interior.
		int subObjects = iend + 1 + 4 + solidLeaves * 4 + 6 * 4;
		byte[] patched = new byte[v0.length + 4];
		System.arraycopy(v0, 0, patched, 0, subObjects + 4);
		System.arraycopy(v0, subObjects + 4, patched, subObjects + 8, v0.length - subObjects - 4);
		patched = patchInt(patchInt(patched, subObjects, 1), subObjects + 4, 5);
		read(patched, false);
	}

	@Test
	public void resourceKeepsWhatItsFailedDetailLevelFoundInvalid() throws Exception {
		InteriorResource resource = new InteriorResource();
		resource.getDetailLevels().add(build());
		File file = File.createTempFile("bad", ".dif");
		file.deleteOnExit();
		assertTrue(resource.write(file, -1));
		// The interior version follows the resource version, the preview flag and the level count.
		Files.write(file.toPath(), patchInt(Files.readAllBytes(file.toPath()), 9, 15));
		InteriorResource read = new InteriorResource();
		// With an int, a byte and an int before it, the patched interior version sits at 4 + 1 + 4
		// = 9.
		assertFalse(read.read(file));
		assertEquals("Unsupported interior version: 15", read.getErrors().iterator().next().toString());
	}

	@Test
	public void packsLightMapTexGenAxesAndScales() {
		for(int encoding = 0; encoding < 6; encoding++) {
			int word = (encoding << 13) | (4 << 6) | 5;
			TexGenPlanes planes = Surface.unpackLightMapTexGen(word, 1, 2);
			assertEquals(word, Surface.packLightMapTexGen(planes));
			float x = planes.getPlaneX().getX() + planes.getPlaneX().getY() + planes.getPlaneX().getZ();
			float y = planes.getPlaneY().getX() + planes.getPlaneY().getY() + planes.getPlaneY().getZ();
			// The 4 at bit 6 and the 5 in the low bits match the scales 2^-4 = 1/16 and 2^-5 =
			// 1/32. Summing a plane's three components reads its scale without naming the axis the
			// encoding chose.
			assertEquals(1f / 16, x, 0f);
			assertEquals(1f / 32, y, 0f);
		}
		// Encoding 3 with zero scale fields gives scale 1 (2^0), on y for the x plane and on z for
		// the y plane.
		TexGenPlanes yz = Surface.unpackLightMapTexGen(3 << 13, 0, 0);
		assertEquals(1f, yz.getPlaneX().getY(), 0f);
		assertEquals(1f, yz.getPlaneY().getZ(), 0f);
	}

	@Test
	public void listsEachPlaneNormalOnce() throws Exception {
		PlaneF[] planes = { new PlaneF(0, 0, 1, 2), new PlaneF(1, 0, 0, 3), new PlaneF(0, 0, 1, -5) };
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ReverseDataOutputStream dos = new ReverseDataOutputStream(bytes);
		Interior.writePlanes(dos, planes);
		dos.flush();
		// Two distinct normals, each of three 4-byte floats, follow a 4-byte count; then come a
		// 4-byte count and 6 bytes per plane: 4 + 24 + 4 + 18 = 50. The two z planes share one
		// normal despite their different d.
		assertEquals(4 + 2 * 12 + 4 + 3 * 6, bytes.size());
		
		PlaneF[] read = Interior.readPlanes(new ReverseDataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertArrayEquals(planes, read);
		assertEquals(0, read[2].getNormalIndex());
		// Normals are numbered in the order they are first seen: (0, 0, 1) gets 0 and is reused by
		// the third plane, and (1, 0, 0) gets 1.
		assertEquals(1, read[1].getNormalIndex());
	}
}
