/*
 * Reports whether a native command succeeded and gives its error text. Both values are copied once
 * in the constructor, so the getters never call native code.
 */
package com.velvotra;

public class O2GCommandResponseReader extends AO2GObject {

    private boolean mIsSuccessful;
    private String mErrorDescription;

    O2GCommandResponseReader(long nativeObject) {
        super(nativeObject);
        // These are read once here, so later changes to the native object are not seen by the
        // getters.
        mIsSuccessful = isSuccessfulNative(getNativePointer());
        mErrorDescription = getErrorDescriptionNative(getNativePointer());
    }

    private static native String getErrorDescriptionNative(long handle);

    private static native boolean isSuccessfulNative(long handle);

    public String getErrorDescription() {
        return mErrorDescription;
    }

    public boolean isSuccessful() {
        return mIsSuccessful;
    }
}
