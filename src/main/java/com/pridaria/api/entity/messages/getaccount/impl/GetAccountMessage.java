/*
 * Read-only side of the GetAccount message: the fields start as null and false, and only the
 * builder subclass sets them, since they are protected and no setters exist here. getType returns
 * the tag "GetAccount".
 */
package com.pridaria.api.entity.messages.getaccount.impl;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.messages.getaccount.IGetAccountMessage;

public class GetAccountMessage implements IGetAccountMessage {

    protected Account account = null;
    protected boolean lastInList = false;

    public GetAccountMessage() {
    }


    public Account getAccount() {
        return this.account;
    }


    public boolean isLastInList() {
        return this.lastInList;
    }


    /**
     * @see com.pridaria.api.entity.messages.IMessage#getType()
     */
    public String getType() {
        return "GetAccount";
    }
}
