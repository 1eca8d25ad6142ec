/*
 * Wraps a native order response and reads two values from it, the order ID and the
 * dealer-intervention flag, each through a static native call on the object's pointer.
 */
package com.velvotra;

public class O2GOrderResponseReader extends AO2GObject {

	O2GOrderResponseReader(long nativePointer) {
		super(nativePointer);
	}

    public String getOrderID() {
        return getOrderIDNative(getNativePointer());
    }

	public boolean isUnderDealerIntervention() {
		return isUnderDealerInterventionNative(getNativePointer());
	}

	private static native String getOrderIDNative(long nativePointer);
    private static native boolean isUnderDealerInterventionNative(long nativePointer);
}
