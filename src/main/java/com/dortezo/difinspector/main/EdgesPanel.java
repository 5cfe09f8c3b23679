/*
 * Table panel listing every edge of an Interior, one row per edge with its index, two vertex
 * values and two face values. update rebuilds the header and the rows on each call and installs
 * them in the model with a single setDataVector call.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.structures.Edge;
import com.dortezo.difinspector.util.Util;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EdgesPanel extends SubPanel {
	private static final long serialVersionUID = -6923922097457175257L;
	
	private DefaultTableModel model;
	private JTable table;

	public EdgesPanel() {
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
		Edge[] edges = interior.getEdges();
		
		Vector<String> tableHeader = new Vector<String>();
		tableHeader.addElement("Index");
		tableHeader.addElement("Vertex 1");
		tableHeader.addElement("Vertex 2");
		tableHeader.addElement("Face 1");
		tableHeader.addElement("Face 2");
		
		List<List<String>> data = new ArrayList<List<String>>();
		
		// A null edge array gives an empty table that still has the header, not an error.
		if(edges != null) {
			for(int i = 0; i < edges.length; i++) {
				Edge edge = edges[i];
				List<String> l = new ArrayList<String>();
				// The index is the edge's position in the array, not a value stored in the edge.
				l.add("" + i);
				l.add("" + edge.getVertex1());
				l.add("" + edge.getVertex2());
				l.add("" + edge.getFace1());
				l.add("" + edge.getFace2());
				data.add(l);
			}
		}
		
		model.setDataVector(Util.stringListToStringVector(data), tableHeader);
	}
}
