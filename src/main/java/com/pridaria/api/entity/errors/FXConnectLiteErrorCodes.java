package com.pridaria.api.entity.errors;

//If the error code is equal to CODE_UNDEFINED (zero), the error is unknown.
public class FXConnectLiteErrorCodes
{
    /**
     * Plain int constants. FXConnectLiteError has no code field, so nothing here attaches a code
     * to an error.
     */
    public final static int CODE_UNDEFINED = 0;
    public final static int CODE_SESSION_NOT_CONNECTED = 1;
    public final static int CODE_REQUIRED_PARAMETER_NOT_SET = 2;
    public final static int CODE_INSTRUMENT_IS_NOT_FOUND = 3;
    public final static int CODE_NOT_FOUND_TERMINAL_FOR_PRICE_STREAM = 4;
}
