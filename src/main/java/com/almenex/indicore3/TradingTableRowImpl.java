package com.almenex.indicore3;

/**
 * Wraps an existing native row handle. It follows the same hidden-field and reference-counting
 * pattern as the table and enumerator wrappers, and its cellValue call reports native failures
 * through a Long exception holder.
 */
final class TradingTableRowImpl extends TradingTableRow {
    private long mNativePointer;

    @Override
    public int hashCode() {
        // Mixes the folded 64-bit handle into the base hash.
        int result = super.hashCode();
        result = 31 * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        TradingTableRowImpl other = (TradingTableRowImpl) obj;
        if (mNativePointer != other.mNativePointer) return false;
        return true;
    }

    /**
     * An extra reference is added when the handle is a wrapper object, on top of the first one.
     */
    TradingTableRowImpl(long aNativePointer) {
        mNativePointer = aNativePointer;
        Utils.addRefObject(mNativePointer);
        if (Utils.isWrapperObject(mNativePointer))
            Utils.addRefObject(mNativePointer);
    }

    @Override
    public void dispose() throws IndicoreException {
        // Release, then zero the handle, then run the base dispose.
        Utils.releaseObject(mNativePointer);
        mNativePointer = 0;
        super.dispose();
    }

    @Override
    public boolean cellValue(String column, ParameterValue value)
            throws IndicoreException, IllegalStateException {
        // Null arguments fail with NullPointerException before the native handle is checked.
        if (column == null)
            throw new NullPointerException("column");
        if (value == null)
            throw new NullPointerException("value");
        checkNative();
        // Holder for the native exception handle. Any nonzero value after the call is raised as
        // IndicoreException, and the boolean result is then discarded.
        Long exceptionHandle = new Long(0);
        Utils.processCall(mNativePointer, "cellValueNative");
        // The value object crosses the boundary as its native handle, together with the column
        // name.
        boolean result = cellValueNative(mNativePointer, column, value.getNativePointer(), exceptionHandle);
        if (exceptionHandle.longValue() != 0) {
            IndicoreException indicoreException = new IndicoreException(exceptionHandle.longValue());
            Utils.releaseObject(exceptionHandle);
            throw indicoreException;
        }
        return result;
    }

    private native boolean cellValueNative(long aNativePointer, String column, long value, Long exceptionHandle);

    @Override
    public boolean refresh() throws IllegalStateException {
        // The boolean from native code is returned as is; this wrapper does not interpret it.
        checkNative();
        Utils.processCall(mNativePointer, "refreshNative");
        return refreshNative(mNativePointer);
    }

    private native boolean refreshNative(long aNativePointer);

}
