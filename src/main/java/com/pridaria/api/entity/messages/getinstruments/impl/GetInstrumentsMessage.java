/*
 * Carries a list of instrument updates and a request id, filled in by GetInstrumentsMessageBuilder
 * and read back as a new array together with the fixed type name GetInstruments.
 */
package com.pridaria.api.entity.messages.getinstruments.impl;

import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.entity.messages.getinstruments.IGetInstrumentsMessage;

/**
 * Implementation of getinstruments messages.
 */
public class GetInstrumentsMessage implements IGetInstrumentsMessage {

    protected InstrumentsList instrumentsList = new InstrumentsList();
    /**
     * Starts as an empty string, not null, so getRequestId returns "" until setRequestId is
     * called.
     */
    protected String requestId = "";

    @Override
    public InstrumentUpdate[] getInstruments() {
        return instrumentsList.toArray();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getType() {
        return "GetInstruments";
    }

}
