package com.velvotra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The map that can contain values of different types (bool, Int, Double, String) and arrays.
 */
public class O2GValueMap extends AO2GObject implements Iterable<O2GValueMap> {

    /**
     * Java-side list of submap wrappers, filled in the constructor. getChild, getChildrenCount and
     * iterator read only this list, never the native map.
     */
    private List<O2GValueMap> mList = new ArrayList<O2GValueMap>();

    /**
     * Wraps the native map and loads its submaps.
     */
    O2GValueMap(final long nativePointer) {
        super(nativePointer);
        // Recursive: each child's constructor loads its own children. The whole native tree is
        // wrapped eagerly, and recursion depth equals tree depth.
        int count = getChildrenCountNative(getNativePointer());
        for (int index = 0; index < count; ++index) {
            long pointer = getChildNative(getNativePointer(), index);
            O2GValueMap item = new O2GValueMap(pointer);
            mList.add(item);
        }
    }

    /**
     * Adds the new submap into the end of the map.
     *
     * @param valueMap The value to be added to the map.
     */
    public void appendChild(O2GValueMap valueMap) {
        // The wrapper is added to the Java list before the native append. Appending the same map
        // twice lists it twice.
        mList.add(valueMap);
        appendChildNative(getNativePointer(), valueMap.getNativePointer());
    }

    /**
     * Clears the map.
     */
    public void clear() {
        // The native map and the submap list read by getChild and getChildrenCount are both
        // cleared.
        clearNative(getNativePointer());
        mList.clear();
    }

    /**
     * Creates the copy of the object.
     *
     * @return The copy of the object
     */
    @Override
    public O2GValueMap clone() {
        long pointer = cloneNative(getNativePointer());
        // The new wrapper's constructor reloads submaps from the native copy, so the clone gets
        // its own child wrappers.
        return new O2GValueMap(pointer);
    }

    /**
     * Gets the indicated submap.
     *
     * @param index Zero-based submap index
     * @return Submap
     */
    public O2GValueMap getChild(int index) {
        // ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to
        // getChildrenCount() - 1.
        return mList.get(index);
    }

    /**
     * Gets the number of submaps.
     *
     * @return Number of submaps
     */
    public int getChildrenCount() {
        return mList.size();
    }

    @Override
    public Iterator<O2GValueMap> iterator() {
        // Iterates the live list. appendChild during iteration makes the ArrayList iterator throw
        // ConcurrentModificationException.
        return mList.iterator();
    }

    /**
     * Sets a boolean value for the given key.
     *
     * @param key Key.
     * @param value Value
     */
    public void setBoolean(final O2GRequestParamsEnum key, final boolean value) {
        setBooleanNative(getNativePointer(), key.getCode(), value);
    }

    /**
     * Sets a double value for the given key.
     *
     * @param key Key.
     * @param value Double value.
     */
    public void setDouble(final O2GRequestParamsEnum key, final double value) {
        setDoubleNative(getNativePointer(), key.getCode(), value);
    }

    /**
     * Sets an integer value for the given key.
     *
     * @param key Key.
     * @param value Value.
     */
    public void setInt(final O2GRequestParamsEnum key, final int value) {
        setIntNative(getNativePointer(), key.getCode(), value);
    }

    /**
     * Sets a string value for the given key.
     *
     * @param key Key.
     * @param value String value.
     */
    public void setString(final O2GRequestParamsEnum key, final String value) {
        setStringNative(getNativePointer(), key.getCode(), value);
    }

    private static native void appendChildNative(long nativePointer, long NativePointerValueMap);
    private static native void clearNative(long nativePointer);
    private static native long cloneNative(long nativePointer);
    private static native int getChildrenCountNative(long nativePointer);
    private static native long getChildNative(long nativePointer, int index);
    private static native void setBooleanNative(long nativePointer, int key, boolean value);
    private static native void setDoubleNative(long nativePointer, int key, double value);
    private static native void setIntNative(long nativePointer, int key, int value);
    private static native void setStringNative(long nativePointer, int key, String value);
}
