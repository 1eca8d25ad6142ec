/*
 * Static factory that builds a pip cost calculator from a session; it cannot be instantiated, and
 * it returns null both for a null session and when the native call yields a zero pointer.
 */
package com.velvotra;

public class O2GPipCostCalculatorFactory
{
    private O2GPipCostCalculatorFactory(){}

    private static native long createPipCostCalculatorNative(long nativePointer);

    public static O2GPipCostCalculator createPipCostCalculator(O2GSession o2gSession)
    {
        O2GPipCostCalculator result = null;

        if (o2gSession == null)
        {
            return result;
        }

        long calc = createPipCostCalculatorNative(o2gSession.getNativePointer());

        if (calc != 0)
        {
            result = new O2GPipCostCalculator(calc);
        }

        return result;
    }
}
