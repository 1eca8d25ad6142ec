package com.almenex.indicore3;

import java.util.Iterator;
import java.util.Vector;

/**
 * The collection of Domain objects. Each domain contains several profiles.
 */
@ClassType(type= ClassTypeValue.IObjectNoRef)
public final class Domains extends NativeObject implements Iterable<Domain> {

    /**
     * Filled once in the constructor; later native changes are not reflected.
     */
    Vector<Domain> mDomains = new Vector<Domain>();

    Domains(long pointer) {
        super(pointer);
        // The size is read once, so this list stays a snapshot of the native collection at
        // construction.
        Utils.processCall(getNativePointer(), "getSizeNative");
        int size = getSizeNative(getNativePointer());
        for (int i = 0; i < size; i++) {
            /*check exception*/
            Utils.processCall(getNativePointer(), "getDomainNative");
            long pinterface = getDomainNative(getNativePointer(), i);
            // Zero pointers are skipped. For example, a native count of 3 with one empty slot
            // gives size() 2, and the indexes of later domains shift down by one.
            if (pinterface != 0) {
                mDomains.add(new Domain(pinterface));
            }
        }
    }

    /**
     * Returns iterator over the domains.
     * @return The iterator.
     * @throws IllegalStateException if used after the object has been released.
     */
    @Override
    public Iterator<Domain> iterator() throws IllegalStateException {
        // The domains are already held in Java, but a released collection still throws
        // IllegalStateException.
        checkNative();
        return mDomains.iterator();
    }

    /**
     * Domains count.
     * @return The size of the collection.
     * @throws IllegalStateException if used after the object has been released.
     */
    public int size() throws IllegalStateException {
        checkNative();
        return mDomains.size();
    }

    /**
     * Returns domain with specified index.
     * @param index The domain index.
     * @return The Domain instance.
     * @throws IllegalStateException if used after the object has been released.
     */
    public Domain getDomain(int index) throws IllegalStateException {
        checkNative();
        // Indexes follow the filtered list, not the native one; an out-of-range index throws
        // ArrayIndexOutOfBoundsException from Vector.
        return mDomains.get(index);
    }

    private native int getSizeNative(long pointer);

    private native long getDomainNative(long pointer, int index);

}
