/*
 * Helpers that treat a luaxstdlib list of StringValueObject items as a set of strings compared
 * with equals, plus a way to drain a queue.
 */
package com.pridaria.api.utils;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.queue;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class CollectionUtils {
	/**
	 * Appends only when no item equals val; items wrapping null never match, so a null val is
	 * always appended.
	 */
	public static void addStringToList(list lst, String val) {
		int i;
		for (i = 0; i <= lst.length() - 1; i++) {
			if (((StringValueObject)lst.get(i)).get() != null && ((StringValueObject)lst.get(i)).get().equals(val)) {
				return;
			}
		}
		lst.add(StringValueObject.create(val));
	}
	
	/**
	 * Removes only the first match and returns at once, so index shifts after remove never affect
	 * the loop.
	 */
	public static void removeStringFromList(list lst, String val) {
		int i;
		for (i = 0; i <= lst.length() - 1; i++) {
			if (((StringValueObject)lst.get(i)).get() != null && ((StringValueObject)lst.get(i)).get().equals(val)) {
				lst.remove(i);
				return;
			}
		}
	}
	
	public static boolean containsStringInList(list lst, String val) {
		int i;
		for (i = 0; i <= lst.length() - 1; i++) {
			if (((StringValueObject)lst.get(i)).get() != null && ((StringValueObject)lst.get(i)).get().equals(val)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Items wrapping null stay null in the array, in list order.
	 */
	public static String[] stringListToArray(list lst) {
		String[] arr = new String[lst.length()];
		int i;
		for (i = 0; i <= lst.length() - 1; i++) {
			arr[i] = ((StringValueObject)lst.get(i)).get();
		}
		return arr;
	}
	
	public static void clearQueue(queue q) {
		while (q.length() > 0) {
			q.dequeue();
		}
	}
}
