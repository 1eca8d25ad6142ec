/*
 * Adds to O2GOrderRow the linked limit and stop values that an orders-table row carries, read
 * through static natives on the same pointer. Only getTypeLimit and getTypeStop convert, mapping a
 * native int through O2GRateType.find, while the rest return native values unchanged.
 */
package com.velvotra;

public class O2GOrderTableRow extends O2GOrderRow {

	O2GOrderTableRow(long nativePointer) {
		super(nativePointer);
	}

	O2GOrderTableRow(long nativePointer, boolean isSharedObject) {
		super(nativePointer, isSharedObject);
	}

	public double getLimit() {
		return getLimitNative(getNativePointer());
	}

	public String getLimitOrderID() {
        return getLimitOrderIDNative(getNativePointer());
    }

	public double getStop() {
		return getStopNative(getNativePointer());
	}

	public String getStopOrderID() {
        return getStopOrderIDNative(getNativePointer());
    }

	public double getStopTrailRate() {
		return getStopTrailRateNative(getNativePointer());
	}

	/**
	 * The trail step is an int and the trail rate a double, mirroring getTrailStep and
	 * getTrailRate in O2GOrderRow.
	 */
	public int getStopTrailStep() {
		return getStopTrailStepNative(getNativePointer());
	}

	/**
	 * Limit and stop types both go through O2GRateType.find, so an unknown code is handled the
	 * same way by both getters.
	 */
	public O2GRateType getTypeLimit() {
        return O2GRateType.find(getTypeLimitNative(getNativePointer()));
    }

	public O2GRateType getTypeStop() {
        return O2GRateType.find(getTypeStopNative(getNativePointer()));
    }

	private static native double getLimitNative(long nativePointer);
	private static native String getLimitOrderIDNative(long nativePointer);
	private static native double getStopNative(long nativePointer);
    private static native String getStopOrderIDNative(long nativePointer);
    private static native double getStopTrailRateNative(long nativePointer);
    private static native int getStopTrailStepNative(long nativePointer);
    private static native int getTypeLimitNative(long nativePointer);
    private static native int getTypeStopNative(long nativePointer);
}
