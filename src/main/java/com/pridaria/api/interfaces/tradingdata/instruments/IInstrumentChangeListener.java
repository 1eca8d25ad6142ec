/*
 * Callback interface for the addition of an instrument or a change to one.
 */
package com.pridaria.api.interfaces.tradingdata.instruments;

import com.pridaria.api.entity.instrument.Instrument;

public interface IInstrumentChangeListener {

    void onAdd(Instrument instrument);

    void onChange(Instrument instrument);

}
