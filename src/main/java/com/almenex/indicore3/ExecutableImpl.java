package com.almenex.indicore3;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a native {@link Executable} implementation.
 */
final class ExecutableImpl extends Executable {
    /**
     * Overriding the {@link Object#equals(Object)} method
     *
     * @param o object to compare. Type {@link Object}.
     * @return {@code true} if an object is equal to the implementation class instance. Otherwise {@code false}. Type {@code boolean}.
     */
    @Override
    public boolean equals(Object o) {
        // Wraps an existing native Executable and forwards every call to it by pointer.
        if (this == o) return true;
        // super.equals must succeed first. Only then are the exact class and the native pointer
        // compared.
        if (!super.equals(o)) return false;
        if (getClass() != o.getClass()) return false;
        ExecutableImpl that = (ExecutableImpl) o;
        return mNativePointer == that.mNativePointer;
    }

    /**
     * Overriding the {@link Object#hashCode()} method.
     *
     * @return Current hash code. Type {@code int}.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit pointer into an int. For example, pointer 0x100000002 gives high word 1
        // XOR low word 2 = 3.
        return 31 * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
    }

    /**
     * Initializes the implementation class instance
     *
     * @param nativePointer pointer to the implementation class instance. Type {@code long}.
     */
    ExecutableImpl(long nativePointer) {
        super(nativePointer);
        // One native reference is always taken. A second is taken when the pointer is a wrapper
        // object, while dispose releases only one.
        Utils.addRefObject(mNativePointer);
        if (Utils.isWrapperObject(mNativePointer)) Utils.addRefObject(mNativePointer);
    }

    /**
     * Releases the native object and disposes this instance.
     *
     * @throws IndicoreException raises an error if disposing fails.
     */
    @Override
    public void dispose() throws IndicoreException {
        // Released before the pointer is cleared. After dispose, getNativePointer returns 0.
        Utils.releaseObject(mNativePointer);
        mNativePointer = 0;
        super.dispose();
    }

    /**
     * Provides access to the implementation class instance
     *
     * @return pointer to the implementation class. Type {@code long}.
     */
    @Override
    protected long getNativePointer() throws IllegalStateException {
        return mNativePointer;
    }

    /**
     * Provides the possibility to receive the {@code DISPID} by name. This {@code DISPID} is later
     * used in the {@link #invoke(int, InvokeType, long, ExecutableArgs)} method to recognize the entity being called.
     *
     * @param member name of the property to be accessed or method to be called. Type {@code String}.
     * @param DISPID DISPID number, to be associated with the {@code member} parameter value. Type {@code AtomicReference} <{@link Integer}>.
     * @param type   type of the entity to be invoked. Type {@code AtomicReference} <{@link MemberType}>.
     * @return {@code 'true'} if the object presents the entity being requested, otherwise {@code 'false'}. Type {@code boolean}.
     * @throws NullPointerException  raises an error if any of the arguments is {@code null}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    @Override
    public boolean findMember(java.lang.String member, AtomicReference<java.lang.Integer> DISPID, AtomicReference<Executable.MemberType> type)
            throws IllegalStateException {
        // Argument checks run before checkNative, so a null argument reports NullPointerException
        // even on a disposed object.
        if (null == member) throw new NullPointerException("memberName");
        if (null == DISPID) throw new NullPointerException("index");
        if (null == type) throw new NullPointerException("type");
        checkNative();
        Utils.processCall(mNativePointer, "findMemberNative");
        return findMemberNative(mNativePointer, member, DISPID, type);
    }

    /**
     * Receives a call of its property accessor or a method.
     *
     * @param DISPID    the identifier received in the {@link #findMember(java.lang.String, AtomicReference, AtomicReference)} method. Type {@code Integer}.
     * @param kind      the way the entity is invoked. Type {@code InvokeType}.
     * @param nativePointer pointer to the object on which the {@code DISPID} member should be called. Type {@code long}.
     * @param args      arguments of the {@code DISPID} method, may be {@code null}. Type {@code ExecutableArgs}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    @Override
    public void invoke(int DISPID, Executable.InvokeType kind, long nativePointer, ExecutableArgs args)
            throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer, "invokeNative");
        // A null args packet is passed to native code as pointer 0.
        invokeNative(mNativePointer, DISPID, kind.getCode(), nativePointer, (args == null) ? 0 : args.getNativePointer());
    }

    /**
     * Reports if the object is an array.
     *
     * @return {@code 'true'}, if the value is an array; otherwise {@code 'false'}. Type {@code boolean}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    @Override
    public boolean isArray() throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer, "isArrayNative");
        return isArrayNative(mNativePointer);
    }

    /**
     * Creates a new native arguments packet.
     *
     * @return object containing an array of arguments, or {@code null} if it could not be created. Type {@code ExecutableArgs}.
     */
    public ExecutableArgs createExecutableArgs() throws IllegalStateException {
        // Static native creation, not tied to this instance. Zero means creation failed and null
        // is returned.
        long nativePointer = createExecutableArgsNative();
        if (nativePointer == 0) return null;
        return new ExecutableArgs(nativePointer);
    }

    private static native long createExecutableArgsNative();

    private native boolean findMemberNative(long implpointer, java.lang.String member, AtomicReference<java.lang.Integer>  DISPID, AtomicReference<Executable.MemberType> type);
    private native void invokeNative(long implPointer, int DISPID, int memberType, long context, long args);
    private native boolean isArrayNative(long implPointer);
}
