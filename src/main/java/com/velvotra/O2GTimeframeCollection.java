/*
 * Builds an in-memory list of timeframes from a native collection once, at construction, then
 * answers index, id and iteration lookups from that list without further native calls.
 */
package com.velvotra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  Collection of all support timeframes
 */
public class O2GTimeframeCollection extends AO2GObject implements Iterable<O2GTimeframe> {
    private List<O2GTimeframe> mList = new ArrayList<O2GTimeframe>();
    O2GTimeframeCollection(long objectPointer) {
        super(objectPointer);

        // The count and each element pointer are read only here, so later changes on the native
        // side are not seen through mList.
        int size = sizeNative(getNativePointer());
        for (int i = 0; i < size; i++) {
            long timeframePointer = getByIntNative(getNativePointer(), i);
            mList.add(new O2GTimeframe(new O2GTimeframeImpl(timeframePointer)));
        }
    }

    private static native long getByIntNative(long pointer, int index);

    private static native int sizeNative(long pointer);

    /**
     * Get timeframe by index
     */
    public O2GTimeframe get(int index) {
        return mList.get(index);
    }

    /**
     * Get timeframe by id
     */
    public O2GTimeframe get(String id) {
        // Linear search that returns the first timeframe whose id equals the argument.
        for (int i = 0; i < mList.size(); ++i) {
            O2GTimeframe timeframe = mList.get(i);
            if (timeframe.getId().equals(id))
                return timeframe;
        }
        // Reached when no timeframe matches, including when the collection is empty.
        return null;
    }

    @Override
    public Iterator<O2GTimeframe> iterator() {
        return mList.iterator();
    }

    /**
     * Get size of the collection
     */
    public int size() {
        return mList.size();
    }
}
