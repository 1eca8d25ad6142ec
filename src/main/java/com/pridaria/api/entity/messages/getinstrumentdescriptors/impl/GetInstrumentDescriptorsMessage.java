/*
 * Holds instrument descriptors in an InstrumentDescriptorsList that the builder subclass fills.
 * getInstrumentDescriptors copies them into a new array on each call, empty when nothing was
 * added, and getType returns "GetInstrumentDescriptors".
 */
package com.pridaria.api.entity.messages.getinstrumentdescriptors.impl;

import com.pridaria.api.entity.instrument.InternalInstrumentDescriptor;
import com.pridaria.api.entity.messages.getinstrumentdescriptors.IGetInstrumentDescriptorsMessage;

public class GetInstrumentDescriptorsMessage implements IGetInstrumentDescriptorsMessage {

    protected InstrumentDescriptorsList instrumentsList = new InstrumentDescriptorsList();


    /**
     * Получить описатели инструмента.
     */
    public InternalInstrumentDescriptor[] getInstrumentDescriptors() {
        return instrumentsList.toArray();
    }

    /**
     * @see com.pridaria.api.entity.messages.IMessage#getType()
     */
    public String getType() {
        return "GetInstrumentDescriptors";
    }
}
