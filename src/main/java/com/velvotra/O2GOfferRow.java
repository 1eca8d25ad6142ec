/*
 * Exposes one offer record held in native memory as a Java row: every getter passes the pointer
 * from getNativePointer to a private static native method and returns what comes back. Most values
 * pass through unchanged. The three date getters turn the native double into a Calendar through
 * Utils.oleDateToCalendar, and getInstrumentType maps a native int onto O2GInstrumentType. Each
 * getter has a matching is...Valid query, also answered in native code. The class declares no
 * fields of its own, so the pointer and the sharing flag stay with O2GRow.
 */
package com.velvotra;

import java.util.Calendar;

public class O2GOfferRow extends O2GRow {

	/**
	 * Package-private, so rows are only created by tables and readers inside com.velvotra. This
	 * form leaves the sharing choice to O2GRow's one-argument constructor.
	 */
	O2GOfferRow(long nativePointer) {
		super(nativePointer);
	}

	/**
	 * Passes isSharedObject straight to O2GRow, which decides what it means for the native record;
	 * this class never reads the flag itself.
	 */
	O2GOfferRow(long nativePointer, boolean isSharedObject) {
		super(nativePointer, isSharedObject);
	}

	/**
	 * Returns the native value as is. No getter here checks the matching is...Valid method first,
	 * so a caller that must tell an unset field from a real value has to call isAskValid itself.
	 */
	public double getAsk() {
		return getAskNative(getNativePointer());
	}

	/**
	 * The native side reports the expiry as a double and Utils.oleDateToCalendar does the
	 * conversion, so any handling of unusual values, such as 0, is up to that method. The
	 * conversion runs on every call, and getBidExpireDate and getTime work the same way.
	 */
	public Calendar getAskExpireDate() {
		return Utils.oleDateToCalendar(getAskExpireDateNative(getNativePointer()));
	}

	public String getAskID() {
        return getAskIDNative(getNativePointer());
    }

	public String getAskTradable() {
        return getAskTradableNative(getNativePointer());
    }

	public double getBid() {
		return getBidNative(getNativePointer());
	}

	public Calendar getBidExpireDate() {
		return Utils.oleDateToCalendar(getBidExpireDateNative(getNativePointer()));
	}

	public String getBidID() {
        return getBidIDNative(getNativePointer());
    }

	public String getBidTradable() {
        return getBidTradableNative(getNativePointer());
    }

	public double getBuyInterest() {
		return getBuyInterestNative(getNativePointer());
	}

	public String getContractCurrency() {
        return getContractCurrencyNative(getNativePointer());
    }

	public double getContractMultiplier() {
		return getContractMultiplierNative(getNativePointer());
	}

	public int getDigits() {
		return getDigitsNative(getNativePointer());
	}

	public double getDividendBuy() {
		return getDividendBuyNative(getNativePointer());
	}

	public double getDividendSell() {
		return getDividendSellNative(getNativePointer());
	}

	public double getHigh() {
		return getHighNative(getNativePointer());
	}

	public String getInstrument() {
        return getInstrumentNative(getNativePointer());
    }

	/**
	 * The native int is looked up with O2GInstrumentType.find, so what comes back for a code the
	 * enum does not know depends on find, not on this class.
	 */
	public O2GInstrumentType getInstrumentType() {
        return O2GInstrumentType.find(getInstrumentTypeNative(getNativePointer()));
    }

	public double getLow() {
		return getLowNative(getNativePointer());
	}

	public String getOfferID() {
        return getOfferIDNative(getNativePointer());
    }

	public double getPointSize() {
		return getPointSizeNative(getNativePointer());
	}

	public String getQuoteID() {
        return getQuoteIDNative(getNativePointer());
    }

	public double getSellInterest() {
		return getSellInterestNative(getNativePointer());
	}

	public String getSubscriptionStatus() {
        return getSubscriptionStatusNative(getNativePointer());
    }

	public Calendar getTime() {
		return Utils.oleDateToCalendar(getTimeNative(getNativePointer()));
	}

	public String getTradingStatus() {
        return getTradingStatusNative(getNativePointer());
    }

	public String getValueDate() {
        return getValueDateNative(getNativePointer());
    }

	public int getVolume() {
		return getVolumeNative(getNativePointer());
	}

	/**
	 * Each is...Valid method is its own native call on the same pointer and does not touch the
	 * value getter, so checking a field and then reading it takes two calls into native code.
	 */
	public boolean isAskExpireDateValid() {
		return isAskExpireDateValidNative(getNativePointer());
	}

	public boolean isAskIDValid() {
		return isAskIDValidNative(getNativePointer());
	}

	public boolean isAskTradableValid() {
		return isAskTradableValidNative(getNativePointer());
	}

	public boolean isAskValid() {
		return isAskValidNative(getNativePointer());
	}

	public boolean isBidExpireDateValid() {
		return isBidExpireDateValidNative(getNativePointer());
	}

	public boolean isBidIDValid() {
		return isBidIDValidNative(getNativePointer());
	}

	public boolean isBidTradableValid() {
		return isBidTradableValidNative(getNativePointer());
	}

	public boolean isBidValid() {
		return isBidValidNative(getNativePointer());
	}

	public boolean isBuyInterestValid() {
		return isBuyInterestValidNative(getNativePointer());
	}

	public boolean isContractCurrencyValid() {
		return isContractCurrencyValidNative(getNativePointer());
	}

	public boolean isContractMultiplierValid() {
		return isContractMultiplierValidNative(getNativePointer());
	}

	public boolean isDigitsValid() {
		return isDigitsValidNative(getNativePointer());
	}

	public boolean isDividendBuyValid() {
		return isDividendBuyValidNative(getNativePointer());
	}

	public boolean isDividendSellValid() {
		return isDividendSellValidNative(getNativePointer());
	}

	public boolean isHighValid() {
		return isHighValidNative(getNativePointer());
	}

	public boolean isInstrumentTypeValid() {
		return isInstrumentTypeValidNative(getNativePointer());
	}

	public boolean isInstrumentValid() {
		return isInstrumentValidNative(getNativePointer());
	}

	public boolean isLowValid() {
		return isLowValidNative(getNativePointer());
	}

	public boolean isOfferIDValid() {
		return isOfferIDValidNative(getNativePointer());
	}

	public boolean isPointSizeValid() {
		return isPointSizeValidNative(getNativePointer());
	}

	public boolean isQuoteIDValid() {
		return isQuoteIDValidNative(getNativePointer());
	}

	public boolean isSellInterestValid() {
		return isSellInterestValidNative(getNativePointer());
	}

	public boolean isSubscriptionStatusValid() {
		return isSubscriptionStatusValidNative(getNativePointer());
	}

	public boolean isTimeValid() {
		return isTimeValidNative(getNativePointer());
	}

	public boolean isTradingStatusValid() {
		return isTradingStatusValidNative(getNativePointer());
	}

	public boolean isValueDateValid() {
		return isValueDateValidNative(getNativePointer());
	}

	public boolean isVolumeValid() {
		return isVolumeValidNative(getNativePointer());
	}

	/**
	 * Being static, these natives get no reference to the row, only the pointer argument. Their
	 * return types match the public getters, with dates as double and the instrument type as int.
	 */
	private static native double getAskNative(long nativePointer);
    private static native double getAskExpireDateNative(long nativePointer);
    private static native String getAskIDNative(long nativePointer);
    private static native String getAskTradableNative(long nativePointer);
    private static native double getBidNative(long nativePointer);
    private static native double getBidExpireDateNative(long nativePointer);
    private static native String getBidIDNative(long nativePointer);
    private static native String getBidTradableNative(long nativePointer);
    private static native double getBuyInterestNative(long nativePointer);
    private static native String getContractCurrencyNative(long nativePointer);
    private static native double getContractMultiplierNative(long nativePointer);
    private static native int getDigitsNative(long nativePointer);
    private static native double getDividendBuyNative(long nativePointer);
    private static native double getDividendSellNative(long nativePointer);
    private static native double getHighNative(long nativePointer);
    private static native String getInstrumentNative(long nativePointer);
    private static native int getInstrumentTypeNative(long nativePointer);
    private static native double getLowNative(long nativePointer);
    private static native String getOfferIDNative(long nativePointer);
    private static native double getPointSizeNative(long nativePointer);
    private static native String getQuoteIDNative(long nativePointer);
    private static native double getSellInterestNative(long nativePointer);
    private static native String getSubscriptionStatusNative(long nativePointer);
    private static native double getTimeNative(long nativePointer);
    private static native String getTradingStatusNative(long nativePointer);
    private static native String getValueDateNative(long nativePointer);
    private static native int getVolumeNative(long nativePointer);

    /**
     * Every validity native takes only the pointer and returns boolean. The Java names form the
     * JNI binding, so renaming one here or above without changing the native library gives
     * UnsatisfiedLinkError on the first call.
     */
    private static native boolean isAskExpireDateValidNative(long nativePointer);
    private static native boolean isAskIDValidNative(long nativePointer);
	private static native boolean isAskTradableValidNative(long nativePointer);
	private static native boolean isAskValidNative(long nativePointer);
	private static native boolean isBidExpireDateValidNative(long nativePointer);
	private static native boolean isBidIDValidNative(long nativePointer);
	private static native boolean isBidTradableValidNative(long nativePointer);
	private static native boolean isBidValidNative(long nativePointer);
	private static native boolean isBuyInterestValidNative(long nativePointer);
	private static native boolean isContractCurrencyValidNative(long nativePointer);
	private static native boolean isContractMultiplierValidNative(long nativePointer);
	private static native boolean isDigitsValidNative(long nativePointer);
	private static native boolean isDividendBuyValidNative(long nativePointer);
	private static native boolean isDividendSellValidNative(long nativePointer);
	private static native boolean isHighValidNative(long nativePointer);
	private static native boolean isInstrumentTypeValidNative(long nativePointer);
	private static native boolean isInstrumentValidNative(long nativePointer);
	private static native boolean isLowValidNative(long nativePointer);
	private static native boolean isOfferIDValidNative(long nativePointer);
	private static native boolean isPointSizeValidNative(long nativePointer);
	private static native boolean isQuoteIDValidNative(long nativePointer);
	private static native boolean isSellInterestValidNative(long nativePointer);
	private static native boolean isSubscriptionStatusValidNative(long nativePointer);
	private static native boolean isTimeValidNative(long nativePointer);
	private static native boolean isTradingStatusValidNative(long nativePointer);
	private static native boolean isValueDateValidNative(long nativePointer);
	private static native boolean isVolumeValidNative(long nativePointer);
}
