package com.dortezo.difinspector.main;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A text field for a float in [min, max]. Unlike IntField it has no step buttons.
 */
public class FloatField extends JComponent {
	private static final long serialVersionUID = -1652318530772420718L;
	
	private JTextField numberTextField;
	
	private float min;
	private float max;
	
	public FloatField(float value) {
		setLayout(new BorderLayout());
		
		// Float.toString text, which Float.parseFloat reads back to the same float.
		numberTextField = new JTextField(value + "");
		
		setPreferredSize(new Dimension(60, 25));
		add(numberTextField, BorderLayout.CENTER);
		
		// The lower bound is -Float.MAX_VALUE, not Float.MIN_VALUE, which is the smallest positive
		// float.
		min = -Float.MAX_VALUE;
		max = Float.MAX_VALUE;
	}
	
	/**
	 * Text that does not parse as a float, including empty text, reads as 0. The result is
	 * clamped into [min, max].
	 */
	public float getValue() {
		float result;
		
		try {
			result = Float.parseFloat(numberTextField.getText());
		} catch(NumberFormatException e) {
			result = 0;
		}
		
		if(result < min)
			result = min;
		if(result > max)
			result = max;
		
		return result;
	}
	
	public void setValue(float value) {
		if(value < min)
			value = min;
		if(value > max)
			value = max;
		
		numberTextField.setText(value + "");
	}
	
	/**
	 * Re-clamps the current value to the new bound.
	 */
	public void setMin(float min) {
		this.min = min;
		// A value outside the new bound is pulled to it and written back into the text.
		setValue(getValue());
	}
	
	public void setMax(float max) {
		this.max = max;
		setValue(getValue());
	}
}
