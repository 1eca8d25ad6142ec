/*
 * Sets the message on this same object, and build() returns it as an IFXConnectLiteError, not a
 * copy.
 */
package com.pridaria.api.entity.errors;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

public class FXConnectLiteErrorBuilder extends FXConnectLiteError
{
    public void setMessage(String message)
    {
        this.message = message;
    }

    public IFXConnectLiteError build()
    {
        return this;
    }
}
