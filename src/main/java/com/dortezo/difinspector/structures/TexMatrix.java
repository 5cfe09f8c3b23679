/*
 * Stores three ints named T, N and B, each -1 when built without arguments, read through getters
 * and shown by toString.
 */
package com.dortezo.difinspector.structures;

public class TexMatrix {
	
	private int T;
	private int N;
	private int B;
	
	public TexMatrix() {
		T = -1;
		N = -1;
		B = -1;
	}
	
	public TexMatrix(int T, int N, int B) {
		this.T = T;
		this.N = N;
		this.B = B;
	}
	
	public int getT() { return T; }
	public int getN() { return N; }
	public int getB() { return B; }
	
	@Override
	public String toString() {
		return new StringBuilder("(TexMatrix){T: ").append(T).append(", N: ").append(N).append(", B: ").append(B).append("}").toString();
	}

}
