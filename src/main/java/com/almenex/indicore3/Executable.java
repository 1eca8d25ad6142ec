package com.almenex.indicore3;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents the interface supporting the proxying technique
 */
@ClassType(type = ClassTypeValue.IObject)
public abstract class Executable extends NativeObject {
    /**
     * Implements native proxying
     *
     * @return native object representing this class instance. Type {@code long}
     */
    private static native long createExecutable();

    /**
     * Attaches this managed object to the native object.
     *
     * @param nativePointer pointer to the native object
     * @param executable attached proxy support implementation class. Type {@link Executable}
     */
    private static native void setManagedObject(long nativePointer, Executable executable);

    /**
     * Calls the parent constructor {@link NativeObject#NativeObject(long)}
     */
    Executable(long nativePointer) {
        // Wraps an existing native object. No proxy is created and no managed object is attached.
        super(nativePointer);
    }

    /**
     * Default constructor
     * <p>
     * Creates the native proxy object and attaches this instance to it.
     */
    public Executable() {
        // The native proxy must exist before super stores its pointer. Attaching this instance
        // afterwards is what lets native calls reach the Java overrides of findMember, invoke and
        // isArray.
        super(createExecutable());
        setManagedObject(mNativePointer, this);
        Utils.processCall(getNativePointer(), "setManagedObject");
    }

    /**
     * Provides the possibility to receive the {@code DISPID} by name. This {@code DISPID} is later used in the {@link #invoke(int, Executable.InvokeType, long, ExecutableArgs)} method to recognize the entity being called.
     *
     * @param member name of the property to be accessed or method to be called. Type {@code String}
     * @param DISPID number to be associated with the {@code member} parameter value. Type {@link AtomicReference} <{@link Integer}>
     * @param type type of the entity to be invoked. Type {@code AtomicReference} <{@link MemberType}>
     * @return {@code 'true'} if the object presents the entity being requested, otherwise {@code 'false'}. Type {@code boolean}
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract boolean findMember(java.lang.String member, AtomicReference<java.lang.Integer> DISPID, AtomicReference<Executable.MemberType> type)
            throws IllegalStateException;

    /**
     * Receives a call of either a property accessor or a method.
     *
     * @param DISPID        the identifier received in the {@link #findMember(String, AtomicReference, AtomicReference)} method. Type {@code Integer}
     * @param method        the way the entity is invoked. Type {@link InvokeType}
     * @param nativePointer pointer to the object on which the {@code DISPID} member should be called. Type {@code long}
     * @param args          arguments of the {@code DISPID} method. Type {@link ExecutableArgs}
     * @throws IllegalStateException raises an error if the call cannot be performed.
     */
    public abstract void invoke(int DISPID, InvokeType method, long nativePointer, ExecutableArgs args)
            throws IllegalStateException;

    /**
     * Reports if the object is an array.
     *
     * @return {@code 'true'}, if the value is an array. Otherwise {@code 'false'}. Type {@code boolean}
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract boolean isArray() throws IllegalStateException;

    /**
     * Represents the type of the accessed member
     */
    public enum MemberType {
        /**
         * The integer codes are what is exchanged with native code, so they must not be
         * renumbered.
         */
        Method(0),
        Property(1);

        MemberType(int code) {
            mCode = code;
        }

        int getCode() {
            return mCode;
        }

        /**
         * Returns null for a code that matches no constant. Callers must handle that.
         */
        static MemberType find(int code) {
            for (MemberType item : values()) {
                if (item.getCode() == code)
                    return item;
            }
            return null;
        }

        private int mCode;
    }

    /**
     * Represents the way the member is invoked
     */
    public enum InvokeType {
        /**
         * The codes are passed to native code through getCode, for example by
         * ExecutableImpl.invoke, so their values are fixed.
         */
        InvokeMethod(0),
        PropertyGet(1),
        PropertySet(2);

        InvokeType(int code) {
            mCode = code;
        }

        int getCode() {
            return mCode;
        }

        /**
         * Returns null for an unknown code.
         */
        static InvokeType find(int code) {
            for (InvokeType item : values()) {
                if (item.getCode() == code)
                    return item;
            }
            return null;
        }

        private int mCode;
    }
}
