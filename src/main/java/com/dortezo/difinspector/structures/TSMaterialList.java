/*
 * Extends the base material list with per-material arrays whose presence in the stream depends on
 * the file version set at construction. read lets the superclass read the materials first, then
 * sizes each array by their count, reading values where the version stores them and filling
 * defaults otherwise. write emits the superclass data and then the arrays in the version 25
 * layout, so it relies on the arrays that read fills.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.materials.MaterialList;

import java.io.IOException;
import java.util.Arrays;

public class TSMaterialList extends MaterialList {
	
	/**
	 * Chooses which blocks read takes from the stream; the no-argument constructor uses 25.
	 */
	protected int fileVersion;
	
	protected int[] flags;	//added in WorldVersion 2
	protected int[] reflectanceMaps;	//added in WorldVersion 5
	protected int[] bumpMaps;	//added in WorldVersion 5
	protected int[] detailMaps;	//added in WorldVersion 5
	protected float[] detailScales;	//added in WorldVersion 12
	protected float[] reflectionAmounts;	//added in WorldVersion 21
	
	protected boolean namesTransformed;
	
	public TSMaterialList() {
		this(25);
	}
	
	public TSMaterialList(int fileVersion) {
		this.fileVersion = fileVersion;
	}
	
	@Override
	public boolean read(ReverseDataInputStream dis) throws IOException {
		//Read in Material list.
		if(!super.read(dis)) { return false; }
		
		// The count comes from the materials the superclass just read, so each array below has
		// exactly that length.
		int numMaterials = materials.size();
		
		//Read flags
		flags = new int[numMaterials];
		// Before version 2 no flags are stored, so the array stays all zeros.
		if(this.fileVersion < 2) {
			for(int i = 0; i < numMaterials; i++) {
			}
		} else {
			for(int i = 0; i < numMaterials; i++) {
				flags[i] = dis.readInt();
			}
		}
		
		// Before version 5 each reflectance map is its own material index (material 3 gets 3), and
		// bump and detail maps are -1.
		if(this.fileVersion < 5) {
			//An array of bumpmaps, detailmaps, reflectance maps.
			reflectanceMaps = new int[numMaterials];
			for(int i = 0; i < numMaterials; i++) {
				reflectanceMaps[i] = i;
			}
			bumpMaps = new int[numMaterials];
			for(int i = 0; i < numMaterials; i++) {
				bumpMaps[i] = -1;
			}
			detailMaps = new int[numMaterials];
			for(int i = 0; i < numMaterials; i++) {
				detailMaps[i] = -1;
			}
		} else {
			reflectanceMaps = new int[numMaterials];
			for(int i = 0; i < numMaterials; i++) {
				reflectanceMaps[i] = dis.readInt();
			}
			bumpMaps = new int[numMaterials];
			for(int i = 0; i < numMaterials; i++) {
				bumpMaps[i] = dis.readInt();
			}
			detailMaps = new int[numMaterials];
			for(int i = 0; i < numMaterials; i++) {
				detailMaps[i] = dis.readInt();
			}
			// Only version 25 exactly carries this extra value, and skipping it keeps the stream
			// aligned for the detail scales that follow.
			if(this.fileVersion == 25) {
				//Skip one unused value per material.
				for(int i = 0; i < numMaterials; i++) {
					dis.readInt();
				}
			}
		}
		
		detailScales = new float[numMaterials];
		// Versions 12 and up store detail scales; older ones default each to 1.
		if(this.fileVersion > 11) {
			//Read from stream.
			for(int i = 0; i < numMaterials; i++) {
				detailScales[i] = dis.readFloat();
			}
		} else {
			//Default value.
			for(int i = 0; i < numMaterials; i++) {
				detailScales[i] = 1f;
			}
		}
		
		reflectionAmounts = new float[numMaterials];
		// Reflection amounts are stored from version 21; otherwise each defaults to 1.
		if(this.fileVersion > 20) {
			//Read from stream.
			for(int i = 0; i < numMaterials; i++) {
				reflectionAmounts[i] = dis.readFloat();
			}
		} else {
			//Default Value.
			for(int i = 0; i < numMaterials; i++) {
				reflectionAmounts[i] = 1f;
			}
		}
		
		if(this.fileVersion < 16) {
			for(int i = 0; i < numMaterials; i++) {
			}
		}
		
		return true;
	}

	/**
	 * Writes the layout that read takes at version 25, with the unused value as 0.
	 */
	@Override
	public boolean write(ReverseDataOutputStream dos) throws IOException {
		if(!super.write(dos)) { return false; }
		
		// The trailing new array writes a zero per material into the slot read skips at version
		// 25; this order has to match the order in read.
		int[][] values = { flags, reflectanceMaps, bumpMaps, detailMaps, new int[materials.size()] };
		for(int[] array : values) {
			for(int i = 0; i < materials.size(); i++) {
				dos.writeInt(array[i]);
			}
		}
		for(int i = 0; i < materials.size(); i++) {
			dos.writeFloat(detailScales[i]);
		}
		for(int i = 0; i < materials.size(); i++) {
			dos.writeFloat(reflectionAmounts[i]);
		}
		
		return true;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(TSMaterialList){materials: [");
		for(int i = 0; i < materials.size(); i++) {
			sb.append(i > 0 ? ", " : "").append(materials.get(i).getName());
		}
		return sb.append("], flags: ").append(Arrays.toString(flags)).append(", reflectanceMaps: ").append(Arrays.toString(reflectanceMaps)).append(", bumpMaps: ").append(Arrays.toString(bumpMaps))
				.append(", detailMaps: ").append(Arrays.toString(detailMaps)).append(", detailScales: ").append(Arrays.toString(detailScales))
				.append(", reflectionAmounts: ").append(Arrays.toString(reflectionAmounts)).append("}").toString();
	}

}
