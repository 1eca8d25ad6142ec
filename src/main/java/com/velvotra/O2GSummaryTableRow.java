/*
 * Exposes one summary-table row as values read from native memory: every getter hands the pointer
 * from getNativePointer() to a matching static native method and returns that result unchanged.
 * Nothing is cached on the Java side, so each call crosses into native code and reflects what the
 * native row holds at that moment. The two-argument constructor is the one O2GTable.castToRow uses
 * for summary rows, always passing true for autoRelease.
 */
package com.velvotra;

public class O2GSummaryTableRow extends O2GSummaryRow
{
	/**
	 * Wraps an existing native row pointer and leaves release behaviour to the superclass's
	 * one-argument constructor.
	 */
	O2GSummaryTableRow(long nativePointer) 
	{
		super(nativePointer);
	}

	/**
	 * autoRelease is passed straight to the superclass; O2GTable builds rows through this form
	 * with true.
	 */
	O2GSummaryTableRow(long nativePointer, boolean autoRelease) 
	{
		super(nativePointer, autoRelease);
	}

	public double getAmount()
	{
		return getAmountNative(getNativePointer());
	}

	public double getBuyAmount()
	{
		return getBuyAmountNative(getNativePointer());
	}

	public double getBuyAvgOpen()
	{
		return getBuyAvgOpenNative(getNativePointer());
	}

	public double getBuyClose()
	{
		return getBuyCloseNative(getNativePointer());
	}

	public double getBuyNetPL()
	{
		return getBuyNetPLNative(getNativePointer());
	}

	public double getBuyNetPLPip()
	{
		return getBuyNetPLPipNative(getNativePointer());
	}

	public double getCloseCommission()
	{
		return getCloseCommissionNative(getNativePointer());
	}

	public double getCommission()
	{
		return getCommissionNative(getNativePointer());
	}

	/**
	 * The only integer field; it comes straight from native code with no mapping to an enum and no
	 * range check.
	 */
	public int getDefaultSortOrder()
	{
		return getDefaultSortOrderNative(getNativePointer());
	}

	public double getDividends()
	{
		return getDividendsNative(getNativePointer());
	}

	public double getGrossPL()
	{
		return getGrossPLNative(getNativePointer());
	}

	/**
	 * One of two String getters, alongside getOfferID; whatever the native method returns is
	 * passed on with no null check on the Java side.
	 */
	public String getInstrument()
	{
		return getInstrumentNative(getNativePointer());
	}    	

	public double getNetPL()
	{
		return getNetPLNative(getNativePointer());
	}

	public String getOfferID()
	{
		return getOfferIDNative(getNativePointer());
	}

	public double getRolloverInterestSum()
	{
		return getRolloverInterestSumNative(getNativePointer());
	}

	public double getSellAmount()
	{
		return getSellAmountNative(getNativePointer());
	}

	public double getSellAvgOpen()
	{
		return getSellAvgOpenNative(getNativePointer());
	}

	public double getSellClose()
	{
		return getSellCloseNative(getNativePointer());
	}

	public double getSellNetPL()
	{
		return getSellNetPLNative(getNativePointer());
	}

	public double getSellNetPLPip()
	{
		return getSellNetPLPipNative(getNativePointer());
	}

	public double getUsedMargin()
	{
		return getUsedMarginNative(getNativePointer());
	}

	public double getUsedMarginBuy()
	{
		return getUsedMarginBuyNative(getNativePointer());
	}

	public double getUsedMarginSell()
	{
		return getUsedMarginSellNative(getNativePointer());
	}

	/**
	 * Each native receives only the raw pointer, not the row object, which is why every getter
	 * above passes getNativePointer() explicitly.
	 */
	private static native double getAmountNative(long nativePointer);

	private static native double getBuyAmountNative(long nativePointer);

	private static native double getBuyAvgOpenNative(long nativePointer);

	private static native double getBuyCloseNative(long nativePointer);

	private static native double getBuyNetPLNative(long nativePointer);

	private static native double getBuyNetPLPipNative(long nativePointer);

	private static native double getCloseCommissionNative(long nativePointer);

	private static native double getCommissionNative(long nativePointer);

	private static native int getDefaultSortOrderNative(long nativePointer);

	private static native double getDividendsNative(long nativePointer);

	private static native double getGrossPLNative(long nativePointer);

	private static native String getInstrumentNative(long nativePointer);

	private static native double getNetPLNative(long nativePointer);

	private static native String getOfferIDNative(long nativePointer);

	private static native double getRolloverInterestSumNative(long nativePointer);

	private static native double getSellAmountNative(long nativePointer);

	private static native double getSellAvgOpenNative(long nativePointer);

	private static native double getSellCloseNative(long nativePointer);

	private static native double getSellNetPLNative(long nativePointer);

	private static native double getSellNetPLPipNative(long nativePointer);

	private static native double getUsedMarginNative(long nativePointer);

	private static native double getUsedMarginBuyNative(long nativePointer);

	private static native double getUsedMarginSellNative(long nativePointer);
}
