/*
 * Holds a connection state (CLOSED, OPENING or OPEN) plus an optional error, and a new instance
 * starts CLOSED with no error. setState clears any error while setStateWithError stores one, so
 * hasError() reflects only the latest setter call. The is-methods compare the stored int, so a
 * value outside the three constants makes all of them false.
 */
package com.pridaria.api.luaxstdlib.socket;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

public class SocketCommunicatorState {
    
    public static final int CLOSED = 0;
    public static final int OPENING = 1;
    public static final int OPEN = 2;
    
    protected int state = CLOSED;
    protected IFXConnectLiteError error = null;

    public void setState(int state) {
        this.state = state;
        this.error = null;
    }
    
    public void setStateWithError(int state, IFXConnectLiteError error) {
        this.state = state;
        this.error = error;
    }
    
    public boolean isOpen() {
        return state == OPEN;
    }

    public boolean isOpening() {
        return state == OPENING;
    }
    
    public boolean isClosed() {
        return state == CLOSED;
    }
    
    public boolean hasError() {
        return error != null;
    }
    
    public IFXConnectLiteError getError() {
        return error;
    }
}
