/*
 * Shows an interior's material list as a two-column table of index and name, and rebuilds it from
 * scratch on each update call.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.materials.TorqueMaterial;
import com.dortezo.difinspector.util.Util;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class MaterialsPanel extends SubPanel {
	private static final long serialVersionUID = 2617432075166924013L;
	
	/**
	 * One model is kept for the life of the panel, and update swaps its contents rather than
	 * building a new table.
	 */
	private DefaultTableModel model;
	private JTable table;

	public MaterialsPanel() {
		setLayout(new BorderLayout());

		model = new DefaultTableModel();
		table = new JTable(model);
		table.setFillsViewportHeight(true);

		JScrollPane scroll = new JScrollPane(table);
		add(scroll, BorderLayout.CENTER);
	}

	@Override
	public void update(Interior interior) {
		// The indexes shown are positions in this list, counted from 0.
		List<TorqueMaterial> materials = interior.getMaterialList().getMaterials();
		
		Vector<String> tableHeader = new Vector<String>();
		tableHeader.addElement("Index");
		tableHeader.addElement("Name");
		
		List<List<String>> data = new ArrayList<List<String>>();
		
		for(int i = 0; i < materials.size(); i++) {
			List<String> l = new ArrayList<String>();
			l.add("" + i);
			l.add(materials.get(i).getName());
			data.add(l);
		}
		
		// setDataVector replaces every row and the header at once, so rows from the previous
		// interior do not linger.
		model.setDataVector(Util.stringListToStringVector(data), tableHeader);
	}
}
