/*
 * Contract for a message that exposes its closed position updates as an array.
 */
package com.pridaria.api.entity.messages.getclosedpositions;

import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.entity.messages.IMessage;

/**
 * Сетевое сообщение "Получить закрытые позиции".
 */
public interface IGetClosedPositionsMessage extends IMessage {


    ClosedPositionUpdate[] getClosedPositions();

}
