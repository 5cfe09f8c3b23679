/*
 * Holds two point indices and two face indices, set once in the constructor and compared field by
 * field.
 */
package com.dortezo.difinspector.structures;

/**
 * An edge between two points, shared by two faces.
 */
public class Edge {
	
	private int vertex1;
	private int vertex2;
	private int face1;
	private int face2;
	
	public Edge(int vertex1, int vertex2, int face1, int face2) {
		this.vertex1 = vertex1;
		this.vertex2 = vertex2;
		this.face1 = face1;
		this.face2 = face2;
	}
	
	public int getVertex1() { return vertex1; }
	public int getVertex2() { return vertex2; }
	public int getFace1() { return face1; }
	public int getFace2() { return face2; }
	
	@Override
	public boolean equals(Object o) {
		// Order matters: an edge with its vertices or faces swapped is not equal, e.g. (1, 2, 0,
		// 3) differs from (2, 1, 0, 3).
		if(!(o instanceof Edge)) { return false; }
		Edge edge = (Edge)o;
		return vertex1 == edge.vertex1 && vertex2 == edge.vertex2 && face1 == edge.face1 && face2 == edge.face2;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("(Edge){vertex1: ").append(vertex1).append(", vertex2: ").append(vertex2).append(", face1: ").append(face1).append(", face2: ").append(face2).append("}").toString();
	}

}
