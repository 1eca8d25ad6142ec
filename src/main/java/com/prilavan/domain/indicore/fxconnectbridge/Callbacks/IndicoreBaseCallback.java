/*
 * Base for callbacks bound to an indicator instance by an integer cookie. A callback starts valid;
 * invalidate or dispose turns it off so that subclass notifications stop.
 */
package com.prilavan.domain.indicore.fxconnectbridge.Callbacks;

import com.almenex.indicore3.IndicatorInstance;

abstract class IndicoreBaseCallback {
    private int mCookie;
    private IndicatorInstance mInstance;
    private boolean isValid;

    public IndicoreBaseCallback(int cookie, IndicatorInstance instance) {
        mCookie = cookie;
        mInstance = instance;
        isValid = true;
    }

    public void dispose() {
        // Unlike invalidate alone, dispose also zeroes the cookie.
        mCookie = 0;
        invalidate();
    }

    public void invalidate() {
        isValid = false;
    }

    public boolean isValid() {
        return isValid;
    }

    public int getCookie() {
        return mCookie;
    }

    public IndicatorInstance getInstance() {
        return mInstance;
    }

    abstract void notifyAsync();
}
