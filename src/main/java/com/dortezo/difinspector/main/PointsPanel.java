/*
 * Lists an interior's points in a table with index and x, y, z columns, which update rebuilds in
 * full each time it is called. Each settled row selection is passed to the preview renderer as a
 * point selection, and the row number is used as the point's index.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.render.EnumSelectionMode;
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

public class PointsPanel extends SubPanel {
	private static final long serialVersionUID = 4961283054416370253L;
	
	private DefaultTableModel model;
	private JTable table;

	public PointsPanel() {
		setLayout(new BorderLayout());

		model = new DefaultTableModel();
		table = new JTable(model);
		table.setFillsViewportHeight(true);
		// Selecting a row highlights the point in the preview.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int row = table.getSelectedRow();
				// Skips the in-between events of a drag, and the -1 reported when no row is
				// selected.
				if(!e.getValueIsAdjusting() && row != -1)
					DifInspector.getInstance().getRender().setSelected(EnumSelectionMode.POINTS, row);
			}
		});

		JScrollPane scroll = new JScrollPane(table);
		add(scroll, BorderLayout.CENTER);
	}

	@Override
	public void update(Interior interior) {
		Point3F[] points = interior.getPoints();
		
		Vector<String> tableHeader = new Vector<String>();
		tableHeader.addElement("Index");
		tableHeader.addElement("X");
		tableHeader.addElement("Y");
		tableHeader.addElement("Z");
		
		List<List<String>> data = new ArrayList<List<String>>();
		
		// A null point array leaves a table with only the column names.
		if(points != null) {
			for(int i = 0; i < points.length; i++) {
				List<String> l = new ArrayList<String>();
				// Row order matches array order and no sorter is set, so a selected row number is
				// also the point's index.
				l.add("" + i);
				l.add("" + points[i].getX());
				l.add("" + points[i].getY());
				l.add("" + points[i].getZ());
				data.add(l);
			}
		}
		
		// Replaces rows and columns together, which also clears the current selection.
		model.setDataVector(Util.stringListToStringVector(data), tableHeader);
	}
}
