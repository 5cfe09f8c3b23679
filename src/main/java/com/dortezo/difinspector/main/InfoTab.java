/*
 * List tab summarizing the loaded interior resource: its file version, counts of detail levels and
 * of several object collections, and whether it has vehicle collisions. Each call to update clears
 * the list and refills it from DifInspector's current interior.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.InteriorResource;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InfoTab extends JPanel {
	private static final long serialVersionUID = -2966079731355627417L;
	
	private DefaultListModel<String> listModel;
	private JList<String> list;

	public InfoTab() {
		setLayout(new BorderLayout());
		
		listModel = new DefaultListModel<String>();
		list = new JList<String>(listModel);
		
		JScrollPane scroll = new JScrollPane(list);
		add(scroll, BorderLayout.CENTER);
	}
	
	public void update() {
		listModel.removeAllElements();
		
		// Unlike DetailLevelsTab, this code makes no null checks, so update needs both
		// DifInspector's instance and its interior to be set.
		InteriorResource interior = DifInspector.getInstance().getInterior();
		// The file version is taken from the first detail level; with no levels, "???" is shown
		// instead.
		if(interior.getDetailLevels().size() > 0)
			listModel.addElement("File Version: " + interior.getDetailLevels().get(0).getFileVersion());
		else
			listModel.addElement("File Version: ???");
		listModel.addElement("Num Detail Levels: " + interior.getDetailLevels().size());
		listModel.addElement("Num Sub Objects: " + interior.getSubObjects().size());
		listModel.addElement("Num Triggers: " + interior.getTriggers().size());
		listModel.addElement("Num Interior Path Followers: " + interior.getInteriorPathFollowers().size());
		listModel.addElement("Num Force Fields: " + interior.getForceFields().size());
		listModel.addElement("Num AI Special Nodes: " + interior.getAISpecialNodes().size());
		listModel.addElement("Vehicle Collisions: " + (interior.getHasVehicleCollisions() ? "Yes" : "No"));
		listModel.addElement("Num Game Entities: " + interior.getGameEntities().size());
	}
}
