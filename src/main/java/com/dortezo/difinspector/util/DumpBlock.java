/*
 * A labelled tree of text blocks that renders itself as nested braces. Each child's rendering is
 * appended between its parent's "{\n" and "}" with no separator. For example, a block "a" with one
 * child "b" renders as "a{\nb{\n}}".
 */
package com.dortezo.difinspector.util;

import java.util.ArrayList;
import java.util.List;

public class DumpBlock
{
	protected List<DumpBlock> children;
	protected String value;
	
	
	public DumpBlock()
	{
		children = new ArrayList<DumpBlock>();
	}
	
	public DumpBlock(String value)
	{
		this();
		this.value = value;
	}
	
	/**
	 * The first child is a "length = n;" line, then one child per element in order; a null element
	 * makes this throw NullPointerException.
	 */
	public DumpBlock(Object[] values)
	{
		this();
		add(new DumpBlock("length = " + values.length + ";"));
		
		for (int i = 0; i < values.length; ++i)
			add(new DumpBlock(values[i].toString()));
	}
	
	public DumpBlock(String name, String value)
	{
		this("DumpBlock: " + name);
		add(new DumpBlock(value));
	}
	
	public DumpBlock(String name, Object[] values)
	{
		this("DumpBlock: " + name);
		add(new DumpBlock(values));
	}
	
	
	public void add(DumpBlock element)
	{
		children.add(element);
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		
		// Writes "<NULL>" into the field itself, so later renderings keep that label.
		if (value == null)
			value = "<NULL>";
		
		sb.append(value);
		sb.append("{\n");
		
		for (int i = 0; i < children.size(); ++i)
			sb.append(children.get(i));
		
		sb.append("}");
		return sb.toString();
	}
}
