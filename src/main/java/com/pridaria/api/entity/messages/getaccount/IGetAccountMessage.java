/*
 * Contract for a message that holds one Account together with a boolean flag, each read through
 * its own getter.
 */
package com.pridaria.api.entity.messages.getaccount;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.messages.IMessage;

/**
 * Сетевое сообщение "Получить счет".
 */
public interface IGetAccountMessage extends IMessage {


    public Account getAccount();

    public boolean isLastInList();

}
