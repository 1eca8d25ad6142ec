/*
 * Wraps an existing native trading table handle and implements lookup through native calls. A
 * private mNativePointer hides the base field, and the constructor and dispose adjust the native
 * reference count the same way as the enumerator and row wrappers. Methods that may fail in native
 * code pass a Long holder. A nonzero value in it after the call is taken as an exception handle,
 * turned into an IndicoreException, released and thrown. Returned row and enumerator handles are
 * wrapped, and the caller's reference is then released.
 */
package com.almenex.indicore3;

final class TradingTableImpl extends TradingTable {
    private long mNativePointer;

    @Override
    public int hashCode() {
        // Combines the base hash with the folded 64-bit handle, as the other wrappers do.
        int result = super.hashCode();
        result = 31 * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        TradingTableImpl other = (TradingTableImpl) obj;
        if (mNativePointer != other.mNativePointer) return false;
        return true;
    }

    /**
     * One reference is added, and a second when the handle is a wrapper object.
     */
    TradingTableImpl(long aNativePointer) {
        mNativePointer = aNativePointer;
        Utils.addRefObject(mNativePointer);
        if (Utils.isWrapperObject(mNativePointer))
            Utils.addRefObject(mNativePointer);
    }

    @Override
    public void dispose() throws IndicoreException {
        // The handle is zeroed after release so it is not used again from this object.
        Utils.releaseObject(mNativePointer);
        mNativePointer = 0;
        super.dispose();
    }

    @Override
    protected long getNativePointer() throws IllegalStateException {
        return mNativePointer;
    }

    @Override
    public boolean isFilled() throws IllegalStateException {
        checkNative();
        return isFilledNative(mNativePointer);
    }

    private native boolean isFilledNative(long aNativePointer);

    @Override
    public TradingTableEnumerator getEnumerator() throws IndicoreException, IllegalStateException {
        checkNative();
        // Holder for the native exception handle; it starts at zero, and a nonzero value after the
        // call signals failure.
        Long exceptionHandle = new Long(0);
        long result = getEnumeratorNative(mNativePointer, exceptionHandle);
        // The exception is checked before the result, so a failing call throws even when a handle
        // was returned.
        if (exceptionHandle.longValue() != 0) {
            IndicoreException indicoreException = new IndicoreException(exceptionHandle.longValue());
            Utils.releaseObject(exceptionHandle);
            throw indicoreException;
        }
        // A zero handle with no exception yields null.
        if (result == 0)
            return null;
        // The wrapper adds its own reference before the one from getEnumeratorNative is released,
        // so the handle stays alive.
        TradingTableEnumeratorImpl ret = new TradingTableEnumeratorImpl(result);
        Utils.releaseObject(result);
        return ret;
    }

    private native long getEnumeratorNative(long aNativePointer, Long exceptionHandle);

    @Override
    public TradingTableRow findRow(String column, ParameterConstant key)
            throws IndicoreException, IllegalStateException {
        // Both arguments are checked in Java before checkNative or any native call.
        if (column == null)
            throw new NullPointerException("column");
        if (key == null)
            throw new NullPointerException("key");
        checkNative();
        Long exceptionHandle = new Long(0);
        // The key crosses the boundary as its raw native handle.
        long result = findRowNative(mNativePointer, column, key.getNativePointer(), exceptionHandle);
        // Zero with no exception means no matching row, so null is returned. Zero with an
        // exception falls through to the throw below.
        if (result == 0 && exceptionHandle.longValue() == 0)
            return null;
        if (exceptionHandle.longValue() != 0) {
            IndicoreException indicoreException = new IndicoreException(exceptionHandle.longValue());
            Utils.releaseObject(exceptionHandle);
            throw indicoreException;
        }
        // The result is nonzero here, since zero without an exception returned above and any
        // exception was thrown.
        TradingTableRowImpl ret = new TradingTableRowImpl(result);
        Utils.releaseObject(result);
        return ret;
    }

    private native long findRowNative(long aNativePointer, String column, long key, Long exceptionHandle);

    @Override
    public TradingTableEnumerator findAll(String column, ParameterConstant key)
            throws IndicoreException, IllegalStateException {
        // Same checks and result handling as findRow, but a match yields an enumerator over all
        // matching rows.
        if (column == null)
            throw new NullPointerException("column");
        if (key == null)
            throw new NullPointerException("key");
        checkNative();
        Long exceptionHandle = new Long(0);
        long result = findAllNative(mNativePointer, column, key.getNativePointer(), exceptionHandle);
        if (result == 0 && exceptionHandle.longValue() == 0)
            return null;
        if (exceptionHandle.longValue() != 0) {
            IndicoreException indicoreException = new IndicoreException(exceptionHandle.longValue());
            Utils.releaseObject(exceptionHandle);
            throw indicoreException;
        }
        TradingTableEnumeratorImpl ret = new TradingTableEnumeratorImpl(result);
        Utils.releaseObject(result);
        return ret;
    }

    private native long findAllNative(long aNativePointer, String column, long key, Long exceptionHandle);

    @Override
    public int getVersion() throws IllegalStateException {
        // checkNative runs first, as with the other accessors, before native code is asked for the
        // version.
        checkNative();
        return getVersionNative(mNativePointer);
    }

    private native int getVersionNative(long aNativePointer);

}
