/*
 * Lets the user pick a sub-object of the current interior and one of the registered panels, and
 * shows that panel fed with that sub-object. Both combo boxes route selection changes to
 * setDisplay, which swaps the centre panel. update rebuilds the sub-object list from DifInspector
 * and must be called again when the interior changes.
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

public class SubObjectsTab extends JPanel {
	
	private static final long serialVersionUID = -5578301654094737597L;
	
	/**
	 * Keys are the menu labels; HashMap order decides the menu order, not insertion order.
	 */
	private Map<String, SubPanel> panels;
	private JComboBox<String> levels;
	private JComboBox<String> menu;
	
	private SubPanel displayedPanel;
	
	public SubObjectsTab() {
		super();
		
		this.panels = new HashMap<>();
		// Runs before the menu is built, since the menu items come from this map's keys.
		this.addPanels();
		
		this.setLayout(new BorderLayout());
		
		this.levels = new JComboBox<String>();
		this.levels.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					setDisplay(menu.getSelectedItem().toString());
				}
			}
		});
		
		this.menu = new JComboBox<String>();
		for(String s : panels.keySet()) {
			this.menu.addItem(s);
		}
		
		this.menu.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					setDisplay(e.getItem().toString());
				}
			}
		});
		
		JPanel menus = new JPanel();
		menus.add(levels);
		menus.add(menu);
		this.add(menus, BorderLayout.NORTH);
		
		this.update();
	}

	public void addPanels() {
		this.panels.put("Materials", new MaterialsPanel());
		this.panels.put("Edges", new EdgesPanel());
	}
	
	public void setDisplay(String option) {
		if(this.displayedPanel != null) {
			this.remove(displayedPanel);
		}
		
		// An unknown option leaves displayedPanel null, so the next call removes nothing.
		this.displayedPanel = panels.get(option);
		
		if(this.displayedPanel != null) {
			// With no constraint BorderLayout puts the panel in CENTER, below the menus.
			this.add(displayedPanel);
			if(null != DifInspector.getInstance()) {
				// Index -1 means no sub-object is listed; the panel is then shown without being
				// updated.
				if(null != DifInspector.getInstance().getInterior() && this.levels.getSelectedIndex() >= 0)
					this.displayedPanel.update(DifInspector.getInstance().getInterior().getSubObjects().get(this.levels.getSelectedIndex()));
			}
			this.displayedPanel.revalidate();
		}else {
			System.err.println("Could not find panel: " + option);
		}
	}
	
	public void update() {
		this.levels.removeAllItems();
		if(null != DifInspector.getInstance()) {
			if(null != DifInspector.getInstance().getInterior()) {
				InteriorResource res = DifInspector.getInstance().getInterior();
				for(int i = 0; i < res.getSubObjects().size(); i++) {
					this.levels.addItem("Sub Object: " + i);
				}
			}
		}
		if(levels.getItemCount() > 0) levels.setSelectedIndex(0);
		this.menu.setSelectedIndex(0);
		// setSelectedIndex(0) fires no event when index 0 was already selected, so the display is
		// refreshed here directly.
		setDisplay(this.menu.getSelectedItem().toString());
	}
}
