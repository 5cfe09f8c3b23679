/*
 * Holds one game entity of an interior: two strings, a position and a dictionary, serialized in
 * that fixed order so that write mirrors read field for field.
 */
package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.math.Point3F;

import java.io.BufferedWriter;
import java.io.IOException;

public class ItrGameEntity {
	private String dataBlock = "";
	private String gameClass = "";
	private Point3F pos = new Point3F(0, 0, 0);
	
	private InteriorDictionary dictionary;
	
	public boolean read(ReverseDataInputStream dis) throws IOException {
		dataBlock = dis.readString();
		gameClass = dis.readString();
		pos = dis.readPoint3F();
		
		// A new dictionary is made on each read, so reading the same entity twice replaces the old
		// entries instead of merging them.
		dictionary = new InteriorDictionary();
		dictionary.read(dis);
		
		return true;
	}
	
	public boolean write(ReverseDataOutputStream dos) throws IOException {
		dos.writeString(dataBlock);
		dos.writeString(gameClass);
		dos.writePoint3F(pos);
		
		// Call read first, because dictionary is assigned only there; dumpInfo depends on it the
		// same way.
		dictionary.write(dos);
		
		return true;
	}

	public void dumpInfo(BufferedWriter bw) throws IOException {
		final String TAB = "    ";
		bw.write(TAB + "dataBlock = " + dataBlock + "\n");
		bw.write(TAB + "gameClass = " + gameClass + "\n");
		bw.write(TAB + "pos = " + pos + "\n");
		bw.write(TAB + "new Dictionary() {" + "\n");
		dictionary.dumpInfo(bw);
		bw.write(TAB + "}" + "\n");
	}
}
