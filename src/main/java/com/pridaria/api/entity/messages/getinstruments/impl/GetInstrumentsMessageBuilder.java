/*
 * Mutable subclass that fills GetInstrumentsMessage's protected list and request id, taking
 * instruments one at a time or from a whole InstrumentsList, and then returns itself as the
 * message.
 */
package com.pridaria.api.entity.messages.getinstruments.impl;

import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.luaxstdlib.stdlib;

/**
 * Implementation of getinstruments message builder.
 */
public class GetInstrumentsMessageBuilder extends GetInstrumentsMessage {

    public void addInstrument(InstrumentUpdate instrument) {
        instrumentsList.add(instrument);
    }

    public void setRequestId(String value){
        requestId = value;
    }

    public void addInstruments(InstrumentsList instruments) {
            if (instrumentsList == null)
                stdlib.print("instrumentsList == nil");
            if (instruments != null) {
                // Appends each element in index order after anything already added; a null
                // argument adds nothing.
                for (int i = 0; i <= instruments.length() - 1; i++)
                    instrumentsList.add(instruments.get(i));
            }
    }

    /**
     * Returns this same object rather than a copy, so instruments added after build still appear
     * in the returned message.
     */
    public GetInstrumentsMessage build(){
        return this;
    }

}
