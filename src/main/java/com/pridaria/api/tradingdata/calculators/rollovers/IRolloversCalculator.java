/*
 * Contract for the rollover amount of an instrument, per account and side.
 */
package com.pridaria.api.tradingdata.calculators.rollovers;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;

public interface IRolloversCalculator {
    double getRollover(Instrument instrument, Account account, boolean isBuy);
}
