package com.pridaria.api.interfaces.tradingdata.instruments;

import com.pridaria.api.entity.instrument.Instrument;

/**
 * Outcome of an instrument load: either the loaded instruments, or the error as plain text.
 */
public interface IGetInstrumentsCallback {
    /**
     * It's called when an instrument requested from the server successfully
     *
     * @param instruments actual instrument entities which are requested from server
     */
    void onSuccess(Instrument[] instruments);

    /**
     * It's called when an instrument failed to load from server
     *
     * @param error cause of the error
     */
    void onError(String error);
}
