/*
 * Integer spinner component: a text field between a decrement and an increment button, clamped to
 * [min, max], which is 0 to 100 by default. Key events from the text field are re-fired to the
 * component's own key listeners, with the component itself as source. Value-change listeners are
 * notified by the buttons, and by Enter when the typed text differs from the last accepted text.
 * lastValue holds that text and is refreshed on every setValue.
 */
package com.dortezo.difinspector.main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class IntField extends JComponent {
	private static final long serialVersionUID = 7230243367647067418L;
	
	private JTextField numberTextField;
	private JButton incButton;
	private JButton decButton;
	
	/**
	 * Text of the last accepted value, compared with the field's text on Enter to decide whether
	 * to notify.
	 */
	private String lastValue;
	private int min;
	private int max;
	
	public IntField(int value) {
		setLayout(new BorderLayout());
		
		numberTextField = new JTextField(value + "");
		
		setPreferredSize(new Dimension(175, 25));
		numberTextField.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				for(KeyListener l : IntField.this.getKeyListeners()) {
					// Copies the event with IntField as its source, so listeners added to this
					// component see it as their own.
					KeyEvent ev = new KeyEvent(IntField.this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
					l.keyTyped(ev);
				}
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
				for(KeyListener l : IntField.this.getKeyListeners()) {
					KeyEvent ev = new KeyEvent(IntField.this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
					l.keyReleased(ev);
				}
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				for(KeyListener l : IntField.this.getKeyListeners()) {
					KeyEvent ev = new KeyEvent(IntField.this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
					l.keyPressed(ev);
				}
				
				// Enter commits: notify only if the text parses within range and has changed, then
				// clamp and record the text. For example, with range 0 to 100, last text "5" and
				// typed "150", hasValueChanged is false, so no event fires, and updateValueChanged
				// resets the field to "100".
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					if(hasValueChanged()) {
						fireValueChangedEvent();
					}
					
					updateValueChanged();
				}
			}
		});
		
		incButton = new JButton(">");
		incButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				increase();
			}
		});
		
		decButton = new JButton("<");
		decButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				decrease();
			}
		});
		
		add(incButton, BorderLayout.EAST);
		add(numberTextField, BorderLayout.CENTER);
		add(decButton, BorderLayout.WEST);
		
		min = 0;
		max = 100;
		
		updateValueChanged();
	}

	/**
	 * Notifies even when the value is already at max: setValue clamps, so the value stays the same
	 * but listeners still get an event.
	 */
	protected void increase() {
		setValue(getValue() + 1);
		fireValueChangedEvent();
	}

	protected void decrease() {
		setValue(getValue() - 1);
		fireValueChangedEvent();
	}
	
	/**
	 * Clamps the parsed value and then records the field's text as accepted; setValue calls back
	 * into this method, so the nested call sets lastValue first.
	 */
	protected void updateValueChanged() {
		int value = getValue();
		if(value < min)
			setValue(min);
		if(value > max)
			setValue(max);
		
		lastValue = numberTextField.getText();
	}
	
	protected boolean hasValueChanged() {
		int value = getValue();
		if(value < min || value > max)
			return false;
		
		// Compares text, not numbers, so "007" after "7" counts as a change.
		return !lastValue.equals(numberTextField.getText());
	}

	protected void fireValueChangedEvent() {
		ValueChangedEvent event = new ValueChangedEvent(this, ValueChangedEvent.VALUE_CHANGED_DEFAULT);
		for(ValueChangedListener listener : listenerList.getListeners(ValueChangedListener.class)) {
			listener.valueChanged(event);
		}
	}

	public void addValueChangedListener(ValueChangedListener listener) {
		// Stored in JComponent's inherited listenerList under the ValueChangedListener class key,
		// which fireValueChangedEvent reads back.
		listenerList.add(ValueChangedListener.class, listener);
	}
	
	public void removeValueChangedListener(ValueChangedListener listener) {
		listenerList.remove(ValueChangedListener.class, listener);
	}
	
	/**
	 * Empty or unparseable text reads as 0, which may fall outside [min, max].
	 */
	public int getValue() {
		int result;
		
		try {
			result = Integer.parseInt(numberTextField.getText());
		} catch(NumberFormatException e) {
			result = 0;
		}
		
		return result;
	}
	
	/**
	 * Clamps before writing; for example, with min 0 and max 100, setValue(-3) shows "0".
	 */
	public void setValue(int value) {
		if(value < min)
			value = min;
		if(value > max)
			value = max;
		
		numberTextField.setText(value + "");
		updateValueChanged();
	}

	public int getMin() {
		return min;
	}

	/**
	 * Re-clamps the current value to the new bounds; setValue applies max after min, so with min
	 * above max the value ends at max.
	 */
	public void setMin(int min) {
		this.min = min;
		
		int value = getValue();
		if(value < this.min)
			setValue(this.min);
		if(value > max)
			setValue(max);
	}

	public int getMax() {
		return max;
	}

	/**
	 * Applies the same re-clamp as setMin, against the new max.
	 */
	public void setMax(int max) {
		this.max = max;
		
		int value = getValue();
		if(value < min)
			setValue(min);
		if(value > this.max)
			setValue(this.max);
	}
}
