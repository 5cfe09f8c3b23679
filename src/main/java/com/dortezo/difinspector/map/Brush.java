/*
 * A holder for the planes and points collected for one brush, next to the ConvexHull it was made
 * from. The add methods append in call order, and the getters return the live lists.
 */
package com.dortezo.difinspector.map;

import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.ConvexHull;

import java.util.ArrayList;
import java.util.List;

public class Brush {
	protected List<BrushPlane> planes;
	protected List<Point3F> points;
	protected ConvexHull hull;

	public Brush(ConvexHull hull) {
		this.hull = hull;

		planes = new ArrayList<BrushPlane>();
		points = new ArrayList<Point3F>();
	}

	public void addPlane(BrushPlane plane) {
		planes.add(plane);
	}

	public void addPoint(Point3F point) {
		points.add(point);
	}

	public List<BrushPlane> getPlanes() {
		return planes;
	}

	public List<Point3F> getPoints() {
		return points;
	}

	public ConvexHull getHull() {
		return hull;
	}
}
