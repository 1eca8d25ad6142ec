package com.pridaria.api.interfaces.tradingdata.rollovermanager;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.interfaces.tradingdata.IDataManager;

/**
 * Rollover Profile management interface
 */
public interface IRolloverProfilesManager extends IDataManager {

    /**
     * This method return the rollover buy value of the input instrument.
     *
     * @param instrument an instrument
     * @param account an account
     *
     * @return the rollover buy value of the input instrument
     */
    double getRolloverBuy(Instrument instrument, Account account);

    /**
     * This method return the rollover sell value of the input instrument.
     *
     * @param instrument an instrument
     * @param account an account
     *
     * @return the rollover sell value of the input instrument
     */
    double getRolloverSell(Instrument instrument, Account account);
}
