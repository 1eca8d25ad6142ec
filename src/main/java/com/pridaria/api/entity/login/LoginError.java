/*
 * Pairs an integer login error code with a message. create fills both fields, and there are no
 * setters, so they stay as given; a plain new LoginError() instead yields code 0
 * (CODE_NOT_SPECIFIED) and a null message.
 */
package com.pridaria.api.entity.login;

public class LoginError
{
    /**
     * The codes run from 0 to 9 with no gaps, but create does not check its argument, so any int
     * is stored as passed.
     */
    public static final int CODE_NOT_SPECIFIED = 0;
    public static final int CODE_EMPTY_PARAMETER = 1;
    public static final int CODE_INCORRECT_PIN = 2;
    public static final int CODE_WRONG_USERNAME_OR_PASSWORD = 3;
    public static final int CODE_LOCKED_USER = 4;
    public static final int CODE_SERVER_ERROR = 5;
    public static final int CODE_INCORRECT_TRADING_SYSTEM_URL = 6;
    public static final int CODE_INCORRECT_CONNECTION_NAME = 7;
    public static final int CODE_TIMEOUT = 8;
    public static final int CODE_INVALID_OPERATION = 9;


    protected int code;
    protected String message;

    public String getMessage()
    {
        return this.message;
    }

    public int getCode()
    {
        return this.code;
    }

    public static LoginError create(int code, String message)
    {
        LoginError error = new LoginError();
        error.code = code;
        error.message = message;

        return error;
    }
}
