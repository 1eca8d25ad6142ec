/*
 * A string-keyed map over a HashMap; get throws IllegalArgumentException for an absent key, so
 * call contains first, and a key set to null still counts as present. keys returns a new array in
 * the HashMap's iteration order.
 */
package com.pridaria.api.luaxstdlib;

import java.util.HashMap;
import java.util.Map;

public class string_map {
	public int length()
	{
		return data.size();
	}

	public boolean contains(String key)
	{
		return data.containsKey(key);
	}

	public Object get(String key)
	{
		if (!data.containsKey(key))
		{
			throw new IllegalArgumentException("Map not contain key: " + key);
		}
		return data.get(key);
	}

	public void set(String key, Object value)
	{
		data.put(key, value);
	}

	public void remove(String key)
	{
		data.remove(key);
	}

	public String[] keys()
	{
		return data.keySet().toArray(new String[data.size()]);
	}

	public void clear()
	{
		data.clear();
	}

	private final Map<String, Object> data = new HashMap<>();
}
