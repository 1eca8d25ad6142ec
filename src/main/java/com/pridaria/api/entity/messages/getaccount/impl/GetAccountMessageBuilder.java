/*
 * Mutable builder for GetAccountMessage: the setters write the inherited protected fields, and
 * build returns this instance, so a setter called later still changes a message already returned.
 */
package com.pridaria.api.entity.messages.getaccount.impl;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.messages.IMessage;

public class GetAccountMessageBuilder extends GetAccountMessage {

    public GetAccountMessageBuilder() {
    }


    public void setAccount(Account newVal) {
        this.account = newVal;
    }


    public void setLastInList(boolean newVal) {
        this.lastInList = newVal;
    }


    public IMessage build() {
        return this;
    }
}
