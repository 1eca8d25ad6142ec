/*
 * Immutable-by-convention holder of a connection error message, built only through create and
 * stored in the connection state.
 */
package com.pridaria.api.transport.dxfeed.impl;

import com.pridaria.api.transport.dxfeed.IDXFeedConnectionError;

public class DXFeedConnectionError implements IDXFeedConnectionError{

    protected String errorMessage = "";
    
    public String getMessage()
    {
        return this.errorMessage;
    }
    
    public static DXFeedConnectionError create(String errorMessage)
    {
        DXFeedConnectionError result = new DXFeedConnectionError();
        result.errorMessage = errorMessage;
        return result;
    }
}
