package com.pridaria.api.entity.messages.getinstrumentdescriptors;

import com.pridaria.api.entity.instrument.InternalInstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;

/**
 * Сетевое сообщение "Получить описатели инструмента".
 */
public interface IGetInstrumentDescriptorsMessage extends IMessage {


    /**
     * Получить описатели инструмента.
     */
    InternalInstrumentDescriptor[] getInstrumentDescriptors();
}
