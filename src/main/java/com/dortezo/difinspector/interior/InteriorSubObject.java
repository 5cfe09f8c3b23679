/*
 * Reads and writes interior sub-objects as an int type key followed by a type-specific body. The
 * static read maps the key to EnumSubObjectType by ordinal and builds the matching subclass, which
 * fills itself through doRead. write emits the stored key and then delegates to doWrite, so the
 * key written back is the one that was read.
 */
package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;

import java.io.IOException;

public abstract class InteriorSubObject {
	protected int soKey;
	
	public InteriorSubObject(int soKey) {
		this.soKey = soKey;
	}
	
	/**
	 * Reads a type key and its body; returns null when the key is outside the enum range or the body
	 * read fails.
	 */
	public static InteriorSubObject read(ReverseDataInputStream dis) throws IOException {
		int soKey = dis.readInt();
		if(soKey < 0 || soKey >= EnumSubObjectType.values().length)
			return null;
		
		EnumSubObjectType type = EnumSubObjectType.values()[soKey];
		
		switch(type) {
			case MirrorSubObjectKey: {
				InteriorSubObject obj = new MirrorSubObject(soKey);
				if(!obj.doRead(dis))
					return null;
				
				
				return obj;
			}
			// Keys that are in range but name any type other than a mirror are logged and rejected
			// here.
			default:
				System.err.println("Bad key in subObject stream!");
				return null;
		}
	}
	
	public boolean write(ReverseDataOutputStream dos) throws IOException {
		dos.writeInt(soKey);
		
		if(!doWrite(dos))
			return false;
		
		return true;
	}

	public abstract boolean doRead(ReverseDataInputStream dis) throws IOException;
	public abstract boolean doWrite(ReverseDataOutputStream dos) throws IOException;
	
	@Override
	public String toString() {
		return "(InteriorSubObject){soKey: " + soKey + "}";
	}
}
