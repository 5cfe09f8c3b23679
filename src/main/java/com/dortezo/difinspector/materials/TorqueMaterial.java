/*
 * A fixed material name, set once in the constructor and only read afterwards.
 */
package com.dortezo.difinspector.materials;

public class TorqueMaterial {

	private String name;

	public TorqueMaterial(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
