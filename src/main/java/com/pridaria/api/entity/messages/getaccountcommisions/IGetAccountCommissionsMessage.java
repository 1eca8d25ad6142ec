/*
 * Contract for a message with account commissions, an account id string and an array of offer ids,
 * all exposed through getters.
 */
package com.pridaria.api.entity.messages.getaccountcommisions;

import com.pridaria.api.entity.accountcommisions.AccountCommission;
import com.pridaria.api.entity.messages.IMessage;

/**
 * Сетевое сообщение "Получить комиссию по счету".
 */
public interface IGetAccountCommissionsMessage extends IMessage {


    AccountCommission[] getAccountCommissions();


    String getAcctId();


    String[] getOfferIds();

}
