package com.almenex.indicore3;

/**
 * Object for storing the argument packet for the {@link Executable#invoke(int, Executable.InvokeType, long, ExecutableArgs)} method
 */
@ClassType(type = ClassTypeValue.IObject)
public class ExecutableArgs extends NativeObject {
    /**
     * Initializes the NativeObject class instance
     *
     * @param nativePointer pointer to the implementation class instance
     */
    ExecutableArgs(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Receives the arguments contained in this object.
     * If there are no arguments, this method returns {@code null}.
     * For an object that is not autoreleased, a {@link StaticValueMap} is returned.
     *
     * @return arguments of the method being called. Type {@link ValueMap}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public ValueMap args() throws IllegalStateException {
        // Throws IllegalStateException once the object is disposed, before any native access.
        checkNative();

        long result =  argsNative(getNativePointer());

        // A zero pointer means the packet carries no arguments. DrawingHost treats this null as
        // "invalid_argument".
        if (result == 0) return null;

        // The autorelease flag decides the wrapper: a plain ValueMap when set, a StaticValueMap
        // otherwise.
        return isAutorelease() ? new ValueMap(result) : new StaticValueMap(result);
    }

    /**
     * Receives the return value to be given to the caller.
     * If there is no return value collection, this method returns {@code null}.
     * For an object that is not autoreleased, a {@link StaticValueMap} is returned.
     *
     * @return the return value. Type {@link ValueMap}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public ValueMap returnValue() throws IllegalStateException {
        checkNative();
        long result =  returnValueNative(getNativePointer());
        if (result == 0) return null;
        // Same rules as args(): zero gives null, and autorelease picks the wrapper type.
        return isAutorelease() ? new ValueMap(result) : new StaticValueMap(result);
    }

    /**
     * Reports if the call has been successful.
     *
     * @return {@code true} if yes, {@code false} if no. Type {@code boolean}
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public boolean isSuccessful() throws IllegalStateException {
        checkNative();
        Utils.processCall(getNativePointer(), "isSussessfulNative");
        return isSussessfulNative(getNativePointer());
    }

    /**
     * Passes the message of the exception as the call error.
     *
     * @param error error to be sent as an exception. Type {@link Exception}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public void throwError(Exception error) throws IllegalStateException {
        checkNative();
        Utils.processCall(getNativePointer(), "throwErrorNative");
        // Only the message crosses to native code, so the exception type and stack trace are lost.
        // The error must be non-null. Its message may be null.
        throwErrorNative(getNativePointer(), error.getMessage());
    }

    /**
     * Gets the error attached to this object.
     *
     * @return the attached error. {@code null} if there is no error. Type {@link IndicoreException}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public IndicoreException getError() throws IllegalStateException{
        checkNative();
        long result = getErrorNative(getNativePointer());
        if ( result == 0) return null;
        // The exception is built while the native error is still referenced. The reference
        // returned by getErrorNative is released right after, and the exception is kept.
        IndicoreException ret = new IndicoreException(result);
        Utils.releaseObject(result);
        return ret;
    }

    private native long argsNative(long nativePointer);
    private native long returnValueNative(long nativePointer);
    private native boolean isSussessfulNative(long nativePointer);
    private native void throwErrorNative(long nativePointer, String callerMessage);
    private native long getErrorNative(long nativePointer);
}
