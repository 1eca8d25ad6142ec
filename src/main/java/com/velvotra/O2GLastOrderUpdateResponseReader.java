/*
 * Exposes the order and update type of a native order-update response. getOrder wraps a new
 * O2GOrderRow on each call, and getUpdateType converts the native integer through
 * O2GTableUpdateType.find.
 */
package com.velvotra;

public class O2GLastOrderUpdateResponseReader extends AO2GObject {

    O2GLastOrderUpdateResponseReader(long nativeObject) {
        super(nativeObject);
    }

    private static native long getOrderNative(long handle);

    private static native int getUpdateTypeNative(long handle);

    public O2GOrderRow getOrder() {
        return new O2GOrderRow(getOrderNative(getNativePointer()));
    }

    public O2GTableUpdateType getUpdateType() {
        return O2GTableUpdateType.find(getUpdateTypeNative(getNativePointer()));
    }

}
