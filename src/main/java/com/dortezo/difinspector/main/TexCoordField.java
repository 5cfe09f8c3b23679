/*
 * A Swing component that groups a 2-D offset field, a 2-D scale field and a rotation float field
 * in a FlowLayout. Each getter and setter forwards to one of these fields.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.math.Point2F;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;

public class TexCoordField extends JComponent {
	private static final long serialVersionUID = 2237022076014617699L;

	private Point2Field offsetField, scaleField;
	private FloatField rotField;

	public TexCoordField(Point2F offset, Point2F scale, float rotation) {
		super();

		setLayout(new FlowLayout());
		setPreferredSize(new Dimension(175, 100));

		offsetField = new Point2Field("Offset: ", offset);

		scaleField = new Point2Field("Scale: ", scale);

		rotField = new FloatField(rotation);
		// The rotation field gets bounds of -7200 to 7200 through FloatField's min and max.
		rotField.setMin(-7200);
		rotField.setMax(7200);

		add(offsetField);
		add(scaleField);
		add(rotField);
	}

	/**
	 * The offset and scale start as fresh Point2F values and the rotation starts at 0.
	 */
	public TexCoordField() {
		this(new Point2F(), new Point2F(), 0);
	}

	public void setOffset(Point2F offset) {
		offsetField.setPoint(offset);
	}

	public Point2F getOffset() {
		return offsetField.getPoint();
	}

	public void setScale(Point2F scale) {
		scaleField.setPoint(scale);
	}

	public Point2F getScale() {
		return scaleField.getPoint();
	}

	public void setRotation(float rotation) {
		rotField.setValue(rotation);
	}

	public float getRotation() {
		return rotField.getValue();
	}
}
