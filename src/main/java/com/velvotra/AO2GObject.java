/*
 * Ties one native reference to the life of the Java wrapper through finalize. The one-argument
 * constructor takes over the caller's reference; the two-argument one adds a reference when the
 * handle is shared.
 */
package com.velvotra;

/**
 * Base of the reference-counted native wrappers. The one-argument form adopts the reference it is
 * handed; with isShared true the handle belongs to someone else (a callback argument, another
 * wrapper), so a reference of its own is added first. Either way one reference is released when
 * the wrapper is collected.
 */
public abstract class AO2GObject extends ANativeObject {

    AO2GObject(long nativePointer) {
        this(nativePointer, false);
    }

    AO2GObject(long nativePointer, boolean isShared) {
        super(nativePointer);
        // A zero handle means there is no native object, so nothing is added. Finalize skips zero
        // the same way, which keeps adds and releases paired.
        if (isShared && nativePointer != 0) {
            addRefNative(nativePointer);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (getNativePointer() != 0) {
            releaseNative(getNativePointer());
        }
        super.finalize();
    }

    private static native void addRefNative(long nativePointer);

    private static native void releaseNative(long nativePointer);
}
