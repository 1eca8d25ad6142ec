/*
 * Works out margin requirements for an instrument held on an account, using the margin descriptors
 * of the account's leverage profile as supplied by the leverage profiles manager's used-margin
 * provider. Each descriptor carries three per-unit values: aware, entry and the plain used margin.
 * isThreeTier tells whether any descriptor of the profile has those values differ, getMargins
 * turns one descriptor into MMR, LMR and EMR, and getMMR returns a single figure. Every margin
 * amount is a per-unit value times a base unit size chosen from the instrument and the account.
 * State and state-change subscriptions pass straight through to the leverage profiles manager.
 */
package com.pridaria.api.tradingdata.marginmanager;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.marginrequirements.MarginRequirements;
import com.pridaria.api.entity.marginrequirements.MarginRequirementsBuilder;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.ILeverageProfilesManager;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.IMarginDescriptor;
import com.pridaria.api.interfaces.tradingdata.marginmanager.IMarginProvider;
import com.pridaria.api.luaxstdlib.stdlib;

public class MarginProvider implements IMarginProvider {
    /**
     * Tolerance for treating two margin values as equal, because exact == on doubles can see
     * values such as 0.1+0.2 and 0.3 as different.
     */
    public static final double DOUBLE_EPSILON = 0.00000000001;

    /**
     * Set only by create; state methods and margin lookups dereference it without a null check, so
     * a provider built any other way or given null fails on those calls.
     */
    protected ILeverageProfilesManager leverageProfilesManager = null;

    public static MarginProvider create(ILeverageProfilesManager leverageProfilesManager) {
        MarginProvider newMarginProvider = new MarginProvider();
        newMarginProvider.leverageProfilesManager = leverageProfilesManager;
        return newMarginProvider;
    }

    public void subscribeStateChange(
            IDataManagerStateChangeListener listener) {
        this.leverageProfilesManager.subscribeStateChange(listener);
    }

    public void unsubscribeStateChange(
            IDataManagerStateChangeListener listener) {
        this.leverageProfilesManager.unsubscribeStateChange(listener);
    }

    public IDataManagerState getState() {
        return this.leverageProfilesManager.getState();
    }

    /**
     * Returns true as soon as any descriptor of the account's leverage profile has aware, entry
     * and used margin not all within DOUBLE_EPSILON of each other. A null account, a null or empty
     * descriptor array, or descriptors whose values all match give false. For example, aware 2.0,
     * entry 2.0 and used 1.5 make the account three-tier.
     */
    public boolean isThreeTier(
            Account acc) {
        if (acc == null)
            return false;
        IMarginDescriptor[] descriptors = this.leverageProfilesManager.getUsedMarginProvider().find(acc.getLeverageProfileId());
        if (descriptors == null)
            return false;
        if (descriptors.length == 0)
            return false;
        for (int i = 0; i <= descriptors.length - 1; ++i) {
            double aware = descriptors[i].getUsedMarginAware();
            double entry = descriptors[i].getUsedMarginEntry();
            double _default = descriptors[i].getUsedMargin();
            if (!((stdlib.abs(aware - entry) < DOUBLE_EPSILON) && (stdlib.abs(entry - _default) < DOUBLE_EPSILON)))
                return true;
        }
        return false;
    }

    /**
     * Looks up the descriptor for the account's leverage profile and the instrument's offer, and
     * returns null when either argument is null or no descriptor exists.
     */
    public MarginRequirements getMargins(
            Instrument instrument,
            Account account) {
        MarginRequirementsBuilder builder = new MarginRequirementsBuilder();
        if ((instrument == null) || (account == null))
            return null;
        IMarginDescriptor descriptor = this.leverageProfilesManager.getUsedMarginProvider().get(account.getLeverageProfileId(), instrument.getOfferId());
        if (descriptor == null)
            return null;
        int accBs = account.getBaseUnitSize();
        int insBs = instrument.getBaseUnitSize();
        double value1;
        double aware;
        double entry;
        double _default;
        double mmr;
        double lmr;
        double emr;
        // Base units default to the instrument's size, but for instrument type 1 the larger
        // account size wins. For example, instrument 1000 and account 10000 give 10000 for type 1,
        // while any other type keeps 1000.
        int baseUnits = insBs;
        if ((instrument.getInstrumentType() == 1) && (accBs > insBs))
            baseUnits = accBs;
        aware = descriptor.getUsedMarginAware();
        entry = descriptor.getUsedMarginEntry();
        _default = descriptor.getUsedMargin();
        // When all three values match, one amount fills MMR, LMR and EMR; for example, used margin
        // 0.02 and 10000 base units give 200 for each.
        if ((stdlib.abs(aware - entry) < DOUBLE_EPSILON) && (stdlib.abs(entry - _default) < DOUBLE_EPSILON)) {
            value1 = (descriptor.getUsedMargin());
            value1 = value1 * (baseUnits);
            emr = value1;
            lmr = emr;
            mmr = lmr;
        } else {
            value1 = (descriptor.getUsedMarginAware());
            value1 = value1 * (baseUnits);
            mmr = (value1);
            value1 = (descriptor.getUsedMarginEntry());
            value1 = value1 * (baseUnits);
            emr = value1;
            value1 = (descriptor.getUsedMargin());
            value1 = value1 * (baseUnits);
            lmr = (value1);
        }
        builder.setMMR(mmr);
        builder.setLMR(lmr);
        builder.setEMR(emr);
        return builder.build();
    }

    /**
     * Returns -1 rather than null when an argument is missing or no descriptor matches, so callers
     * must check for a negative result.
     */
    public double getMMR(
            Instrument instrument,
            Account account) {
        if ((instrument == null) || (account == null))
            return (-1);
        IMarginDescriptor descriptor = this.leverageProfilesManager.getUsedMarginProvider().get(account.getLeverageProfileId(), instrument.getOfferId());
        if (descriptor == null)
            return (-1);
        return calculateMMR(descriptor, instrument, account);
    }

    protected double calculateMMR(IMarginDescriptor descriptor, Instrument instrument, Account account) {
        double result;
        double mult = 0;
        // The tier is decided for the whole account profile, not only this descriptor, so any
        // three-tier descriptor in the profile makes this one use its entry value. For example,
        // entry 0.03 with 1000 base units gives 30.
        boolean isThreeTier = isThreeTier(account);
        if (isThreeTier)
            mult = descriptor.getUsedMarginEntry();
        else
            mult = descriptor.getUsedMargin();
        int accBs = account.getBaseUnitSize();
        int insBs = instrument.getBaseUnitSize();
        int baseUnits = insBs;
        if ((instrument.getInstrumentType() == 1) && (accBs > insBs))
            baseUnits = accBs;
        result = mult;
        result *= (baseUnits);
        return result;
    }
}
