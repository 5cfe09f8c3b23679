package com.dortezo.difinspector.main;

import com.dortezo.difinspector.math.PlaneF;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A label followed by the x, y, z and d fields of a plane.
 */
public class PlaneField extends JComponent {
	private static final long serialVersionUID = 8411650270693180215L;
	
	private JLabel label;
	private FloatField xField, yField, zField, dField;
	
	public PlaneField(String label) {
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		
		this.label = new JLabel(label);
		// All four fields start at 0 until setPlane is called.
		xField = new FloatField(0);
		yField = new FloatField(0);
		zField = new FloatField(0);
		dField = new FloatField(0);
		
		add(this.label);
		add(xField);
		add(yField);
		add(zField);
		add(dField);
	}
	
	/**
	 * Each value passes through FloatField.setValue, so it is clamped to that field's bounds,
	 * which are unlimited unless set.
	 */
	public void setPlane(PlaneF plane) {
		xField.setValue(plane.getX());
		yField.setValue(plane.getY());
		zField.setValue(plane.getZ());
		dField.setValue(plane.getD());
	}
	
	/**
	 * A new plane each call, so the caller may keep it.
	 */
	public PlaneF getPlane() {
		return new PlaneF(xField.getValue(), yField.getValue(), zField.getValue(), dField.getValue());
	}
}
