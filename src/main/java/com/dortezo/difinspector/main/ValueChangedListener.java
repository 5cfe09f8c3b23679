/*
 * A listener interface whose valueChanged receives a ValueChangedEvent.
 */
package com.dortezo.difinspector.main;

import java.util.EventListener;

public interface ValueChangedListener extends EventListener {
	public void valueChanged(ValueChangedEvent e);
}
