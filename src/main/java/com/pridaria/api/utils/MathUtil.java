package com.pridaria.api.utils;

public class MathUtil
{
    /**
     * Returns the maximum int.
     */
    public static int maxInt(int a, int b)
    {
        return a > b ? a : b;   
    }
    
    /** 
     * Returns the minimum int.
     */
    public static int minInt(int a, int b)
    {
        return a > b ? b : a;   
    }
    
    /**
     * Returns the power of a number.
     */
    public static double pow(double b, int n)
    {
        // Only non-negative exponents are handled; for n <= 0 the loop never runs and 1 is
        // returned.
        double val = 1.;
        for (int i = 1; i <= n; i++)
        {
            val *= b;
        }
        return val;
    }
}
