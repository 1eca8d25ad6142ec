/*
 * Unchecked exception carrying a numeric code and a message. It is built through create, which
 * sets the fields after construction instead of passing the message to the RuntimeException
 * constructor.
 */
package com.pridaria.api.luaxstdlib;

public class exception extends RuntimeException {
    protected String message;
    protected int code;

    /**
     * Standard implementation
     *
     * @return error message
     */
    @Override
    public String getMessage() {
        // Returns the field set by create, since the superclass message stays null.
        return message;
    }

    public int getCode() {
        return code;
    }

    public static exception create(int code, String message) {
        exception ex = new exception();
        ex.code = code;
        ex.message = message;
        return ex;
    }
}
