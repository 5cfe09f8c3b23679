/*
 * Lists an interior's surfaces in a table, one row per surface, showing its texture name, plane
 * index and flip, winding range, and light map offset and size. update rebuilds the whole table
 * each time. A settled row selection goes to both the preview renderer and the surface editor, and
 * the row number is used as the surface index in each.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.render.EnumSelectionMode;
import com.dortezo.difinspector.structures.Surface;
import com.dortezo.difinspector.util.Util;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class SurfacesPanel extends SubPanel {
	private static final long serialVersionUID = -1275524771383342870L;
	
	private DefaultTableModel model;
	private JTable table;

	public SurfacesPanel() {
		setLayout(new BorderLayout());

		model = new DefaultTableModel();
		table = new JTable(model);
		table.setFillsViewportHeight(true);
		// Selecting a row highlights the surface in the preview and loads it into the surface
		// editor. Refilling the table clears the selection, which reports no row.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int row = table.getSelectedRow();
				// Without the adjusting check, a mouse drag would reload the editor for every row
				// passed over.
				if(!e.getValueIsAdjusting() && row != -1) {
					DifInspector.getInstance().getRender().setSelected(EnumSelectionMode.SURFACES, row);
					DifInspector.getInstance().getSurfaceEditor().setSurface(row);
				}
			}
		});

		JScrollPane scroll = new JScrollPane(table);
		add(scroll, BorderLayout.CENTER);
	}

	@Override
	public void update(Interior interior) {
		Surface[] surfaces = interior.getSurfaces();
		
		Vector<String> tableHeader = new Vector<String>();
		tableHeader.addElement("Index");
		tableHeader.addElement("Texture");
		tableHeader.addElement("Plane");
		tableHeader.addElement("Flipped");
		tableHeader.addElement("Winding Start");
		tableHeader.addElement("Winding Count");
		tableHeader.addElement("Map Offset");
		tableHeader.addElement("Map Size");
		
		List<List<String>> data = new ArrayList<List<String>>();
		
		// A null surface array leaves a table with only the eight column names.
		if(surfaces != null) {
			for(int i = 0; i < surfaces.length; i++) {
				Surface surface = surfaces[i];
				List<String> l = new ArrayList<String>();
				// Each row holds eight cells in the same order as the header, and the row number
				// is the surface's index in the array.
				l.add("" + i);
				l.add(surface.getTexture());
				l.add("" + surface.getPlaneIndex());
				l.add("" + surface.isPlaneFlipped());
				l.add("" + surface.getWindingStart());
				l.add("" + surface.getWindingCount());
				// Offset and size each share one cell, written as "x, y", for example "0, 16".
				l.add(surface.getMapOffsetX() + ", " + surface.getMapOffsetY());
				l.add(surface.getMapSizeX() + ", " + surface.getMapSizeY());
				data.add(l);
			}
		}
		
		// Replacing the data clears the selection, so the editor keeps its last surface until a
		// row is picked again.
		model.setDataVector(Util.stringListToStringVector(data), tableHeader);
	}
}
