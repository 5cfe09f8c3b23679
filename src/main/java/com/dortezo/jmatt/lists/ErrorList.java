/*
 * Keeps Error objects in an ArrayList in the order they are added, whether passed in or built from
 * a message and details; append copies another list's entries onto the end, and iteration follows
 * the same order.
 */
package com.dortezo.jmatt.lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErrorList implements Iterable<Error>
{
	protected List<Error> errors;
	
	
	public ErrorList()
	{
		errors = new ArrayList<Error>();
	}
	
	
	public void add()
	{
		add(new Error());
	}
	
	public void add(Error error)
	{
		errors.add(error);
	}
	
	public void add(String message, String details)
	{
		add(new Error(message, details));
	}
	
	public void append(ErrorList list)
	{
		errors.addAll(list.errors);
	}
	
	public int getCount()
	{
		return errors.size();
	}
	
	@Override
	public Iterator<Error> iterator()
	{
		return errors.iterator();
	}
}
