/*
 * Declares the single operation that turns an account into its calculated public fields.
 */
package com.pridaria.api.tradingdata.calculators.account;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.calculated.AccountCalculatedFields;

public interface IAccountCalculator {
    AccountCalculatedFields calculatePublicFields(Account account);
}
