/*
 * A list of objects plus a sequence of positions into it, where repeated values can share one
 * stored object. add appends the object and its own position and marks the list dirty. Most
 * readers call optimize first, which keeps one copy of each equal object in first-seen order and
 * remaps positions. For example, adding A, B, A gives objects [A,B,A] and indices [0,1,2]; after
 * optimize these are [A,B] and [0,1,0].
 */
package com.dortezo.jmatt.lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OptimizedList<T> implements Iterable<T>
{
	protected List<T> list;
	protected List<Integer> indices;
	
	/**
	 * Set only by add and cleared by optimize, so lists passed to a constructor are not
	 * deduplicated until an add follows.
	 */
	protected boolean dirty;
	
	
	public OptimizedList()
	{
		list = new ArrayList<T>();
		indices = new ArrayList<Integer>();
		dirty = false;
	}
	
	public OptimizedList(T[] objects, int[] indices)
	{
		list = new ArrayList<T>();
		
		for (T entry : objects)
			list.add(entry);
		
		this.indices = new ArrayList<Integer>();
		
		for (int index : indices)
			this.indices.add(index);
	}
	
	/**
	 * Keeps the given lists themselves, so outside changes to them show here until optimize
	 * replaces both.
	 */
	public OptimizedList(List<T> objects, List<Integer> indices)
	{
		this.list = objects;
		this.indices = indices;
	}
	
	
	public void add(T object)
	{
		list.add(object);
		indices.add(list.size() - 1);
		dirty = true;
	}
	
	public T getObject(int index)
	{
		optimize();
		
		int i = indices.get(index);
		return list.get(i);
	}
	
	/**
	 * Skips optimize, so the position refers to the list as it is now, which may still hold
	 * duplicates.
	 */
	public T getObjectDirect(int index)
	{
		return list.get(index);
	}
	
	public T lastObject()
	{
		optimize();
		
		int index = lastIndex();
		if (index == -1)
			return null;
		return list.get(index);
	}
	
	public int lastIndex()
	{
		optimize();
		
		if (indices.size() == 0)
			return -1;
		return indices.get(indices.size() - 1);
	}
	
	public int getIndex(int index)
	{
		optimize();
		
		return indices.get(index);
	}
	
	/**
	 * Returns the first position in the index sequence, whereas indexOfObject returns the stored
	 * object's position.
	 */
	public int indexOfIndex(T object)
	{
		optimize();
		
		for (int i = 0; i < indices.size(); ++i)
		{
			int index = indices.get(i);
			T test = list.get(index);
			
			if (object == null ? test == null : object.equals(test))
				return i;
		}
		
		return -1;
	}
	
	public int indexOfObject(T object)
	{
		optimize();
		
		for (int i = 0; i < indices.size(); ++i)
		{
			int index = indices.get(i);
			T test = list.get(index);
			
			if (object == null ? test == null : object.equals(test))
				return index;
		}
		
		return -1;
	}
	
	/**
	 * Skips optimize; duplicates do not change the answer.
	 */
	public boolean contains(T object)
	{
		return list.contains(object);
	}
	
	protected void optimize()
	{
		if (!dirty)
			return;
		
		List<T> newList = new ArrayList<T>();
		List<Integer> newIndices = new ArrayList<Integer>();
		
		for (int i = 0; i < indices.size(); ++i)
		{
			// Linear contains and indexOf make this pass quadratic in the number of indices.
			if (newList.contains(list.get(indices.get(i))))
			{
				newIndices.add(newList.indexOf(list.get(indices.get(i))));
			}
			else
			{
				newList.add(list.get(indices.get(i)));
				newIndices.add(newList.size() - 1);
			}
		}
		
		list = newList;
		indices = newIndices;
		
		dirty = false;
	}
	
	public int sizeObjects()
	{
		optimize();
		return list.size();
	}
	
	public int sizeIndices()
	{
		optimize();
		return indices.size();
	}
	
	/**
	 * Returns the internal list; the next optimize after an add replaces it, so the caller's
	 * reference goes stale.
	 */
	public List<T> getObjects()
	{
		optimize();
		return list;
	}
	
	public List<Integer> getIndices()
	{
		optimize();
		return indices;
	}
	
	/**
	 * Expands shared entries, so [A,B] with indices [0,1,0] gives [A,B,A].
	 */
	public List<T> toStandardList()
	{
		List<T> out = new ArrayList<T>();
		
		for (int index = 0; index < sizeIndices(); ++index)
		{
			// getObject already resolves the position through the index list
			T object = getObject(index);
			
			out.add(object);
		}
		
		return out;
	}
	
	@Override
	public Iterator<T> iterator()
	{
		// Yields one object per index in order, reading sizeIndices on each check so items added
		// during iteration are reached.
		return new Iterator<T>()
		{
			protected int index;
			
			
			@Override
			public T next()
			{
				T object = getObject(index);
				
				++index;
				return object;
			}
			
			@Override
			public boolean hasNext()
			{
				if (index < sizeIndices())
					return true;
				else
					return false;
			}
		};
	}
}
