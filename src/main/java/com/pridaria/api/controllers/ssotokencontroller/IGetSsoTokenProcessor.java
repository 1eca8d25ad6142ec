/*
 * Starts a token request with execute and cancels it with stop.
 */
package com.pridaria.api.controllers.ssotokencontroller;

public interface IGetSsoTokenProcessor {
    public void execute();
    public void stop();
}
