/*
 * Holds one Date; create stores the given reference, which may be null, and get returns that same
 * reference.
 */
package com.pridaria.api.utils.mapvalue;

import java.util.Date;

public class DatetimeValueObject
{
    protected Date value;
    
    public Date get()
    {
        return value;
    }
    
    public static DatetimeValueObject create(Date value)
    {
        DatetimeValueObject obj = new DatetimeValueObject();
        obj.value = value;
        return obj;
    }
}
