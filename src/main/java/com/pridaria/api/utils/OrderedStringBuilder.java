/*
 * Hands out increasing numbers as strings ("1", "2", ...) from one shared instance, created on the
 * first getInstance call.
 */
package com.pridaria.api.utils;

public class OrderedStringBuilder
{
    protected static int counter = 0;
    protected static OrderedStringBuilder instance = null;
    
    public static OrderedStringBuilder getInstance()
    {
        if (instance == null)
        {
            // The count restarts only when the instance is first created, so every caller shares
            // one sequence.
            counter = 0;
            instance = new OrderedStringBuilder();
        }
        return instance;
    }
    
    public String next()
    {
        return String.valueOf(++counter);
    }
}
