/*
 * Exposes one order record held in native memory: each getter passes the pointer from
 * getNativePointer to a private static native method. Values come back unchanged except in three
 * getters. getExpireDate and getStatusTime turn a native double into a Calendar through
 * Utils.oleDateToCalendar, and getContingencyType maps a native int through
 * O2GContingencyType.find. Unlike O2GOfferRow, this class has no is...Valid queries, so the
 * getters are the only view of a field. The pointer and sharing flag are held by O2GRow.
 */
package com.velvotra;

import java.util.Calendar;

public class O2GOrderRow extends O2GRow {

	/**
	 * Package-private, so rows are only created by tables and readers in com.velvotra.
	 */
	O2GOrderRow(long nativePointer) {
		super(nativePointer);
	}

	/**
	 * Forwards isSharedObject unchanged to O2GRow; this class never reads it.
	 */
	O2GOrderRow(long nativePointer, boolean isSharedObject) {
		super(nativePointer, isSharedObject);
	}

    public String getAccountID() {
        return getAccountIDNative(getNativePointer());
    }

	public String getAccountKind() {
        return getAccountKindNative(getNativePointer());
    }

	public String getAccountName() {
        return getAccountNameNative(getNativePointer());
    }

	/**
	 * Amounts come back as int, so getAmount, getFilledAmount and getOriginAmount share int's
	 * range, while rates and prices come back as doubles.
	 */
	public int getAmount() {
		return getAmountNative(getNativePointer());
	}

	public double getAtMarket() {
		return getAtMarketNative(getNativePointer());
	}

	public String getBuySell() {
        return getBuySellNative(getNativePointer());
    }

	/**
	 * The native int is looked up with O2GContingencyType.find, so an unknown code yields whatever
	 * find returns for it.
	 */
	public O2GContingencyType getContingencyType() {
        return O2GContingencyType.find(getContingencyTypeNative(getNativePointer()));
    }

	public String getContingentOrderID() {
        return getContingentOrderIDNative(getNativePointer());
    }

	public double getExecutionRate() {
		return getExecutionRateNative(getNativePointer());
	}

	/**
	 * Converts on every call through Utils.oleDateToCalendar. getStatusTime does the same, while
	 * getLifetime returns its double untouched.
	 */
	public Calendar getExpireDate() {
		return Utils.oleDateToCalendar(getExpireDateNative(getNativePointer()));
	}

	public int getFilledAmount() {
		return getFilledAmountNative(getNativePointer());
	}

	public double getLifetime() {
		return getLifetimeNative(getNativePointer());
	}

	/**
	 * Despite the get prefix, this returns a boolean straight from native code, as
	 * getWorkingIndicator does.
	 */
	public boolean getNetQuantity() {
		return getNetQuantityNative(getNativePointer());
	}

	public String getOfferID() {
        return getOfferIDNative(getNativePointer());
    }

	public String getOrderID() {
        return getOrderIDNative(getNativePointer());
    }

	public int getOriginAmount() {
		return getOriginAmountNative(getNativePointer());
	}

	public String getParties() {
        return getPartiesNative(getNativePointer());
    }

	public double getPegOffset() {
		return getPegOffsetNative(getNativePointer());
	}

	public double getPegOffsetMax() {
		return getPegOffsetMaxNative(getNativePointer());
	}

	public double getPegOffsetMin() {
		return getPegOffsetMinNative(getNativePointer());
	}

	public String getPegType() {
        return getPegTypeNative(getNativePointer());
    }

	public String getPrimaryID() {
        return getPrimaryIDNative(getNativePointer());
    }

	public double getRate() {
		return getRateNative(getNativePointer());
	}

	public double getRateMax() {
		return getRateMaxNative(getNativePointer());
	}

	public double getRateMin() {
		return getRateMinNative(getNativePointer());
	}

	public String getRequestID() {
        return getRequestIDNative(getNativePointer());
    }

	public String getRequestTXT() {
        return getRequestTXTNative(getNativePointer());
    }

	/**
	 * getSide returns a raw int while getBuySell returns a string, and the class neither relates
	 * nor converts the two.
	 */
	public int getSide() {
		return getSideNative(getNativePointer());
	}

	public String getStage() {
        return getStageNative(getNativePointer());
    }

	public String getStatus() {
        return getStatusNative(getNativePointer());
    }

	public Calendar getStatusTime() {
		return Utils.oleDateToCalendar(getStatusTimeNative(getNativePointer()));
	}

	public String getTimeInForce() {
        return getTimeInForceNative(getNativePointer());
    }

	public String getTradeID() {
        return getTradeIDNative(getNativePointer());
    }

	public double getTrailRate() {
		return getTrailRateNative(getNativePointer());
	}

	public int getTrailStep() {
		return getTrailStepNative(getNativePointer());
	}

	public String getType() {
        return getTypeNative(getNativePointer());
    }

	/**
	 * The value date comes back as a string, unlike the Calendar-returning date getters, so no
	 * date conversion happens here.
	 */
	public String getValueDate() {
        return getValueDateNative(getNativePointer());
    }

	public boolean getWorkingIndicator() {
		return getWorkingIndicatorNative(getNativePointer());
	}

	/**
	 * Each native is static and receives only the pointer, with no access to the Java object. Its
	 * name is the JNI binding, so renaming one without changing the native library leads to
	 * UnsatisfiedLinkError on the first call.
	 */
	private static native String getAccountIDNative(long nativePointer);
    private static native String getAccountKindNative(long nativePointer);
    private static native String getAccountNameNative(long nativePointer);
    private static native int getAmountNative(long nativePointer);
    private static native double getAtMarketNative(long nativePointer);
    private static native String getBuySellNative(long nativePointer);
    private static native int getContingencyTypeNative(long nativePointer);
    private static native String getContingentOrderIDNative(long nativePointer);
    private static native double getExecutionRateNative(long nativePointer);
    private static native double getExpireDateNative(long nativePointer);
    private static native int getFilledAmountNative(long nativePointer);
    private static native double getLifetimeNative(long nativePointer);
    private static native boolean getNetQuantityNative(long nativePointer);
    private static native String getOfferIDNative(long nativePointer);
    private static native String getOrderIDNative(long nativePointer);
    private static native int getOriginAmountNative(long nativePointer);
    private static native String getPartiesNative(long nativePointer);
    private static native double getPegOffsetNative(long nativePointer);
    private static native double getPegOffsetMaxNative(long nativePointer);
    private static native double getPegOffsetMinNative(long nativePointer);
    private static native String getPegTypeNative(long nativePointer);
    private static native String getPrimaryIDNative(long nativePointer);
    private static native double getRateNative(long nativePointer);
    private static native double getRateMaxNative(long nativePointer);
    private static native double getRateMinNative(long nativePointer);
    private static native String getRequestIDNative(long nativePointer);
    private static native String getRequestTXTNative(long nativePointer);
    private static native int getSideNative(long nativePointer);
    private static native String getStageNative(long nativePointer);
    private static native String getStatusNative(long nativePointer);
    private static native double getStatusTimeNative(long nativePointer);
    private static native String getTimeInForceNative(long nativePointer);
    private static native String getTradeIDNative(long nativePointer);
    private static native double getTrailRateNative(long nativePointer);
    private static native int getTrailStepNative(long nativePointer);
    private static native String getTypeNative(long nativePointer);
    private static native String getValueDateNative(long nativePointer);
    private static native boolean getWorkingIndicatorNative(long nativePointer);
}
