/*
 * Holds one int value; create stores it and get returns it.
 */
package com.pridaria.api.utils.mapvalue;

public class IntValueObject
{
    protected int value;
    
    public int get()
    {
        return value;
    }
    
    public static IntValueObject create(int value)
    {
        IntValueObject obj = new IntValueObject();
        obj.value = value;
        return obj;
    }
}
