package com.pridaria.api.entity.messages.updatemessages;

import com.pridaria.api.entity.accounts.Account;

/**
 * Base interface for {@link Account Account} update messages
 * 
 */
public interface IAccountUpdateMessage extends IUpdateMessage {

    /**
     * Returns {@link Account Account}
     * @return entity associated with this message
     */
    public Account getAccount();
}
