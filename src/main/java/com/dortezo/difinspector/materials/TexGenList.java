/*
 * A list of TexGenPlanes with lookup by equals. indexOf returns the first equal entry, or -1 for
 * null or no match, and contains is built on indexOf.
 */
package com.dortezo.difinspector.materials;

import com.dortezo.difinspector.structures.TexGenPlanes;

import java.util.ArrayList;
import java.util.List;

public class TexGenList {
	private List<TexGenPlanes> texGenPlanes;

	public TexGenList() {
		texGenPlanes = new ArrayList<TexGenPlanes>();
	}

	public void add(TexGenPlanes planes) {
		texGenPlanes.add(planes);
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
	 */
	public TexGenPlanes get(int index) {
		return texGenPlanes.get(index);
	}

	public int indexOf(TexGenPlanes planes) {
		if (planes == null)
			return -1;

		for (int i = 0; i < texGenPlanes.size(); i++) {
			if (planes.equals(texGenPlanes.get(i)))
				return i;
		}

		return -1;
	}

	public boolean contains(TexGenPlanes planes) {
		if (indexOf(planes) >= 0)
			return true;
		else
			return false;
	}

	public int size() {
		return texGenPlanes.size();
	}

	public void clear() {
		texGenPlanes.clear();
	}
}
