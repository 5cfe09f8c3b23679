/*
 * A small fixed-size window tied to one surface editor. setData copies a surface's offset, scale
 * and rotation into the field, and the Apply button sends whatever the field holds at that moment
 * back to the same editor.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.materials.TexData;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Edits a surface's texture mapping as offset, scale and rotation; Apply hands them to the
 * surface editor, which turns them into its plane fields.
 */
public class SetCoordsWindow extends JFrame {
	private static final long serialVersionUID = 5188802417404924566L;
	
	private SurfaceEditor editor;
	private TexCoordField texCoordField;
	private JButton applyButton;
	
	public SetCoordsWindow(SurfaceEditor editor) {
		super();
		
		this.editor = editor;
		
		setTitle("Texture Coords");
		setSize(200, 180);
		setResizable(false);
		// Closing only hides the window, so the same instance and its field values can be shown
		// again.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		
		texCoordField = new TexCoordField();
		
		applyButton = new JButton("Apply");
		applyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				apply();
			}
		});
		
		setLayout(new FlowLayout());
		add(texCoordField);
		add(applyButton);
		// Null centres the window on the screen; this call comes after setSize, so the centring
		// uses the final size.
		setLocationRelativeTo(null);
	}
	
	public void setData(TexData data) {
		texCoordField.setOffset(data.getOffset());
		texCoordField.setScale(data.getScale());
		texCoordField.setRotation(data.getRotation());
	}
	
	private void apply() {
		// The values are read when the button is clicked, so edits made after setData are what the
		// editor receives.
		editor.setTexGen(texCoordField.getOffset(), texCoordField.getScale(), texCoordField.getRotation());
	}
}
