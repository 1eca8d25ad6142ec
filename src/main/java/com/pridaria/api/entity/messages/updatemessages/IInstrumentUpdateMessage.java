package com.pridaria.api.entity.messages.updatemessages;

import com.pridaria.api.entity.instrument.InstrumentUpdate;

/**
 * Base interface for {@link InstrumentUpdate InstrumentUpdate} update messages
 *
 */
public interface IInstrumentUpdateMessage extends IUpdateMessage {

    /**
     * Returns {@link InstrumentUpdate InstrumentUpdate}
     * @return entity associated with this message
     */
    public InstrumentUpdate getInstrument();
}
