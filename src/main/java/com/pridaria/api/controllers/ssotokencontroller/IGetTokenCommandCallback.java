/*
 * Per-attempt bookkeeping for a token request: request and attempt numbers, a done flag, a timing
 * event, and setAndStart, which begins the attempt.
 */
package com.pridaria.api.controllers.ssotokencontroller;

import com.pridaria.api.interfaces.eventlogger.ExecutionTimeEvent;

public interface IGetTokenCommandCallback {
    public int getRequestNumber();
    public int getAttempt();
    public void done();
    public ExecutionTimeEvent getEvent();
    public boolean isDone();
    public void setAndStart(IGetTokenCallback clientCallback, int requestNumber, int attempt);
}
