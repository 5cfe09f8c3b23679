/*
 * Holds two planes, one for the X and one for the Y texture axis. Besides taking planes directly
 * or using fixed defaults, it can build them from a normal, an offset, a rotation in degrees and a
 * scale. For that it takes two axis vectors from Util.getTextureAxis, rotates them within two
 * chosen components and divides them by the scale. The scale methods forward to the planes and
 * change them in place.
 */
package com.dortezo.difinspector.structures;

import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.util.Util;

public class TexGenPlanes {
	
	private PlaneF planeX;
	private PlaneF planeY;
	
	public TexGenPlanes(PlaneF planeX, PlaneF planeY) {
		this.planeX = planeX;
		this.planeY = planeY;
	}
	
	public TexGenPlanes(Point3F normal, Point2F offset, float rotate, Point2F scale) {
		float xOffset = offset.getX();
		float yOffset = offset.getY();
		float xScale = scale.getX();
		float yScale = scale.getY();
		float[][] vecs = Util.getTextureAxis(normal);
		
		// Converts degrees to radians; for example 90 becomes about 1.5708, giving sin 1 and cos
		// 0.
		float angle = (float) (rotate / 180 * Math.PI);
		float sinv = (float) Math.sin(angle);
		float cosv = (float) Math.cos(angle);
		
		// sv and tv pick the first nonzero coordinate of each axis vector, falling back to 2; the
		// rotation below changes only these two components.
		int sv = 0, tv = 0;
		if(vecs[0][0] != 0) {
			sv = 0;
		} else if(vecs[0][1] != 0) {
			sv = 1;
		} else {
			sv = 2;
		}
		if(vecs[1][0] != 0) {
			tv = 0;
		} else if(vecs[1][1] != 0) {
			tv = 1;
		} else {
			tv = 2;
		}
		// With rotate 90 (sin 1, cos 0), each vector's sv component becomes minus its old tv
		// component, and its tv component becomes its old sv component.
		for(int i = 0; i < 2; i++) {
			float ns = cosv * vecs[i][sv] - sinv * vecs[i][tv];
			float nt = sinv * vecs[i][sv] + cosv * vecs[i][tv];
			vecs[i][sv] = ns;
			vecs[i][tv] = nt;
		}
		
		// The first vector divided by the X scale becomes planeX and the second divided by the Y
		// scale becomes planeY, each taking its offset as the fourth value; a zero scale gives
		// infinite or NaN components.
		for(int i = 0; i < 2; i++) {
			if(i == 0) {
				float ux = vecs[i][0] / xScale;
				float uy = vecs[i][1] / xScale;
				float uz = vecs[i][2] / xScale;
				float ud = xOffset;
				this.planeX = new PlaneF(ux, uy, uz, ud);
			} else {
				float vx = vecs[i][0] / yScale;
				float vy = vecs[i][1] / yScale;
				float vz = vecs[i][2] / yScale;
				float vd = yOffset;
				this.planeY = new PlaneF(vx, vy, vz, vd);
			}
		}
	}
	
	public TexGenPlanes() {
		this.planeX = new PlaneF(0.5f, 0f, 0f, 1f);
		this.planeY = new PlaneF(0f, 0.5f, 0f, 1f);
	}
	
	public void set(PlaneF planeX, PlaneF planeY) {
		this.planeX = planeX;
		this.planeY = planeY;
	}
	
	public PlaneF getPlaneX() { return planeX; }
	public void setPlaneX(PlaneF planeX) { this.planeX = planeX; }
	public PlaneF getPlaneY() { return planeY; }
	public void setPlaneY(PlaneF planeY) { this.planeY = planeY; }
	
	public void scaleUp(float amount) {
		planeX.scaleUp(amount);
		planeY.scaleUp(amount);
	}
	
	public void scaleUp(float xAmount, float yAmount) {
		planeX.scaleUp(xAmount);
		planeY.scaleUp(yAmount);
	}
	
	public void scaleDown(float amount) {
		planeX.scaleDown(amount);
		planeY.scaleDown(amount);
	}
	
	public void scaleDown(float xAmount, float yAmount) {
		planeX.scaleDown(xAmount);
		planeY.scaleDown(yAmount);
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof TexGenPlanes)) { return false; }
		TexGenPlanes planes = (TexGenPlanes)o;
		boolean xPlane = false;
		boolean yPlane = false;
		
		// Two null planes count as equal; a null on only one side does not.
		if((planeX == null && planes.planeX == null) || (planeX != null && planeX.equals(planes.planeX))) xPlane = true;
		if((planeY == null && planes.planeY == null) || (planeY != null && planeY.equals(planes.planeY))) yPlane = true;
		
		if(xPlane && yPlane) return true;
		return false;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("(TexGenPlanes){xPlane: ").append(planeX).append(", yPlane: ").append(planeY).append("}").toString();
	}

}
