/*
 * Holds the GetAccountCommissions data in protected fields that only the builder subclass sets.
 * Commissions live in an AccountCommissionsList, so each getAccountCommissions call returns a
 * newly built array; acctId starts as null and offerIds as an empty array.
 */
package com.pridaria.api.entity.messages.getaccountcommisions.impl;

import com.pridaria.api.entity.accountcommisions.AccountCommission;
import com.pridaria.api.entity.messages.getaccountcommisions.IGetAccountCommissionsMessage;

public class GetAccountCommissionsMessage implements IGetAccountCommissionsMessage {

    protected AccountCommissionsList accountCommissionsList = new AccountCommissionsList();
    protected String acctId = null;
    protected String[] offerIds = new String[0];

    public GetAccountCommissionsMessage() {
    }


    public AccountCommission[] getAccountCommissions() {
        return this.accountCommissionsList.toArray();
    }


    public String getAcctId() {
        return this.acctId;
    }
   

    /**
     * Returns the stored array itself, not a copy, so element changes made by the caller show up
     * in this message.
     */
    public String[] getOfferIds() {
        return this.offerIds;
    }

    /**
     * @see com.pridaria.api.entity.messages.IMessage#getType()
     */
    public String getType() {
        return "GetAccountCommissions";
    }
}
