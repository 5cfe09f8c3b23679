/*
 * An ordered list of material names read from and written to a binary stream. The format is a
 * version byte (1), an int count, and then one string per material. Lookups by name ignore case,
 * and indexOf returns the position as a short.
 */
package com.dortezo.difinspector.materials;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MaterialList {

	protected List<TorqueMaterial> materials;

	public MaterialList() {
		materials = new ArrayList<TorqueMaterial>();
	}

	public boolean read(ReverseDataInputStream dis) throws IOException {
		byte version = dis.readByte();
		// Any version other than 1 prints an error and returns false after reading only the
		// version byte.
		if (version != 1) {
			System.err.println("Incompatible material version");
			return false;
		}

		int materialCount = dis.readInt();

		// A zero or negative count adds nothing. The names are appended to any materials already
		// in the list, because the list is not cleared first.
		for (int i = 0; i < materialCount; i++) {
			String name = dis.readString();

			TorqueMaterial m = new TorqueMaterial(name);
			materials.add(m);
		}

		return true;
	}

	public boolean write(ReverseDataOutputStream dos) throws IOException {
		// The version is always written as 1, which is the only value read accepts.
		dos.writeByte(1);
		dos.writeInt(materials.size());

		for (int i = 0; i < materials.size(); i++) {
			dos.writeString(materials.get(i).getName());
		}

		return true;
	}

	public List<TorqueMaterial> getMaterials() {
		return materials;
	}

	/**
	 * Writes the count and then one indented line per material, numbered by list position.
	 */
	public void dumpInfo(BufferedWriter bw) throws IOException {
		String TAB = "    ";

		bw.write(TAB + TAB + "numMaterials = " + materials.size() + "\n");
		for (int i = 0; i < materials.size(); i++) {
			TorqueMaterial material = materials.get(i);
			bw.write(TAB + TAB + "material[" + i + "] = new Material(){name: " + material.getName() + "}\n");
		}
	}

	public void addMaterial(String texture) {
		materials.add(new TorqueMaterial(texture));
	}

	/**
	 * Returns the first case-insensitive match, or -1 when none is found. A null argument throws
	 * NullPointerException at equalsIgnoreCase.
	 */
	public short indexOf(String material) {
		for (short i = 0; i < materials.size(); i++) {
			String name = materials.get(i).getName();

			if (material.equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	public boolean contains(String material) {
		if (indexOf(material) >= 0)
			return true;
		else
			return false;
	}
}
