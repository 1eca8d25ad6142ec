/*
 * An index-based list; create(array) wraps the array with Arrays.asList, which is fixed-size and
 * backed by it, so set writes into the caller's array while add, insert, remove and clear throw
 * UnsupportedOperationException. The constructor and create(null) give an empty, growable list.
 */
package com.pridaria.api.luaxstdlib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class list {
	public list()
	{
		data = new ArrayList<Object>();
	}

	private list(List<Object> arr)
	{
		data = arr;
	}

	public int length()
	{
		return data.size();
	}

	public Object get(int index)
	{
		return data.get(index);
	}

	public void set(int index, Object value)
	{
		data.set(index, value);
	}

	public void add(Object value)
	{
		data.add(value);
	}

	public void insert(int index, Object value)
	{
		data.add(index, value);
	}

	public void remove(int index)
	{
		data.remove(index);
	}

	public void clear()
	{
		data.clear();
	}

	public Object[] toArray()
	{
		return data.toArray();
	}


	public static list create(Object[] obj)
	{
		if (obj != null)
		{
			return new list(Arrays.asList(obj));
		}
		else
		{
			return new list();
		}
	}

	private final List<Object> data;
}
