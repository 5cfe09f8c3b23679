/*
 * Swing tab that shows one chosen data panel for one chosen detail level of the loaded interior.
 * Two combo boxes drive it: levels picks the detail level index and menu picks the panel name.
 * Either selection calls setDisplay, which swaps the panel in the layout and feeds it that level's
 * Interior. update rebuilds the level list from DifInspector's current interior and resets both
 * boxes.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.InteriorResource;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class DetailLevelsTab extends JPanel {
	private static final long serialVersionUID = -5578301654094737597L;
	/**
	 * This is a HashMap, so the menu lists names in hash order rather than in the order addPanels
	 * inserts them, and index 0 in update is whichever name comes first.
	 */
	private Map<String, SubPanel> panels = new HashMap<String, SubPanel>();
	private JComboBox<String> levels;
	private JComboBox<String> menu;
	
	private SubPanel displayedPanel;
	
	public DetailLevelsTab() {
		// The panels must exist before the menu is filled from panels.keySet below.
		addPanels();
		
		setLayout(new BorderLayout());
		
		levels = new JComboBox<String>();
		levels.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Uses menu's current selection, so changing the level re-shows the same kind of
				// panel for the new level.
				if(e.getStateChange() == ItemEvent.SELECTED)
					setDisplay(menu.getSelectedItem().toString());
			}
		});
		
		menu = new JComboBox<String>();
		for(String s : panels.keySet())
			menu.addItem(s);

		menu.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED)
					setDisplay(e.getItem().toString());
			}
		});
		
		JPanel menus = new JPanel();
		menus.add(levels);
		menus.add(menu);
		
		add(menus, BorderLayout.NORTH);
		

		// Runs only after both combo boxes are built, since update clears levels and selects menu
		// index 0.
		update();
	}
	
	public void addPanels() {
		panels.put("Materials", new MaterialsPanel());
		panels.put("Edges", new EdgesPanel());
		panels.put("Surfaces", new SurfacesPanel());
		panels.put("Points", new PointsPanel());
		panels.put("General", new GeneralPanel());
		panels.put("Planes", new PlanesPanel());
	}
	
	/**
	 * Swaps the shown panel. An unknown name leaves nothing displayed and only logs. The interior
	 * update indexes by the levels selection, so without a level the panel is not updated.
	 */
	public void setDisplay(String option) {
		if(displayedPanel != null) {
			remove(displayedPanel);
		}
		
		displayedPanel = panels.get(option);
		if(displayedPanel != null) {
			// Added with no constraint, which BorderLayout places in CENTER below the menus row.
			add(displayedPanel);
			
			if(DifInspector.getInstance() != null && DifInspector.getInstance().getInterior() != null && levels.getSelectedIndex() >= 0)
				displayedPanel.update(DifInspector.getInstance().getInterior().getDetailLevels().get(levels.getSelectedIndex()));
			displayedPanel.revalidate();
		} else {
			System.err.println("Could not find panel: " + option);
		}
	}
	
	public void update() {
		levels.removeAllItems();
		
		if(DifInspector.getInstance() != null && DifInspector.getInstance().getInterior() != null) {
			InteriorResource interior = DifInspector.getInstance().getInterior();
			for(int i = 0; i < interior.getDetailLevels().size(); i++) {
				levels.addItem("Detail Level: " + i);
			}
		}
		
		if(levels.getItemCount() > 0)
			levels.setSelectedIndex(0);
		
		// menu always holds the six names from addPanels, so index 0 is valid even when no
		// interior is loaded.
		menu.setSelectedIndex(0);
		setDisplay(menu.getSelectedItem().toString());
	}
}
