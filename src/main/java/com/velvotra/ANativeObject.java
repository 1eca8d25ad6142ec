/*
 * Stores a native handle fixed at construction. The constructor is package-private, so only
 * classes in this package can wrap a handle.
 */
package com.velvotra;

/**
 * Holds the handle of a native object. Subclasses pass it to their static native methods; this
 * class neither adds a reference to it nor releases it.
 */
public abstract class ANativeObject {
    private final long mNativePointer;

    ANativeObject(long nativePointer) {
        mNativePointer = nativePointer;
    }

    public long getNativePointer() {
        return mNativePointer;
    }
}
