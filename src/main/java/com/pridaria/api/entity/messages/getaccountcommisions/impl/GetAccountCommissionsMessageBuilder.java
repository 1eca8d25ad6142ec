/*
 * Builder for GetAccountCommissionsMessage that is itself the message: the add methods append to
 * the inherited list, the setters replace fields, and build returns this instance.
 */
package com.pridaria.api.entity.messages.getaccountcommisions.impl;

import com.pridaria.api.entity.accountcommisions.AccountCommission;

public class GetAccountCommissionsMessageBuilder extends GetAccountCommissionsMessage {

    public GetAccountCommissionsMessageBuilder() {
    }


    public void addAccountCommission(AccountCommission newVal) {
        this.accountCommissionsList.add(newVal);
    }


    /**
     * A null list is ignored; otherwise its elements are appended in index order after any already
     * present.
     */
    public void addAccountCommissions(AccountCommissionsList arr) {
        if (arr != null) {
            for (int i = 0; i <= arr.length() - 1; ++i) {
                this.addAccountCommission(arr.get(i));
            }
        }

    }


    public void setAcctId(String newVal) {
        this.acctId = newVal;
    }


    public void setOfferIds(String[] newVal) {
        this.offerIds = newVal;
    }


    public GetAccountCommissionsMessage build() {
        return this;
    }
}
