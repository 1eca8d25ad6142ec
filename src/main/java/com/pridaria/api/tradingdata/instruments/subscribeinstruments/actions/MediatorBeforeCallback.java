/*
 * When invoked, this action removes a fixed set of symbols from the instrument-updates storage.
 * Both values are captured by create.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions;

import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.tradingdata.instruments.InstrumentUpdatesStorage;

public class MediatorBeforeCallback implements action {

    protected InstrumentUpdatesStorage instrumentUpdatesStorage;
    protected String[] symbols;

    public static MediatorBeforeCallback create(
            String[] symbols,
            InstrumentUpdatesStorage instrumentUpdatesStorage) {
        MediatorBeforeCallback result = new MediatorBeforeCallback();
        result.symbols = symbols;
        result.instrumentUpdatesStorage = instrumentUpdatesStorage;

        return result;
    }

    @Override
    public void invoke() {
        // The array is kept by reference, so changes made to it before invoke are seen here.
        instrumentUpdatesStorage.removeSymbols(symbols);
    }

}
