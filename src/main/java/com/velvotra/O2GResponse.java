package com.velvotra;

/**
 * A response to the sendRequest method of the O2GSession. The response
 * includes the request ID and the response type.
 */
public class O2GResponse extends AO2GObject {

    /**
     * Same as the two-argument form with doAutoRelease set to false.
     */
    O2GResponse(long response) {
        this(response, false);
    }

    O2GResponse(long response, boolean doAutoRelease) {
        super(response, doAutoRelease);
    }

    private static native String getRequestIDNative(long pointer);

    private static native int getTypeNative(long pointer);

    /**
     * Returns the request identifier.
     *
     * @return request identifier
     */
    public String getRequestId() {
        return getRequestIDNative(getNativePointer());
    }

    /**
     * Returns the response type.
     *
     * @return response type
     */
    public O2GResponseType getType() {
        // find returns null, not RESPONSE_UNKNOWN, when the code matches no constant. Callers may
        // therefore get null here.
        return O2GResponseType.find(getTypeNative(getNativePointer()));
    }
}
