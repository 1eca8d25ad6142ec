/*
 * Extends the offer row with the extra fields an offers-table row carries, read the same way: each
 * getter passes getNativePointer to a static native method and returns the result without
 * conversion. As a result, the four change-direction values and the sort order come back as plain
 * ints, and the stream ID and name come back as strings. All fields inherited from O2GOfferRow
 * stay available on the same pointer.
 */
package com.velvotra;

public class O2GOfferTableRow extends O2GOfferRow {

	O2GOfferTableRow(long nativePointer) {
		super(nativePointer);
	}

	/**
	 * Both constructors pass straight through to O2GOfferRow, so a table row is built exactly like
	 * an offer row and keeps its sharing rules.
	 */
	O2GOfferTableRow(long nativePointer, boolean isSharedObject) {
		super(nativePointer, isSharedObject);
	}

	/**
	 * Only six of the twelve fields here have an is...Valid query. The ask and bid adjustments,
	 * commission, pip cost and the two price-stream strings have none, so this class gives no way
	 * to check whether those fields are set.
	 */
	public double getAskAdjustment() {
		return getAskAdjustmentNative(getNativePointer());
	}

	public int getAskChangeDirection() {
		return getAskChangeDirectionNative(getNativePointer());
	}

	public double getBidAdjustment() {
		return getBidAdjustmentNative(getNativePointer());
	}

	public int getBidChangeDirection() {
		return getBidChangeDirectionNative(getNativePointer());
	}

	public double getCommission() {
		return getCommissionNative(getNativePointer());
	}

	public int getDefaultSortOrder() {
		return getDefaultSortOrderNative(getNativePointer());
	}

	public int getFractionalPipSize() {
		return getFractionalPipSizeNative(getNativePointer());
	}

	public int getHiChangeDirection() {
		return getHiChangeDirectionNative(getNativePointer());
	}

	public int getLowChangeDirection() {
		return getLowChangeDirectionNative(getNativePointer());
	}

	public double getPipCost() {
		return getPipCostNative(getNativePointer());
	}

	public String getPriceStreamID() {
        return getPriceStreamIDNative(getNativePointer());
    }

	public String getPriceStreamName() {
        return getPriceStreamNameNative(getNativePointer());
    }

	/**
	 * The six checks cover the four change directions, the default sort order and the fractional
	 * pip size, and each is a separate native call.
	 */
	public boolean isAskChangeDirectionValid() {
		return isAskChangeDirectionValidNative(getNativePointer());
	}

	public boolean isBidChangeDirectionValid() {
		return isBidChangeDirectionValidNative(getNativePointer());
	}

	public boolean isDefaultSortOrderValid() {
		return isDefaultSortOrderValidNative(getNativePointer());
	}

	public boolean isFractionalPipSizeValid() {
		return isFractionalPipSizeValidNative(getNativePointer());
	}

	public boolean isHiChangeDirectionValid() {
		return isHiChangeDirectionValidNative(getNativePointer());
	}

	public boolean isLowChangeDirectionValid() {
		return isLowChangeDirectionValidNative(getNativePointer());
	}

	/**
	 * Same pattern as in O2GOfferRow: static natives that take only the pointer, with return types
	 * matching the getters.
	 */
	private static native double getAskAdjustmentNative(long nativePointer);
    private static native int getAskChangeDirectionNative(long nativePointer);
    private static native double getBidAdjustmentNative(long nativePointer);
    private static native int getBidChangeDirectionNative(long nativePointer);
    private static native double getCommissionNative(long nativePointer);
    private static native int getDefaultSortOrderNative(long nativePointer);
    private static native int getFractionalPipSizeNative(long nativePointer);
    private static native int getHiChangeDirectionNative(long nativePointer);
    private static native int getLowChangeDirectionNative(long nativePointer);
    private static native double getPipCostNative(long nativePointer);
    private static native String getPriceStreamIDNative(long nativePointer);
    private static native String getPriceStreamNameNative(long nativePointer);

    private static native boolean isAskChangeDirectionValidNative(long nativePointer);
	private static native boolean isBidChangeDirectionValidNative(long nativePointer);
	private static native boolean isDefaultSortOrderValidNative(long nativePointer);
	private static native boolean isFractionalPipSizeValidNative(long nativePointer);
	private static native boolean isHiChangeDirectionValidNative(long nativePointer);
	private static native boolean isLowChangeDirectionValidNative(long nativePointer);
}
