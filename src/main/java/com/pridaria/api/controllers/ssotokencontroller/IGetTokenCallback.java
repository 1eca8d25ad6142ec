/*
 * Receives the outcome of a token request: either the token string or an error message.
 */
package com.pridaria.api.controllers.ssotokencontroller;

public interface IGetTokenCallback {
    public void onSuccess(String token);
    public void onError(String error);
}
