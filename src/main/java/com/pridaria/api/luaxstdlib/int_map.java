/*
 * Map from int keys to arbitrary objects, backed by a HashMap, where reading a missing key throws
 * instead of returning null.
 */
package com.pridaria.api.luaxstdlib;

import java.util.HashMap;
import java.util.Map;

public class int_map {
    private final Map<Integer, Object> data = new HashMap<>();

    public int length() {
        return data.size();
    }

    public boolean contains(int key) {
        return data.containsKey(key);
    }

    public Object get(int key) {
        // containsKey is checked first, so a key explicitly set to null returns null instead of
        // throwing.
        if (data.containsKey(key))
            return data.get(key);
        throw new IllegalArgumentException("Map not contain key: " + key);
    }

    public void set(int key, Object element) {
        data.put(key, element);
    }

    public void remove(int key) {
        // Removing an absent key does nothing.
        data.remove(key);
    }

    /**
     * @return all keys
     */
    public Integer[] keys() {
        // Keys come out in HashMap order, which is unrelated to insertion order or numeric order.
        return data.keySet().toArray(new Integer[0]);
    }

    public void clear() {
        data.clear();
    }
}
