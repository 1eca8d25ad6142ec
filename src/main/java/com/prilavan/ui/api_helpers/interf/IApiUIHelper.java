/*
 * Lets UI code ask whether a trading session exists and is connected.
 */
package com.prilavan.ui.api_helpers.interf;

public interface IApiUIHelper {
    boolean isSessionConnected();
    boolean isSessionEmpty();
}
