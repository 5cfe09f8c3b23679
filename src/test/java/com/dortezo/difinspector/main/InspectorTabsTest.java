/*
 * Starts the application once, then hands resources to its main window through the private
 * setInterior method. Values are read back from the detail levels tab's table by choosing a panel
 * in its combo box and finding a column by its header.
 */
package com.dortezo.difinspector.main;

import static org.junit.Assert.assertEquals;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.interior.InteriorResource;
import com.dortezo.difinspector.structures.Edge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

public class InspectorTabsTest {
	
	private static Method setInterior;
	
	@BeforeClass
	public static void start() throws Exception {
		// Every test in the class shares the one window this opens, reached through
		// DifInspector.getInstance().
		DifInspector.main(new String[0]);
		// Where a successful Open hands the resource on to the tabs.
		setInterior = DifInspector.class.getDeclaredMethod("setInterior", InteriorResource.class);
		setInterior.setAccessible(true);
	}
	
	/**
	 * The value in the first row under the column, once the tab's panel menu (its second combo
	 * box) shows the panel.
	 */
	private static Object value(DetailLevelsTab tab, String panel, String column) {
		SurfaceEditorTest.find(tab, JComboBox.class).get(1).setSelectedItem(panel);
		AbstractTableModel model = (AbstractTableModel) SurfaceEditorTest.find(tab, JTable.class).get(0).getModel();
		// The column is looked up by its header text, so these checks follow header names rather
		// than column positions.
		return model.getValueAt(0, model.findColumn(column));
	}
	
	@Test
	public void opensResourceWithoutDetailLevelsOrSubObjects() throws Exception {
		// A resource with no detail levels must go through setInterior without throwing; nothing
		// else is checked.
		setInterior.invoke(DifInspector.getInstance(), new InteriorResource());
	}
	
	@Test
	public void showsEachDetailLevelValueUnderItsHeader() throws Exception {
		Interior interior = SurfaceEditorTest.floor();
		Field edges = Interior.class.getDeclaredField("edges");
		edges.setAccessible(true);
		// One edge is injected by reflection. Under Edges, row 0 shows Index "0", and its Face 2
		// column shows the last constructor argument, 4.
		edges.set(interior, new Edge[] { new Edge(1, 2, 3, 4) });
		InteriorResource resource = new InteriorResource();
		resource.getDetailLevels().add(interior);
		setInterior.invoke(DifInspector.getInstance(), resource);
		
		DetailLevelsTab tab = SurfaceEditorTest.find(DifInspector.getInstance().getContentPane(), DetailLevelsTab.class).get(0);
		// The table holds values as strings, hence the "" + conversion.
		assertEquals("" + interior.getAlarmAmbient(), value(tab, "General", "Alarm Ambient"));
		assertEquals("0", value(tab, "Edges", "Index"));
		assertEquals("4", value(tab, "Edges", "Face 2"));
	}
}
