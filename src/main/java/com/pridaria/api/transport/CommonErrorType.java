/*
 * Holds one string constant naming the session-expired error type.
 */
package com.pridaria.api.transport;

public class CommonErrorType {

    public static final String SessionExpired = "SESSION_EXPIRED";

}
