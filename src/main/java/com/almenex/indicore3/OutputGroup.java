/*
 * A shared wrapper for output groups. Every getter hands pointer.getOrThrow() to its native method
 * instead of reading a raw field, and the group type is turned from its native int by Type.find.
 */
package com.almenex.indicore3;

/**
 * Base of the output group wrappers. Holds one native reference through pointer, released by
 * dispose.
 */
abstract class OutputGroup implements IOutputGroup {

    IndicoreObjectPointer pointer;

    OutputGroup(long nativePointer) {
        pointer = new IndicoreObjectPointer(nativePointer);
    }

    public void dispose() {
        pointer.dispose();
    }

    @Override
    public String getID() throws IllegalStateException {
        return getIDNative(pointer.getOrThrow());
    }

    @Override
    public String getLabel() throws IllegalStateException {
        return getLabelNative(pointer.getOrThrow());
    }

    @Override
    public Type getGroupType() throws IllegalStateException {
        // Whatever Type.find returns for the native int, including for a value it does not know,
        // is passed on unchanged.
        return Type.find(getGroupTypeNative(pointer.getOrThrow()));
    }

    private native String getIDNative(long self);

    private native String getLabelNative(long self);

    private native int getGroupTypeNative(long self);
}
