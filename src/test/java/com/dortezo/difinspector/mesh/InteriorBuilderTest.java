/*
 * Tests InteriorBuilder through OBJ import and texgen solving. An OBJ written to a temporary
 * folder is read with a scale of 2 as a new detail level, and its materials, triangle split,
 * winding and planes are checked. The texgen test checks that a surface's texgen maps its corners
 * to their UVs, that a triangle without area keeps the default, and that an incomplete or empty
 * vertex list builds nothing.
 */
package com.dortezo.difinspector.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.interior.InteriorResource;
import com.dortezo.difinspector.main.DifInspector;
import com.dortezo.difinspector.materials.TorqueMaterial;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.Surface;
import com.dortezo.difinspector.structures.TexGenPlanes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InteriorBuilderTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private static Point3F corner(Interior interior, Surface surface, int corner) {
		// windingStart indexes the shared windings array, whose entries are indices into the
		// points.
		return interior.getPoints()[interior.getWindings()[surface.getWindingStart() + corner]];
	}
	
	@Test
	public void importsObjAsNewDetailLevel() throws Exception {
		// A face before any usemtl and without vt, a quad, negative v//n indices, and v/t/n.
		File obj = folder.newFile("model.obj");
		// Negative indices count back from the last of the four vertices, so -4, -2 and -1 are
		// vertices 1, 3 and 4.
		Files.write(obj.toPath(), Arrays.asList("v 0 0 0", "v 2 0 0", "v 2 2 0", "v 0 2 1", "vt 0 0", "vt 1 0", "vt 1 1", "vn 0 0 1",
				"f 1 2 3", "usemtl stone", "f 1/1 2/2 3/3 4/1", "usemtl wood", "f -4//1 -2//1 -1//1", "usemtl stone", "f 1/1/1 2/2/1 3/3/1"));
		DifInspector.main(new String[0]);
		InteriorResource resource = new InteriorResource();
		// A missing file returns false, and the size check below shows it adds no detail level.
		assertFalse(resource.readOBJ(new File(folder.getRoot(), "missing.obj"), 1f));
		assertTrue(resource.readOBJ(obj, 2f));
		
		assertEquals(1, resource.getDetailLevels().size());
		Interior interior = resource.getDetailLevels().get(0);
		Surface[] surfaces = interior.getSurfaces();
		// Five surfaces: the triangle before any usemtl, the stone quad split in two, then one
		// wood and one stone triangle.
		assertEquals(5, surfaces.length);
		List<String> names = new ArrayList<String>();
		for(TorqueMaterial material : interior.getMaterialList().getMaterials()) {
			names.add(material.getName());
		}
		// A face before any usemtl gets tile_advanced. Stone, used twice, is listed once, in order
		// of first use.
		assertEquals(Arrays.asList("tile_advanced", "stone", "wood"), names);
		String[] textures = { "tile_advanced", "stone", "stone", "wood", "stone" };
		for(int i = 0; i < 5; i++) {
			assertEquals(textures[i], surfaces[i].getTexture());
			assertEquals(3, surfaces[i].getWindingCount());
		}
		// The wood face: vertices 1, 3 and 4 scaled by 2, wound the other way round (clockwise).
		assertEquals(new Point3F(0, 0, 0), corner(interior, surfaces[3], 0));
		assertEquals(new Point3F(0, 4, 2), corner(interior, surfaces[3], 1));
		assertEquals(new Point3F(4, 4, 0), corner(interior, surfaces[3], 2));
		// A counter-clockwise face seen from +z faces +z, and its winding is clockwise from there.
		PlaneF plane = interior.getPlanes()[surfaces[1].getPlaneIndex()];
		assertEquals(1f, plane.getZ(), 0f);
		assertFalse(surfaces[1].isPlaneFlipped());
		assertEquals(1f, new PlaneF(corner(interior, surfaces[1], 0), corner(interior, surfaces[1], 1), corner(interior, surfaces[1], 2)).getZ(), 0f);
	}
	
	@Test
	public void texGenGivesBackTheCornersUVs() throws Exception {
		Point3F[] positions = { new Point3F(1, 2, 3), new Point3F(4, -1, 5), new Point3F(-2, 3, 7) };
		Point2F[] uvs = { new Point2F(0.25f, 0.5f), new Point2F(2f, -1f), new Point2F(-0.5f, 3f) };
		InteriorBuilder builder = new InteriorBuilder("default");
		for(int i = 0; i < 3; i++) {
			builder.addVertex(positions[i], uvs[i], "tex");
		}
		// A triangle without area: its texgen can't be solved.
		for(int i = 0; i < 3; i++) {
			// (0, 0, 0), (1, 1, 1) and (2, 2, 2) lie on one line.
			builder.addVertex(new Point3F(i, i, i), uvs[i], "tex");
		}
		Interior interior = builder.build();
		
		Surface surface = interior.getSurfaces()[0];
		PlaneF x = surface.getTexGen().getPlaneX();
		PlaneF y = surface.getTexGen().getPlaneY();
		for(int i = 0; i < 3; i++) {
			Point3F p = positions[i];
			// x · p + d must give u at each corner within 1e-4; for example, u = 0.25 at (1, 2,
			// 3).
			assertEquals(uvs[i].getX(), x.getX() * p.getX() + x.getY() * p.getY() + x.getZ() * p.getZ() + x.getD(), 1e-4);
			assertEquals(uvs[i].getY(), y.getX() * p.getX() + y.getY() * p.getY() + y.getZ() * p.getZ() + y.getD(), 1e-4);
		}
		// The unsolvable triangle keeps the default texgen instead of failing the whole build.
		assertEquals(new TexGenPlanes(), interior.getSurfaces()[1].getTexGen());
		
		builder.addVertex(positions[0], uvs[0], "tex");
		// Seven vertices, one past two whole triangles, make build return null, and so does a
		// builder with no vertices.
		assertNull(builder.build());
		assertNull(new InteriorBuilder("default").build());
	}

}
