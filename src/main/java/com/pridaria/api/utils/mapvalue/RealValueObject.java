/*
 * Holds one double value; create stores it and get returns it.
 */
package com.pridaria.api.utils.mapvalue;

public class RealValueObject
{
    protected double value;
    
    public double get()
    {
        return value;
    }
    
    public static RealValueObject create(double value)
    {
        RealValueObject obj = new RealValueObject();
        obj.value = value;
        return obj;
    }
}
