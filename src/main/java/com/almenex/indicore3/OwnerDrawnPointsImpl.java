/*
 * Implements the point list by forwarding each operation to native code through a private
 * mNativePointer that belongs to this class. Every operation calls checkNative, then
 * Utils.processCall with the name of the native method, and then that native method. The
 * constructor takes references on the native object. dispose detaches the managed object, releases
 * the reference and zeroes the pointer before the base release. equals and hashCode add the
 * pointer to the base class comparison.
 */
package com.almenex.indicore3;

import java.util.concurrent.atomic.AtomicReference;

class OwnerDrawnPointsImpl extends OwnerDrawnPoints {

    private long mNativePointer;

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit pointer into an int by XOR-ing its high and low halves. For example,
        // pointer 0x100000002 gives 0x100000003 after the XOR, and the int cast keeps 3.
        result = 31 * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        // getClass() rejects subclasses, so an OwnerDrawnPointsDefault never equals a plain
        // OwnerDrawnPointsImpl that holds the same pointer.
        if (getClass() != o.getClass()) return false;
        OwnerDrawnPointsImpl csys = (OwnerDrawnPointsImpl) o;
        return mNativePointer == csys.mNativePointer;
    }

    OwnerDrawnPointsImpl(long nativePointer)
    {
        mNativePointer = nativePointer;
        // One reference is always taken, and a second one is added when Utils.isWrapperObject
        // reports the pointer as a wrapper object.
        Utils.addRefObject(nativePointer);
        if(Utils.isWrapperObject(nativePointer))
            Utils.addRefObject(nativePointer);
    }

    @Override
    public void dispose()
            throws IndicoreException
    {
        // The managed object is reset before the reference is released. The pointer is then set to
        // 0, so getNativePointer returns 0 from here on.
        resetManagedObject(mNativePointer);
        Utils.releaseObject(mNativePointer);
        mNativePointer = 0;
        super.dispose();
    }

    @Override
    protected long getNativePointer()
            throws IllegalStateException {
        // Overrides the base accessor to return this class's own pointer instead of the one passed
        // to NativeObject.
        return mNativePointer;
    }

    @Override
    public int size()
            throws IllegalStateException {
        checkNative();
        // Each forwarding method passes the name of the native method it is about to call to
        // Utils.processCall before making that call.
        Utils.processCall(mNativePointer,"sizeNative");
        return sizeNative(mNativePointer);
    }

    @Override
    public void copyTo(Points points)
            throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer,"copyToNative");
        copyToNative(mNativePointer, points);
    }

    @Override
    public void add(int x, int y)
            throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer,"addNative");
        addNative(mNativePointer, x, y);
    }

    @Override
    public void set(int i, int x, int y)
            throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer,"setNative");
        setNative(mNativePointer, i, x, y);
    }

    @Override
    public void allocate(int n)
            throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer,"allocateNative");
        allocateNative(mNativePointer, n);
    }

    @Override
    public void get(int index, /*@out*/AtomicReference<Integer> x, /*@out*/AtomicReference<Integer> y)
            throws IllegalStateException {
        // The output references are checked before checkNative, so a null argument raises
        // NullPointerException before the native state is looked at.
        if(x == null)
            throw new NullPointerException("x");

        if(y == null)
            throw new NullPointerException("y");

        checkNative();
        Utils.processCall(mNativePointer,"getNative");
        getNative(mNativePointer, index, x, y);
    }

    private native int sizeNative(/*@in*/long self);
    private native void copyToNative(/*@in*/long self, /*@in*/Points points);
    private native void addNative(/*@in*/long self, int x, int y);
    private native void setNative(/*@in*/long self, int i, int X, int y);
    private native void allocateNative(/*@in*/long self, int n);
    private native void getNative(/*@in*/long self, int index, /*@out*/AtomicReference<Integer> x, /*@out*/AtomicReference<Integer> y);
}
