/*
 * Copies a native list of commission descriptions into Java objects at construction. After that,
 * get, size and iteration work only on the Java list and never touch native code.
 */
package com.velvotra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class O2GCommissionDescriptionsCollection extends AO2GObject implements Iterable<O2GCommissionDescription> {

    private List<O2GCommissionDescription> mList = new ArrayList<>();

    /**
     * Stage, unit type, value and minimum are read from each entry handle. An unmatched stage or
     * unit code becomes a null field rather than UNKNOWN, because find returns null on a miss.
     */
    O2GCommissionDescriptionsCollection(long nativeObject) {
        super(nativeObject);
        int size = sizeNative(getNativePointer());
        for (int i = 0; i < size; i++) {
            long handle = getNative(getNativePointer(), i);
            int stage = getStageNative(handle);
            int unitType = getUnitTypeNative(handle);
            mList.add(new O2GCommissionDescription(
                    O2GCommissionStageCode.find(stage),
                    O2GCommissionUnitTypeCode.find(unitType),
                    getCommissionValueNative(handle),
                    getMinCommissionNative(handle)
            ));
        }
    }

    private static native double getCommissionValueNative(long handle);

    private static native double getMinCommissionNative(long handle);

    private static native long getNative(long handle, int index);

    private static native int getStageNative(long handle);

    private static native int getUnitTypeNative(long handle);

    private static native int sizeNative(long handle);

    /**
     * Index checks come from ArrayList, so an index outside 0..size()-1 throws
     * IndexOutOfBoundsException.
     */
    public O2GCommissionDescription get(int index) {
        return mList.get(index);
    }

    public Iterator<O2GCommissionDescription> iterator() {
        return mList.iterator();
    }

    public int size() {
        return mList.size();
    }

}
