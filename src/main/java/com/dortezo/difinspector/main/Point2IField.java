package com.dortezo.difinspector.main;

import com.dortezo.difinspector.math.Point2I;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A label followed by the x and y fields of an integer point. The fields take any value from 0 up,
 * which holds every map offset and size a surface stores.
 */
public class Point2IField extends JComponent {
	private static final long serialVersionUID = -3339036431262342866L;
	
	private JLabel label;
	private IntField xField, yField;
	
	public Point2IField(String label) {
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		
		this.label = new JLabel(label);
		xField = new IntField(0);
		yField = new IntField(0);
		// Lifts the upper limit to the largest int so large offsets and sizes fit.
		xField.setMax(Integer.MAX_VALUE);
		yField.setMax(Integer.MAX_VALUE);
		// A fixed preferred size keeps both fields the same width whatever they hold.
		xField.setPreferredSize(new Dimension(120, 25));
		yField.setPreferredSize(new Dimension(120, 25));
		
		add(this.label);
		add(xField);
		add(yField);
	}
	
	public void setPoint(Point2I point) {
		xField.setValue(point.getX());
		yField.setValue(point.getY());
	}
	
	public Point2I getPoint() {
		// A new point is built from the fields on each call.
		return new Point2I(xField.getValue(), yField.getValue());
	}
}
