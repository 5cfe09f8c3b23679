/*
 * An AWT event type for a value change. It carries only its source and event id.
 */
package com.dortezo.difinspector.main;

import java.awt.AWTEvent;

public class ValueChangedEvent extends AWTEvent {
	private static final long serialVersionUID = 2973887853882424869L;

	/**
	 * 2000 is the first id above AWTEvent.RESERVED_ID_MAX (1999), the range left for custom
	 * events.
	 */
	public static final int VALUE_CHANGED_FIRST = 2000;
	public static final int VALUE_CHANGED_DEFAULT = VALUE_CHANGED_FIRST;

	public ValueChangedEvent(Object source, int id) {
		super(source, id);
	}

}
