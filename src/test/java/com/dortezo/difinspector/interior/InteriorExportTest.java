package com.dortezo.difinspector.interior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point3F;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InteriorExportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private InteriorResource resource() throws Exception {
		InteriorResource resource = new InteriorResource();
		resource.getDetailLevels().add(InteriorTest.build());
		return resource;
	}

	/** The points of a line's "( x y z )" groups or of its nine numbers. */
	private static List<Point3F> points(String line) {
		String[] v = line.replaceAll("[()]", " ").trim().split("\\s+");
		List<Point3F> points = new ArrayList<Point3F>();
		for(int i = 0; i + 2 < Math.min(v.length, 9); i += 3) {
			points.add(new Point3F(Float.parseFloat(v[i]), Float.parseFloat(v[i + 1]), Float.parseFloat(v[i + 2])));
		}
		return points;
	}

	@Test
	public void exportsMapBrushPerHullWithPlanesThroughThreePoints() throws Exception {
		File map = new File(folder.getRoot(), "x.map");
		assertFalse(new InteriorResource().exportMap(map));
		assertFalse(map.exists());
		assertTrue(resource().exportMap(map));
		
		List<String> lines = Files.readAllLines(map.toPath());
		assertEquals("\"classname\" \"worldspawn\"", lines.get(1));
		List<String> planes = new ArrayList<String>();
		for(String line : lines) {
			if(line.startsWith("(")) {
				planes.add(line);
			}
		}
		assertEquals(3, lines.stream().filter(l -> l.equals("{")).count() - 1);
		assertEquals(3, planes.size());
		List<Point3F> p = points(planes.get(2));
		PlaneF plane = new PlaneF(p.get(0), p.get(1), p.get(2));
		assertEquals(1f, Math.abs(plane.getX()), 1e-6f);
		assertTrue(planes.get(2).contains(") wood "));
	}

	@Test
	public void exportsCsxAsXmlWithTheSameBrushes() throws Exception {
		File csx = new File(folder.getRoot(), "x.csx");
		assertTrue(resource().exportCsx(csx));
		
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(csx);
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
