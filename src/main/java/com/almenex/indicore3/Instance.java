/*
 * An abstract wrapper for a running native instance. Concrete subclasses in this package supply
 * the profile and the finished notifications. Native callbacks reach Java through getObjectNative,
 * which asks IndicoreObjectsFactory for the existing wrapper or a new one. NotifyFinishedResult
 * turns the native integer result into an enum value.
 */
package com.almenex.indicore3;

/**
 * A running instance of an Indicore profile. The wrapper owns one native reference.
 */
@ClassType(type = ClassTypeValue.IObject)
public abstract class Instance extends IndicoreObject {

    /**
     * Result of notifyFinished: whether the host has more to do after the instance handled the
     * finished call.
     */
    public enum NotifyFinishedResult {
        /** Handled; nothing more to do. */
        Success(0),
        /** Handled; the instance's outputs changed and are to be read and drawn again. */
        AsyncRedraw(1),
        /** The call failed. */
        Error(-1);

        private int mCode;

        NotifyFinishedResult(int code) {
            mCode = code;
        }

        int getCode() {
            return mCode;
        }

        /**
         * Returns null for an unknown code.
         */
        static NotifyFinishedResult find(int code) {
            // This is a linear search over the three values. For example, code 1 gives
            // AsyncRedraw, while a code such as 2 matches nothing and ends as null, which callers
            // must handle.
            for (NotifyFinishedResult item : values()) {
                if (item.getCode() == code)
                    return item;
            }
            return null;
        }
    }

    /**
     * The constructor is package-private, so every subclass lives in this package; the pointer
     * goes to IndicoreObject unchanged.
     */
    Instance(long nativePointer) {
        super(nativePointer);
    }

    /**
     * The wrapper of the instance behind a native pointer handed in by a native call.
     */
    static Instance getObjectNative(long nativePointer) {
        return IndicoreObjectsFactory.getInstance().getOrCreateInstance(nativePointer);
    }

    public abstract Profile getProfile() throws IllegalStateException;

    public abstract NotifyFinishedResult notifyFinished(int exitCode, ValueMap report) throws IndicoreException, IllegalStateException;

    public abstract NotifyFinishedResult notifyFinished(int exitCode, String fmt, Object... args) throws IndicoreException, IllegalStateException;
}
