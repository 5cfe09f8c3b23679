/*
 * Table panel showing the scalar properties of one Interior as a single row under thirteen named
 * columns. Each value becomes text by string concatenation, so objects such as the bounding box
 * and sphere appear through their toString.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.util.Util;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class GeneralPanel extends SubPanel {
	private static final long serialVersionUID = -6923922097457175257L;
	
	private DefaultTableModel model;
	private JTable table;

	public GeneralPanel() {
		setLayout(new BorderLayout());

		model = new DefaultTableModel();
		table = new JTable(model);
		table.setFillsViewportHeight(true);

		JScrollPane scroll = new JScrollPane(table);
		scroll.setColumnHeader(null);
		add(scroll, BorderLayout.CENTER);
	}

	@Override
	public void update(Interior interior) {
		Vector<String> tableHeader = new Vector<String>();
		
		tableHeader.addElement("Index");
		tableHeader.addElement("Detail Level");
		tableHeader.addElement("Min Pixels");
		tableHeader.addElement("Bounding Box");
		tableHeader.addElement("Bounding Sphere");
		tableHeader.addElement("Has Alarm State");
		tableHeader.addElement("Light State Entries");
		tableHeader.addElement("Triggerable Lights");
		tableHeader.addElement("Light State Flags");
		tableHeader.addElement("Coord Bin Mode");
		tableHeader.addElement("Light Map Border Size");
		tableHeader.addElement("Base Ambient");
		tableHeader.addElement("Alarm Ambient");

		List<List<String>> data = new ArrayList<List<String>>();
		
		// A null interior leaves zero rows but still installs the header.
		if(interior != null) {
			List<String> l = new ArrayList<String>();
			
			// Index is always 0 because only one row is ever built.
			l.add("0");
			// Values are added in the same order as the header names, so a new column must be
			// added to both lists at the same position.
			l.add("" + interior.getDetailLevel());
			l.add("" + interior.getMinPixels());
			l.add("" + interior.getBoundingBox());
			l.add("" + interior.getBoundingSphere());
			l.add("" + interior.isHasAlarmState());
			l.add("" + interior.getNumLightStateEntries());
			l.add("" + interior.getNumTriggerableLights());
			// The Light State Flags column is filled from getFlags.
			l.add("" + interior.getFlags());
			l.add("" + interior.getCoordBinMode());
			l.add("" + interior.getLightMapBorderSize());
			l.add("" + interior.getBaseAmbient());
			l.add("" + interior.getAlarmAmbient());
			
			data.add(l);
		}
		
		model.setDataVector(Util.stringListToStringVector(data), tableHeader);
	}
}
