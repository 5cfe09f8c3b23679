/*
 * Bundles the data for one primitive: an alpha flag, two texture ints, diffuse and light map
 * indices, a start and count range, and light map plane equations, offset and size. Values are
 * read only through getters. A no-argument constructor fills neutral defaults, and the full
 * constructor stores each value as given.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point2I;

public class Primitive {
	
	private boolean alpha;
	private int texS;
	private int texT;
	private int diffuseIndex;
	private int lightMapIndex;
	private int start;
	private int count;
	private PlaneF lightMapEquationX;
	private PlaneF lightMapEquationY;
	private Point2I lightMapOffset;
	private Point2I lightMapSize;
	
	/**
	 * texS and texT default to -1 while the other ints are 0, and each plane and point is a new
	 * all-zero object, so two default primitives never share one.
	 */
	public Primitive() {
		this.alpha = false;
		this.texS = -1;
		this.texT = -1;
		this.diffuseIndex = 0;
		this.lightMapIndex = 0;
		this.start = 0;
		this.count = 0;
		this.lightMapEquationX = new PlaneF(0f, 0f, 0f, 0f);
		this.lightMapEquationY = new PlaneF(0f, 0f, 0f, 0f);
		this.lightMapOffset = new Point2I(0, 0);
		this.lightMapSize = new Point2I(0, 0);
	}
	
	/**
	 * The plane and point references are stored as given, so if the caller later changes a passed
	 * PlaneF or Point2I, this primitive sees the change.
	 */
	public Primitive(boolean alpha, int texS, int texT, int diffuseIndex, int lightMapIndex, int start, int count, PlaneF lightMapEquationX, PlaneF lightMapEquationY, Point2I lightMapOffset, Point2I lightMapSize) {
		this.alpha = alpha;
		this.texS = texS;
		this.texT = texT;
		this.diffuseIndex = diffuseIndex;
		this.lightMapIndex = lightMapIndex;
		this.start = start;
		this.count = count;
		this.lightMapEquationX = lightMapEquationX;
		this.lightMapEquationY = lightMapEquationY;
		this.lightMapOffset = lightMapOffset;
		this.lightMapSize = lightMapSize;
	}
	
	public boolean getAlpha() { return alpha; }
	public int getTexS() { return texS; }
	public int getTexT() { return texT; }
	public int getDiffuseIndex() { return diffuseIndex; }
	public int getLightMapIndex() { return lightMapIndex; }
	public int getStart() { return start; }
	public int getCount() { return count; }
	/**
	 * These return the stored objects themselves, so changes made through them reach this
	 * primitive.
	 */
	public PlaneF getLightMapEquationX() { return lightMapEquationX; }
	public PlaneF getLightMapEquationY() { return lightMapEquationY; }
	public Point2I getLightMapOffset() { return lightMapOffset; }
	public Point2I getLightMapSize() { return lightMapSize; }
	
	@Override
	public String toString() {
		return new StringBuilder("(Primitive){alpha: ").append(alpha).append(", texS: ").append(texS).append(", texT: ").append(texT).append(", diffuseIndex: ").append(diffuseIndex).append(", lightMapIndex: ").append(lightMapIndex).append(", start: ").append(start).append(", count: ").append(count).append(", lightMapEquationX: ").append(lightMapEquationX).append(", lightMapEquationY: ").append(lightMapEquationY).append(", lightMapOffset: ").append(lightMapOffset).append(", lightMapSize: ").append(lightMapSize).append("}").toString();
	}

}
