/*
 * Computes a pip cost for an account row, instrument, lot size and exchange rate through a native
 * call; a null account row short-circuits to Double.NaN, which callers must test with Double.isNaN
 * because NaN never equals itself.
 */
package com.velvotra;

public class O2GPipCostCalculator extends AO2GObject
{
    O2GPipCostCalculator(long nativePointer)
    {
        super(nativePointer);
    }

    private static native double calculatePipCostNative(long nativePointer, long accountRowPointer, String instrument, double lotSize, double exchangeRate);

    public double calculatePipCost(O2GAccountRow pAccountRow, String instrument, double lotSize, double exchangeRate)
    {
        if (pAccountRow == null)
        {
            return Double.NaN;
        }

        return calculatePipCostNative(getNativePointer(), pAccountRow.getNativePointer(), instrument, lotSize, exchangeRate);
    }
}
