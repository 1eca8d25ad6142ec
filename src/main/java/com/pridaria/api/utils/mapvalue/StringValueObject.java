/*
 * Holds one String value, possibly null; create stores it and get returns it.
 */
package com.pridaria.api.utils.mapvalue;

public class StringValueObject
{
    protected String value;
    
    public String get()
    {
        return value;
    }
    
    public static StringValueObject create(String value)
    {
        StringValueObject obj = new StringValueObject();
        obj.value = value;
        return obj;
    }
}
