/*
 * Exports an InteriorResource to map, csx and raw files in a temporary folder and parses each file
 * back. The map test builds a tetrahedron and gives it one hand-written convex hull: the hull is
 * read from bytes through ConvexHullList and set on the interior by reflection. Each face line is
 * then turned back into a plane, which must face outward and carry the texture of the surface
 * lying on it. The csx and raw tests export the three triangles from InteriorTest.build, checking
 * XML element counts and that each raw triangle lies on its surface's plane.
 */
package com.dortezo.difinspector.interior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.mesh.InteriorBuilder;
import com.dortezo.difinspector.structures.ConvexHullList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InteriorExportTest {

	/**
	 * The JUnit rule gives each test a fresh folder and deletes it afterwards, so the fixed x.map,
	 * x.csx and x.raw names never meet a file left by another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private InteriorResource resource() throws Exception {
		InteriorResource resource = new InteriorResource();
		resource.getDetailLevels().add(InteriorTest.build());
		return resource;
	}

	/** The points of a line's "( x y z )" groups or of its nine numbers. */
	private static List<Point3F> points(String line) {
		// With the brackets removed, the numbers come first. The loop stops at the ninth token, so
		// at most three points are made and any texture name after them is never parsed as a
		// float. A raw line of nine numbers gives three points the same way.
		String[] v = line.replaceAll("[()]", " ").trim().split("\\s+");
		List<Point3F> points = new ArrayList<Point3F>();
		for(int i = 0; i + 2 < Math.min(v.length, 9); i += 3) {
			points.add(new Point3F(Float.parseFloat(v[i]), Float.parseFloat(v[i + 1]), Float.parseFloat(v[i + 2])));
		}
		return points;
	}

	/**
	 * A tetrahedron whose floor is two triangles, under one convex hull over its four corners that
	 * lists each plane once, the floor's second triangle's not, and leaves the slanted face's
	 * surface out.
	 */
	private static Interior tetrahedron() throws Exception {
		InteriorBuilder builder = new InteriorBuilder("brick");
		float[][] corners = { { 0, 0, 0 }, { 0, 4, 0 }, { 2, 2, 0 }, { 0, 0, 0 }, { 2, 2, 0 }, { 4, 0, 0 }, { 0, 0, 0 }, { 4, 0, 0 }, { 0, 0, 4 },
				{ 0, 0, 0 }, { 0, 0, 4 }, { 0, 4, 0 }, { 4, 0, 0 }, { 0, 4, 0 }, { 0, 0, 4 } };
		for(int i = 0; i < corners.length; i++) {
			// Fifteen vertices make five triangles. The first six vertices are the two floor
			// halves, split at (2, 2, 0) on the edge x + y = 4, and get brick; the three side
			// faces get wood.
			builder.addVertex(new Point3F(corners[i][0], corners[i][1], corners[i][2]), new Point2F(corners[i][0] / 4, corners[i][1] / 4), i < 6 ? "brick" : "wood");
		}
		Interior interior = builder.build();
		List<Point3F> points = Arrays.asList(interior.getPoints());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ReverseDataOutputStream dos = new ReverseDataOutputStream(bytes);
		// One hull: its points, extent, surfaces and planes from 0, then no emit strings.
		dos.writeInt(1);
		dos.writeInt(0);
		dos.writeShort(4);
		for(int i = 0; i < 6; i++) {
			// With i % 2 * 4, the six floats read 0, 4, 0, 4, 0, 4, matching the corners' span
			// from 0 to 4 on every axis.
			dos.writeFloat(i % 2 * 4);
		}
		dos.writeInt(0);
		dos.writeShort(4);
		for(int i = 0; i < 5; i++) {
			dos.writeInt(0);
		}
		// Corner indices are looked up by value among the built points, so this follows whatever
		// order the builder stored them in.
		dos.writeVector(new int[] { points.indexOf(new Point3F(0, 0, 0)), points.indexOf(new Point3F(4, 0, 0)), points.indexOf(new Point3F(0, 4, 0)), points.indexOf(new Point3F(0, 0, 4)) }, 4);
		dos.writeVector(new int[] { 0, 2, 3, 4 }, 2);
		dos.writeInt(0);
		dos.writeVector(new int[] { 0, 1, 2, 3 }, 4);
		for(int i = 0; i < 3; i++) {
			dos.writeInt(0);
		}
		dos.flush();
		ConvexHullList hulls = new ConvexHullList();
		// The hull goes through ConvexHullList's own reader, so the bytes above must follow
		// exactly the layout that read expects.
		hulls.read(new ReverseDataInputStream(new ByteArrayInputStream(bytes.toByteArray())), false);
		Field field = Interior.class.getDeclaredField("convexHulls");
		field.setAccessible(true);
		// The hull is set by reflection on the private field, replacing the value the builder left
		// there.
		field.set(interior, hulls);
		return interior;
	}

	@Test
	public void exportsMapBrushWithAnOutwardFacePerHullPlane() throws Exception {
		File map = new File(folder.getRoot(), "x.map");
		// A resource with no detail levels exports nothing: exportMap returns false and no file is
		// created.
		assertFalse(new InteriorResource().exportMap(map));
		assertFalse(map.exists());
		InteriorResource resource = new InteriorResource();
		resource.getDetailLevels().add(tetrahedron());
		assertTrue(resource.exportMap(map));
		
		List<String> lines = Files.readAllLines(map.toPath());
		assertEquals("\"classname\" \"worldspawn\"", lines.get(1));
		// Subtracting the worldspawn entity's own opening brace leaves exactly one brush, the
		// single hull.
		assertEquals(1, lines.stream().filter(l -> l.equals("{")).count() - 1);
		List<String> textures = new ArrayList<String>();
		for(String line : lines) {
			if(!line.startsWith("(")) {
				continue;
			}
			List<Point3F> p = points(line);
			PlaneF plane = new PlaneF(p.get(0), p.get(1), p.get(2));
			for(Point3F corner : new Point3F[] { new Point3F(0, 0, 0), new Point3F(4, 0, 0), new Point3F(0, 4, 0), new Point3F(0, 0, 4) }) {
				// Every corner must lie on the plane or behind it (distance below 1e-5), so the
				// three points wind each face outward. Reversed, the floor would put the apex (0,
				// 0, 4) at about +4.
				assertTrue(plane.getDistanceToPoint(corner) < 1e-5f);
			}
			// The texture is the first word after the last ") ", which closes the third point.
			String texture = line.substring(line.lastIndexOf(") ") + 2).split(" ")[0];
			textures.add(texture);
			// The slanted face, which no surface of the hull lies on.
			assertEquals(plane.getX() > 0, texture.equals("NULL"));
		}
		// Four faces: the floor once though it is two triangles, then the two wood walls, then the
		// slanted face as NULL.
		assertEquals(Arrays.asList("brick", "wood", "wood", "NULL"), textures);
	}

	@Test
	public void exportsCsxAsXmlWithTheSameBrushes() throws Exception {
		File csx = new File(folder.getRoot(), "x.csx");
		assertTrue(resource().exportCsx(csx));
		
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(csx);
		// The three triangles of build() each become a brush of their own.
		assertEquals(3, doc.getElementsByTagName("Brush").getLength());
		Element brush = (Element) doc.getElementsByTagName("Brush").item(0);
		assertEquals(3, brush.getElementsByTagName("Vertex").getLength());
		Element face = (Element) brush.getElementsByTagName("Face").item(0);
		assertEquals("brick", face.getAttribute("material"));
		assertEquals(11, face.getAttribute("texgens").split(" ").length);
		assertEquals(3, ((Element) face.getElementsByTagName("Indices").item(0)).getAttribute("indices").split(" ").length);
	}

	@Test
	public void exportsRawTriangleOnItsSurfacePlane() throws Exception {
		File raw = new File(folder.getRoot(), "x.raw");
		InteriorResource resource = resource();
		assertTrue(resource.exportRaw(raw));
		
		List<String> lines = Files.readAllLines(raw.toPath());
		// There is one line per surface, and line i is checked against surface i's plane, so the
		// export must keep surface order.
		assertEquals(3, lines.size());
		Interior interior = resource.getDetailLevels().get(0);
		for(int i = 0; i < lines.size(); i++) {
			PlaneF plane = interior.getPlanes()[interior.getSurfaces()[i].getPlaneIndex()];
			for(Point3F p : points(lines.get(i))) {
				assertEquals(0f, plane.getDistanceToPoint(p), 1e-5f);
			}
		}
	}
}
