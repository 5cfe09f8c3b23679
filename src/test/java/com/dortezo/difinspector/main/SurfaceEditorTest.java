/*
 * Drives the surface editor through its own Swing fields and Apply button, then checks that the
 * edit lands on the first surface of the interior. find and floor are shared with
 * InspectorTabsTest.
 */
package com.dortezo.difinspector.main;

import static org.junit.Assert.assertEquals;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.interior.InteriorResource;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point2I;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.mesh.InteriorBuilder;
import com.dortezo.difinspector.structures.Surface;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

public class SurfaceEditorTest {
	
	/**
	 * The components of the given type under the container, in the order they were added.
	 */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The search is depth-first in component order. A matching component is not searched
		// further, so a match nested inside another match is not returned.
		for(Component c : container.getComponents()) {
			if(type.isInstance(c))
				found.add(type.cast(c));
			else if(c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}
	
	/**
	 * Two triangles of a square floor.
	 */
	static Interior floor() throws Exception {
		InteriorBuilder builder = new InteriorBuilder("tex");
		float[] corners = { 0, 0, 4, 0, 4, 4, 0, 0, 4, 4, 0, 4 };
		// Twelve numbers give six (x, y) corners at z = 0: two triangles covering the 4 by 4
		// square, with default UVs and a null texture.
		for(int i = 0; i < corners.length; i += 2)
			builder.addVertex(new Point3F(corners[i], corners[i + 1], 0), new Point2F(), null);
		return builder.build();
	}
	
	@Test
	public void applyChangesSurface() throws Exception {
		DifInspector.main(new String[0]);
		InteriorResource resource = new InteriorResource();
		resource.getDetailLevels().add(floor());
		
		SurfaceEditor editor = DifInspector.getInstance().getSurfaceEditor();
		// The editor gets the resource directly here, not through the main window.
		editor.setInterior(resource);
		// The texture name is the editor's first text field.
		find(editor.getContentPane(), JTextField.class).get(0).setText("Brick");
		find(editor.getContentPane(), Point2IField.class).get(0).setPoint(new Point2I(3, 7));
		// Every button labelled Apply is clicked, not just the first one found.
		for(JButton button : find(editor.getContentPane(), JButton.class)) {
			if(button.getText().equals("Apply"))
				button.doClick();
		}
		
		Surface surface = resource.getDetailLevels().get(0).getSurfaces()[0];
		// Typed as "Brick" and stored as "brick", so the editor lowercases texture names on apply.
		assertEquals("brick", surface.getTexture());
		// The x and y of the Point2I field become the map offsets.
		assertEquals(3, surface.getMapOffsetX());
		assertEquals(7, surface.getMapOffsetY());
	}
}
