/*
 * Maps the integer permission codes returned by native checks to enum constants through a linear
 * scan in find, which returns null for any code not listed; the codes are not contiguous, since
 * HIDDEN uses -2.
 */
package com.velvotra;

public enum O2GPermissionStatus
{
    PERMISSION_DISABLED(0),
    PERMISSION_ENABLED(1),
    PERMISSION_UNKNOWN(2),
    PERMISSION_HIDDEN(-2);

    private int mCode;

    private O2GPermissionStatus(int code)
    {
        mCode = code;
    }

    static O2GPermissionStatus find(int code)
    {
        for (O2GPermissionStatus status : O2GPermissionStatus.values())
        {
            if (status.getCode() == code)
            {
                return status;
            }
        }
        return null;
    }

    int getCode()
    {
        return mCode;
    }
}
