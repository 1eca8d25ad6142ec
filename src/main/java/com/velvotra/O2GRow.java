/*
 * Holds only the handle and the two ownership constructors inherited from AO2GObject. getTableType
 * reads an integer code from native on each call and maps it through O2GTableType.find.
 */
package com.velvotra;

/**
 * Base of the table and response rows. Subclasses add the column getters; the table type is read
 * from the native row.
 */
public abstract class O2GRow extends AO2GObject {

    O2GRow(long nativePointer) {
        super(nativePointer);
    }

    O2GRow(long nativePointer, boolean isShared) {
        super(nativePointer, isShared);
    }

    private static native int getTableTypeNative(long nativePointer);

    /**
     * An unknown code gives null.
     */
    public O2GTableType getTableType() {
        return O2GTableType.find(getTableTypeNative(getNativePointer()));
    }
}
