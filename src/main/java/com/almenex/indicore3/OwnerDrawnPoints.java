/*
 * Defines an abstract point list shared with native drawing code. Construction creates a native
 * points object, passes its pointer to NativeObject, and then hands this Java instance to the
 * native object through setManagedObject. Subclasses implement counting, adding, setting, reading
 * and copying points, and allocate takes a size. get returns its coordinates through two
 * AtomicReference<Integer> arguments.
 */
package com.almenex.indicore3;

import java.util.concurrent.atomic.AtomicReference;

@ClassType(type = ClassTypeValue.IObject)
public abstract class OwnerDrawnPoints extends NativeObject {

    public OwnerDrawnPoints()
    {
        super(createOwnerDrawnPoints());

        Utils.processCall(mNativePointer,"setManagedObject");

        // Passes this Java instance to the native object after the pointer has been stored by
        // NativeObject.
        setManagedObject(mNativePointer, this);
    }

    private static native long createOwnerDrawnPoints();
    private static native void setManagedObject(/*@in*/long self, /*@in*/OwnerDrawnPoints object);

    public abstract int size()
            throws IllegalStateException;

    public abstract void copyTo(/*@in*/Points points)
            throws IllegalStateException;

    public abstract void add(int x, int y)
            throws IllegalStateException;

    public abstract void set(int i, int X, int y)
            throws IllegalStateException;

    public abstract void allocate(int n)
            throws IllegalStateException;

    public abstract void get(int index, /*@out*/AtomicReference<Integer> x, /*@out*/AtomicReference<Integer> y)
            throws IllegalStateException;

}
