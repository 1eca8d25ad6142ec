/*
 * A base wrapper over a native pointer. Subclasses call checkNative before using the pointer.
 * dispose clears the pointer and releases a reference only for IObject classes, and finalize runs
 * dispose as a fallback. createNestedImpl routes pointers returned by getters through
 * ObjectManager, so one native object keeps one wrapper.
 */
package com.almenex.indicore3;

import java.lang.reflect.Constructor;

/**
 * Base of the wrappers over native objects. Holds the native pointer, which is 0 once the wrapper
 * is disposed. What dispose does with the pointer follows the class's {@link ClassType}: only an
 * IObject wrapper owns a native reference and releases it.
 */
public abstract class NativeObject {

    protected long mNativePointer;

    NativeObject(long nativePointer) {
        mNativePointer = nativePointer;
    }

    /**
     * Views the same native object as another wrapper, without taking a reference of its own.
     */
    NativeObject(NativeObject nativeObject) {
        mNativePointer = nativeObject.getNativePointer();
    }

    protected long getNativePointer() throws IllegalStateException {
        return mNativePointer;
    }

    /**
     * Throws once the wrapper is disposed.
     */
    protected void checkNative() throws IllegalStateException {
        if (getNativePointer() == 0) {
            throw new IllegalStateException(getDisposedError());
        }
    }

    String getDisposedError() {
        return getClass().getSimpleName() + " is disposed";
    }

    /**
     * True when the wrapper owns a native reference, that is when its class is an IObject.
     */
    boolean isAutorelease() {
        ClassType type = getClass().getAnnotation(ClassType.class);
        // A class without the annotation counts as IObject, so an unannotated subclass releases
        // its reference on dispose.
        return type == null || type.type() == ClassTypeValue.IObject;
    }

    /**
     * Releases the owned reference, if any, and clears the pointer. A second call does nothing.
     */
    public void dispose() throws IndicoreException {
        long pointer = mNativePointer;
        // The pointer is cleared before the release, so even if releaseObject throws, the wrapper
        // stays disposed and the release is never tried twice.
        mNativePointer = 0;
        if (pointer != 0 && isAutorelease()) {
            Utils.releaseObject(pointer);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Covers wrappers that are collected without an explicit dispose; after an explicit
            // dispose the pointer is 0 and nothing is released again.
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Wraps a native object returned by a getter of this object in its Impl class, or returns the
     * wrapper already registered for it, then releases the reference the getter handed over.
     */
    <I> I createNestedImpl(Class<? extends I> implClass, Class<I> type, long pointer) {
        Object registered = ObjectManager.get(pointer).object;
        try {
            // A registered wrapper of the requested type is reused; a registered object of another
            // type is ignored and a new Impl is built.
            if (type.isInstance(registered)) {
                return type.cast(registered);
            }
            // The Impl class must declare a constructor taking a long; setAccessible allows that
            // constructor to be private or package-private.
            Constructor<? extends I> constructor = implClass.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(pointer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // This runs on every path, including reuse and failure, so the getter's reference is
            // always released. A new Impl that keeps the object must add its own reference, as
            // LoadMetadataImpl does.
            Utils.releaseObject(pointer);
        }
    }

    /**
     * Detaches the Java object registered with the native object by setManagedObject.
     */
    static native void resetManagedObject(long nativePointer);

    /**
     * Same native identity, seen through getNativePointer, and same class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return getNativePointer() == ((NativeObject) o).getNativePointer();
    }

    @Override
    public int hashCode() {
        long pointer = getNativePointer();
        // Folds the 64-bit pointer into 32 bits, as Long.hashCode does; a disposed wrapper hashes
        // to 0.
        return (int) (pointer ^ (pointer >>> 32));
    }
}
