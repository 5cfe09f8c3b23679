package com.dortezo.difinspector.util;

import com.dortezo.difinspector.materials.TexData;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.TexGenPlanes;

import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class Util
{
	/**
	 * Normals of the six axis planes, each followed by its s and t base axes: floor, ceiling, the
	 * two x walls and the two y walls.
	 */
	private static final float[][] BASE_AXIS = {
		{0, 0, 1}, {1, 0, 0}, {0, -1, 0},
		{0, 0, -1}, {1, 0, 0}, {0, -1, 0},
		{1, 0, 0}, {0, 1, 0}, {0, 0, -1},
		{-1, 0, 0}, {0, 1, 0}, {0, 0, -1},
		{0, 1, 0}, {1, 0, 0}, {0, 0, -1},
		{0, -1, 0}, {1, 0, 0}, {0, 0, -1}
	};
	
	/**
	 * Values separated by ", " in brackets, e.g. "[1.0, 2.0]".
	 */
	public static String getArrayString(float[] values)
	{
		StringBuilder sb = new StringBuilder("[");
		
		// An empty array gives "[]".
		for (int i = 0; i < values.length; ++i)
		{
			if (i > 0)
				sb.append(", ");
			sb.append(values[i]);
		}
		
		return sb.append("]").toString();
	}
	
	public static Vector<Vector<String>> stringListToStringVector(List<List<String>> list)
	{
		Vector<Vector<String>> out = new Vector<Vector<String>>();
		
		// Each row is copied, so later changes to the input rows don't reach the vectors.
		for (List<String> row : list)
			out.add(new Vector<String>(row));
		
		return out;
	}
	
	/**
	 * The s and t base axes of the axis plane closest to the normal; the first of equally close
	 * planes wins. New arrays each call, so callers may change them.
	 */
	public static float[][] getTextureAxis(Point3F normal)
	{
		int best = 0;
		// Starting below any possible dot product means a zero or NaN normal still picks the
		// floor, plane 0.
		float bestDot = -Float.MAX_VALUE;
		
		for (int i = 0; i < 6; ++i)
		{
			// Every third row is a normal; the two rows after it are its s and t axes.
			float[] axis = BASE_AXIS[i * 3];
			float dot = normal.getX() * axis[0] + normal.getY() * axis[1] + normal.getZ() * axis[2];
			
			if (dot > bestDot)
			{
				bestDot = dot;
				best = i;
			}
		}
		
		return new float[][] { BASE_AXIS[best * 3 + 1].clone(), BASE_AXIS[best * 3 + 2].clone() };
	}
	
	/**
	 * Texgen planes for the texture data, scaled down by the image size so that they give texture
	 * coordinates from 0 to 1 across the image.
	 */
	public static TexGenPlanes getTexGen(TexData texData, ImageData image)
	{
		TexGenPlanes planes = new TexGenPlanes(texData.getNormal(), texData.getOffset(), texData.getRotation(), texData.getScale());
		planes.scaleDown(image.getWidth(), image.getHeight());
		return planes;
	}
	
	/**
	 * The inverse of getTexGen: offset and scale in texture pixels and rotation in degrees.
	 */
	public static TexData getTexData(Point3F normal, TexGenPlanes planes, ImageData image)
	{
		float[][] vecs = getTextureAxis(normal);
		// Each base axis has exactly one nonzero component, and sv and tv are its index. For a
		// floor normal, s (1, 0, 0) gives sv 0 and t (0, -1, 0) gives tv 1.
		int sv = vecs[0][0] != 0 ? 0 : (vecs[0][1] != 0 ? 1 : 2);
		int tv = vecs[1][0] != 0 ? 0 : (vecs[1][1] != 0 ? 1 : 2);
		
		// Multiplying by the image size undoes the scaleDown done in getTexGen.
		float[] x = { planes.getPlaneX().getX() * image.getWidth(), planes.getPlaneX().getY() * image.getWidth(), planes.getPlaneX().getZ() * image.getWidth() };
		float[] y = { planes.getPlaneY().getX() * image.getHeight(), planes.getPlaneY().getY() * image.getHeight(), planes.getPlaneY().getZ() * image.getHeight() };
		
		// x holds (cos, sin) / xScale in the s and t slots, y holds (-sin, cos) / yScale.
		float cosX = x[sv] * vecs[0][sv];
		// Multiplying by the axis sign cancels the sign the base axis put into the plane.
		float sinX = x[tv] * vecs[0][sv];
		double angle = Math.atan2(sinX, cosX);
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		// Since cos² + sin² = 1, this sum is the length of (cosX, sinX), which is 1 / xScale. For
		// example, slots (0.5, 0) give angle 0 and xScale 2. Zero in both slots gives an infinite
		// scale rather than an exception.
		float xScale = 1 / (cosX * cos + sinX * sin);
		// The same identity applied to y's (-sin, cos) / yScale.
		float yScale = 1 / (y[tv] * vecs[1][tv] * cos - y[sv] * vecs[1][tv] * sin);
		
		// The plane distances, scaled back into texture pixels.
		Point2F offset = new Point2F(planes.getPlaneX().getD() * image.getWidth(), planes.getPlaneY().getD() * image.getHeight());
		return new TexData(normal, offset, (float) Math.toDegrees(angle), new Point2F(xScale, yScale));
	}
	
	/**
	 * Writes "numName = count", then one "entry[i] = value" line per element of the array, each
	 * line indented like the dictionary dump.
	 */
	public static void dumpArray(BufferedWriter bw, String name, String entry, Object values) throws IOException
	{
		String TAB = "    ";
		// Throws IllegalArgumentException when values is not an array.
		int length = Array.getLength(values);
		
		// For example, name "Points" writes "numPoints = 3".
		bw.write(TAB + "num" + name + " = " + length + "\n");
		for (int i = 0; i < length; ++i)
		{
			Object value = Array.get(values, i);
			
			// Without this, int[] elements would print as an identity string; images are shown by
			// size only.
			if (value instanceof int[])
				value = Arrays.toString((int[]) value);
			else if (value instanceof BufferedImage)
				value = ((BufferedImage) value).getWidth() + "x" + ((BufferedImage) value).getHeight();
			bw.write(TAB + TAB + entry + "[" + i + "] = " + value + "\n");
		}
	}
}
