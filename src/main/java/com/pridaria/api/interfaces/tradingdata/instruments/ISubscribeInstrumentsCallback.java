/*
 * Reports a subscription request's outcome: success, or an error message with its symbols.
 */
package com.pridaria.api.interfaces.tradingdata.instruments;

public interface ISubscribeInstrumentsCallback {
    void onSuccess();

    void onError(String errorMessage, String[] symbols);
}
