package com.pridaria.api.luaxstdlib;

/**
 * A callback that compares two objects and returns an int.
 */
public interface object_comparer
{
	int compare(Object a, Object b);
}
