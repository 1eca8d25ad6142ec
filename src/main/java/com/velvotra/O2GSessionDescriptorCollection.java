/*
 * Copies native session descriptors into Java objects once, in the constructor: it reads the
 * native count, fetches each descriptor pointer by index, reads its ID, name, description and pin
 * flag, and stores an O2GSessionDescriptor in a list. The get, iterator and size methods then read
 * only that list and make no native calls, so the collection holds what the native side reported
 * at construction.
 */
package com.velvotra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a collection of session descriptors. This class is used to create a list of sessions available for the specified user/password pair.
 */
public class O2GSessionDescriptorCollection extends AO2GObject implements Iterable<O2GSessionDescriptor> {
    private List<O2GSessionDescriptor> mList = new ArrayList<O2GSessionDescriptor>();

    O2GSessionDescriptorCollection(long aNativePointer) {
        super(aNativePointer);
        // If the native count is zero or negative, the loop does not run and the collection stays
        // empty.
        int aSize = sizeNative(getNativePointer());
        for (int i = 0; i < aSize; i++) {
            String aDescription = null;
            String aId = null;
            String aName = null;
            boolean aIsPinRequired = false;
            long aO2GSessionDescriptorNative = getNative(getNativePointer(), i);
            aId = getIDNative(aO2GSessionDescriptorNative);
            aName = getNameNative(aO2GSessionDescriptorNative);
            aDescription = getDescriptionNative(aO2GSessionDescriptorNative);
            aIsPinRequired = requiresPinNative(aO2GSessionDescriptorNative);
            mList.add(new O2GSessionDescriptor(aId, aName, aDescription, aIsPinRequired));
        }
    }

    private static native String getDescriptionNative(long aSessionDescriptorNativePointer);

    private static native String getIDNative(long aSessionDescriptorNativePointer);

    private static native String getNameNative(long aSessionDescriptorNativePointer);

    private static native long getNative(long aNativePointer, int aIndex);

    private static native boolean requiresPinNative(long aSessionDescriptorNativePointer);

    private static native int sizeNative(long aNativePointer);

    /**
     * An index outside zero to size() minus one throws IndexOutOfBoundsException from the list.
     */
    public O2GSessionDescriptor get(int aIndex) {
        return mList.get(aIndex);
    }

    @Override
    public Iterator<O2GSessionDescriptor> iterator() {
        return mList.iterator();
    }

    public int size() {
        return mList.size();
    }
}
