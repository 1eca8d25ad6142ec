/*
 * Exposes an error message that stays null until FXConnectLiteErrorBuilder sets it.
 */
package com.pridaria.api.entity.errors;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

public class FXConnectLiteError implements IFXConnectLiteError
{
    protected String message = null;

    @Override
    public String getMessage()
    {
        return message;
    }
}
