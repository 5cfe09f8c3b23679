/*
 * Converts System.nanoTime to seconds as a double; only differences between two calls are
 * meaningful.
 */
package com.dortezo.difinspector.util;

public class Time
{
	private static final long SECOND = 1000000000L;
	
	public static final double getTime()
	{
		return System.nanoTime() / ((double)SECOND);
	}
}
