package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.Interior;

import javax.swing.JPanel;

/**
 * A panel of the detail level and sub-object tabs that shows one part of an interior.
 */
public abstract class SubPanel extends JPanel {
	private static final long serialVersionUID = 3405196325851482061L;

	/**
	 * Replaces what the panel shows with the given interior's data.
	 */
	public abstract void update(Interior interior);
}
