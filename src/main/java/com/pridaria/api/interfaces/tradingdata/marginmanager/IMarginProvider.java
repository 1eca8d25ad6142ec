package com.pridaria.api.interfaces.tradingdata.marginmanager;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.marginrequirements.MarginRequirements;
import com.pridaria.api.interfaces.tradingdata.IDataProvider;

/**
 * Margin data per instrument and account. getMargins may return null, while getMMR returns a plain
 * double and so cannot signal a missing descriptor by null. Load state comes from IDataProvider.
 */
public interface IMarginProvider extends IDataProvider {

    /**
     * Check if currently there is already applied three tier margin descriptor
     *
     * @return true if value of single field of margin descriptor's is not null
     */
    boolean isThreeTier(Account account);

    /**
     * Get margin descriptor or null
     *
     * @param instrument of margin descriptor
     * @param account    account of margin descriptor
     * @return margin descriptor
     */
    MarginRequirements getMargins(Instrument instrument, Account account);

    /**
     * Get MarginRequirements for aggregate coefficient tier
     *
     * @param instrument of margin descriptor
     * @param account    of margin descriptor
     * @return MMR depending on aggregate coefficient tier
     */
    double getMMR(Instrument instrument, Account account);

}
