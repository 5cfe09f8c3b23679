package com.dortezo.difinspector.interior;

/**
 * The Class InteriorDictEntry.
 */
public class InteriorDictEntry {

	/** The name. */
	private String name;
	
	/** The value. */
	private String value;
	
	/**
	 * Instantiates a new interior dict entry.
	 *
	 * @param name the name
	 * @param value the value
	 */
	public InteriorDictEntry(String name, String value) {
		// Both strings are stored as given, with no null check, so either getter may return null.
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
}
