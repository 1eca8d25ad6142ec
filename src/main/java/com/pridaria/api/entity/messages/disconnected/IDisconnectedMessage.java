package com.pridaria.api.entity.messages.disconnected;

import com.pridaria.api.entity.messages.IMessage;

/**
 * Сетевое сообщение "Отключено".
 */
public interface IDisconnectedMessage extends IMessage {
}
