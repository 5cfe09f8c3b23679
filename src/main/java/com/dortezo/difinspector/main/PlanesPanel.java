/*
 * Lists an interior's planes as rows of index, x, y, z and d. Picking a row highlights that plane
 * in the preview through the renderer's selection.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.math.PlaneF;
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

public class PlanesPanel extends SubPanel {
	private static final long serialVersionUID = -8702316524911870648L;
	
	private DefaultTableModel model;
	private JTable table;

	public PlanesPanel() {
		setLayout(new BorderLayout());

		model = new DefaultTableModel();
		table = new JTable(model);
		table.setFillsViewportHeight(true);
		// Selecting a row highlights the plane in the preview.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// No sorter is set, so the view row is the plane's index in the interior's array.
				int row = table.getSelectedRow();
				// Acts only once the selection settles, and ignores -1, which means no row is
				// selected.
				if(!e.getValueIsAdjusting() && row != -1)
					DifInspector.getInstance().getRender().setSelected(EnumSelectionMode.PLANES, row);
			}
		});

		JScrollPane scroll = new JScrollPane(table);
		add(scroll, BorderLayout.CENTER);
	}

	@Override
	public void update(Interior interior) {
		// The planes are read again on each call, so the table matches the interior passed in.
		PlaneF[] planes = interior.getPlanes();
		
		Vector<String> tableHeader = new Vector<String>();
		tableHeader.addElement("Index");
		tableHeader.addElement("X");
		tableHeader.addElement("Y");
		tableHeader.addElement("Z");
		tableHeader.addElement("D");
		
		List<List<String>> data = new ArrayList<List<String>>();
		
		// With no plane array the table still gets its headers but no rows.
		if(planes != null) {
			for(int i = 0; i < planes.length; i++) {
				List<String> l = new ArrayList<String>();
				l.add("" + i);
				l.add("" + planes[i].getX());
				l.add("" + planes[i].getY());
				l.add("" + planes[i].getZ());
				l.add("" + planes[i].getD());
				data.add(l);
			}
		}
		
		// Replaces all rows and headers in one call.
		model.setDataVector(Util.stringListToStringVector(data), tableHeader);
	}
}
