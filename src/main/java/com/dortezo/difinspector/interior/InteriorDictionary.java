package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class InteriorDictionary.
 */
public class InteriorDictionary {

	/** The entries. */
	private List<InteriorDictEntry> entries = new ArrayList<InteriorDictEntry>();
	
	/**
	 * Read.
	 *
	 * @param dis the dis
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean read(ReverseDataInputStream dis) throws IOException {
		// Layout is a count followed by that many name/value string pairs. Entries are appended,
		// so reading twice into one instance keeps both sets. A count of zero or less reads
		// nothing more.
		int size = dis.readInt();
		for(int i = 0; i < size; i++) {
			String name = dis.readString();
			String value = dis.readString();
			entries.add(new InteriorDictEntry(name, value));
		}

		return true;
	}
	
	/**
	 * Write.
	 *
	 * @param dos the dos
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean write(ReverseDataOutputStream dos) throws IOException {
		// Mirrors the read layout: the count, then each pair in list order, so a read followed by
		// a write reproduces the section.
		dos.writeInt(entries.size());
		for(int i = 0; i < entries.size(); i++) {
			dos.writeString(entries.get(i).getName());
			dos.writeString(entries.get(i).getValue());
		}
		return true;
	}
	
	/**
	 * Dump info.
	 *
	 * @param bw the bw
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void dumpInfo(BufferedWriter bw) throws IOException {
		String TAB = "    ";
		
		// Every line is indented two levels, eight spaces.
		bw.write(TAB + TAB + "numEntries = " + entries.size() + "\n");
		for(int i = 0; i < entries.size(); i++) {
			InteriorDictEntry entry = entries.get(i);
			bw.write(TAB + TAB + "entry[" + i + "] = new Entry(){name: " + entry.getName() + ", value: " + entry.getValue() + "}\n");
		}

	}
}
