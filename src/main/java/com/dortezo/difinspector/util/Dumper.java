/*
 * Collects text blocks under one root block labelled "Dump[name]". Each add appends a child to
 * that root, and toString renders the whole tree.
 */
package com.dortezo.difinspector.util;

public class Dumper
{
	protected int index;
	protected String name;
	protected DumpBlock dumpedInfo;
	
	
	public Dumper(String name)
	{
		this.name = name;
		dumpedInfo = new DumpBlock("Dump[" + this.name + "]");
	}
	
	public void add(String value)
	{
		dumpedInfo.add(new DumpBlock(value));
	}
	
	public void add(Object[] values)
	{
		dumpedInfo.add(new DumpBlock(values));
	}
	
	public void add(DumpBlock block)
	{
		dumpedInfo.add(block);
	}
	
	@Override
	public String toString()
	{
		return dumpedInfo.toString();
	}
}
