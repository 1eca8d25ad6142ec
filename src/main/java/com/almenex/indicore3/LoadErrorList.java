/*
 * A read-only, iterable list of load errors, filled only in its constructor by reading the native
 * error list index by index.
 */
package com.almenex.indicore3;

import java.util.Iterator;
import java.util.Vector;

/**
 * Errors reported by IndicoreManager.loadIntoDomain, copied from the native list; empty when the
 * load had none.
 */
public final class LoadErrorList implements Iterable<ErrorInfo> {

    private final Vector<ErrorInfo> mList = new Vector<ErrorInfo>();

    LoadErrorList() {
    }

    /**
     * Copies each native error into an ErrorInfo and skips zero entries. The list handle itself
     * is released by the caller.
     */
    LoadErrorList(long nat) {
        // The size is read once before the loop, so the loop runs exactly that many times.
        for (int i = 0, sz = getSizeNative(nat); i < sz; ++i) {
            long e = getErrorNative(nat, i);
            if (e != 0) {
                mList.add(new ErrorInfo(e));
                // The native error is released right after its ErrorInfo is built, so the
                // ErrorInfo must not keep using e.
                Utils.releaseObject(e);
            }
        }
    }

    @Override
    public Iterator<ErrorInfo> iterator() {
        return mList.iterator();
    }

    private static native int getSizeNative(long nativePointer);

    private static native long getErrorNative(long nativePointer, int index);
}
