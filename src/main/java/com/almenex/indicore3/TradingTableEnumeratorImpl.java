/*
 * Wraps an existing native enumerator handle. A private mNativePointer hides the base class field,
 * and getNativePointer returns it. The implicit super constructor still creates and registers its
 * own native enumerator. Reference counts are managed by hand: the constructor adds references and
 * dispose releases one.
 */
package com.almenex.indicore3;

final class TradingTableEnumeratorImpl extends TradingTableEnumerator {
    private long mNativePointer;

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Equal only if the base equality holds, the classes match and both wrap the same handle.
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        TradingTableEnumeratorImpl other = (TradingTableEnumeratorImpl) obj;
        if (mNativePointer != other.mNativePointer) return false;
        return true;
    }

    /**
     * Takes its own reference, plus one more when Utils.isWrapperObject reports true. Callers in
     * this package release the reference they received right after constructing.
     */
    TradingTableEnumeratorImpl(long aNativePointer) {
        mNativePointer = aNativePointer;
        Utils.addRefObject(mNativePointer);
        if (Utils.isWrapperObject(mNativePointer))
            Utils.addRefObject(mNativePointer);
    }

    @Override
    public void dispose() throws IndicoreException {
        // Releases, then zeroes the handle before the base dispose runs.
        Utils.releaseObject(mNativePointer);
        mNativePointer = 0;
        super.dispose();
    }

    @Override
    protected long getNativePointer() throws IllegalStateException {
        return mNativePointer;
    }

    @Override
    public void reset() throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer, "resetNative");
        resetNative(mNativePointer);
    }

    private native void resetNative(long aNativePointer);

    /**
     * A zero handle from native code marks the end of the rows and yields null. Otherwise the row
     * wrapper takes its own reference, and the one returned by nextNative is released.
     */
    @Override
    public TradingTableRow next() throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer, "nextNative");
        long result = nextNative(mNativePointer);
        if (result == 0)
            return null;
        TradingTableRowImpl ret = new TradingTableRowImpl(result);
        Utils.releaseObject(result);
        return ret;
    }

    private native long nextNative(long aNativePointer);
}
