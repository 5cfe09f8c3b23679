/*
 * Shows a labelled float point as two editable fields laid out left to right; setPoint writes into
 * the fields, and getPoint reads them back as a new point on each call.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.math.Point2F;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A label followed by the x and y fields of a point.
 */
public class Point2Field extends JComponent {
	private static final long serialVersionUID = 6085163950473522180L;
	
	private JLabel label;
	private FloatField xField, yField;
	
	public Point2Field(String label, Point2F point) {
		// Two pixels between the label and the fields, and none above or below.
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		
		this.label = new JLabel(label);
		xField = new FloatField(point.getX());
		yField = new FloatField(point.getY());
		
		add(this.label);
		add(xField);
		add(yField);
	}
	
	public void setPoint(Point2F point) {
		xField.setValue(point.getX());
		yField.setValue(point.getY());
	}
	
	public Point2F getPoint() {
		return new Point2F(xField.getValue(), yField.getValue());
	}
}
