package com.pridaria.api.entity.messages.getinstruments;

import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.entity.messages.IMessage;

/**
 * Interface upon which all getinstruments messages are implemented.
 */
public interface IGetInstrumentsMessage extends IMessage {

    /**
     * Gets instruments array.
     *
     * @return instruments array
     */
    InstrumentUpdate[] getInstruments();

    /**
     * Gets request id.
     *
     * @return request id value
     */
    String getRequestId();

}
