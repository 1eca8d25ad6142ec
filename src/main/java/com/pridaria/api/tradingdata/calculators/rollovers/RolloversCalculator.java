/*
 * Computes a rollover amount for an instrument and side, optionally adjusted by an
 * account-specific markup. It is built only through the factory, which requires both providers.
 * The method first resolves a base unit size, then derives a default rollover from the
 * instrument's interest, then applies any markup found for the account's rollover profile and the
 * offer.
 */
package com.pridaria.api.tradingdata.calculators.rollovers;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverMarkupDescriptor;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.tradingdata.rollovermanager.RolloverMarkupProvider;

public class RolloversCalculator implements IRolloversCalculator {
    protected RolloverMarkupProvider rolloverMarkupProvider;
    protected ISystemSettingsProvider systemSettingsProvider;

    /**
     * Fails with code 2 if either provider is missing, so every instance built here holds both.
     */
    public static RolloversCalculator create(RolloverMarkupProvider rolloverMarkupProvider, ISystemSettingsProvider systemSettingsProvider) {
        if (rolloverMarkupProvider == null) {
            LogManager.getLogger().error("RolloversCalculator.create(): rolloverMarkupProvider is not set");
            throw exception.create(2, "rolloverMarkupProvider is not set");
        }
        if (systemSettingsProvider == null) {
            LogManager.getLogger().error("RolloversCalculator.create(): systemSettingsProvider is not set");
            throw exception.create(2, "systemSettingsProvider is not set");
        }

        RolloversCalculator rolloversCalculator = new RolloversCalculator();
        rolloversCalculator.systemSettingsProvider = systemSettingsProvider;
        rolloversCalculator.rolloverMarkupProvider = rolloverMarkupProvider;
        return rolloversCalculator;
    }

    @Override
    public double getRollover(Instrument instrument, Account account, boolean isBuy) {
        // No instrument yields zero rollover rather than an error.
        if (instrument == null) return 0.0;

        int baseUnitSize = this.getDefaultBaseUnitSize(instrument, account);
        if (baseUnitSize == 0.0) return 0.0;

        // The default rollover is returned unchanged when there is no account, when the markup
        // feature is not supported, or when no markup exists for the profile and offer.
        double rollOver = getDefaultRollover(instrument, isBuy, baseUnitSize);
        boolean arpNotSupported = rolloverMarkupProvider.IsArpNotSupported();
        if (account != null && !arpNotSupported) {
            IRolloverMarkupDescriptor descr = rolloverMarkupProvider.get(account.getRolloverProfileId(), instrument.getOfferId());
            if (descr == null) {
                return rollOver;
            } else {
                double markup;
                if (isBuy) {
                    markup = descr.getRolloverBuyMarkup();
                } else {
                    markup = descr.getRolloverSellMarkup();
                }
                // The markup always cuts the holder's side: a negative rollover is scaled by 1
                // plus the markup and a positive one by 1 minus it. For example, markup 0.2 turns
                // -10 into -12 and 10 into 8.
                if (rollOver < 0.0) {
                    markup += 1;
                    rollOver *= markup;
                } else {
                    markup = 1 - markup;
                    rollOver *= markup;
                }
            }
        }
        return rollOver;
    }

    /**
     * For type 1 instruments, interest is scaled by the resolved base unit size over the system
     * base unit size. For example, interest 2.5, size 10000 and system size 1000 give 25. A
     * non-positive system size gives 0.
     */
    protected double getDefaultRollover(Instrument instrument, boolean isBuy, int baseUnitSize) {
        double interest = isBuy ? instrument.getBuyInterest() : instrument.getSellInterest();

        if (instrument.getInstrumentType() == 1) {
            double databaseBUS = this.getDatabaseBUS();
            return databaseBUS > 0.0 ? interest * baseUnitSize / this.getDatabaseBUS() : 0.0;
        }
        // Other instruments multiply interest by the instrument's raw base unit size, not the
        // resolved one.
        return interest * getUtpBUS(instrument);
    }

    protected double getDatabaseBUS() {
        return this.systemSettingsProvider.getBaseUnitSize();
    }

    protected int getUtpBUS(Instrument instrument) {
        return instrument.getBaseUnitSize();
    }

    protected int getDefaultBaseUnitSize(Instrument instrument, Account account) {
        return getBaseUnitSizeInternal(instrument, account);
    }

    /**
     * Resolves the base unit size. An instrument size of 0 becomes 1, and type 1 instruments take
     * the larger of that and the account size, which falls back to the system size when it is 0.
     * For example, an instrument size of 0, an account size of 0 and a system size of 1000 give
     * 1000.
     */
    protected int getBaseUnitSizeInternal(Instrument instrument, Account account) {
        int baseUnitSize;
        baseUnitSize = instrument.getBaseUnitSize();
        if (baseUnitSize == 0) {
            baseUnitSize = 1;
        }

        if (instrument.getInstrumentType() == 1) {
            int accountBUS = 0;
            if (account != null) {
                accountBUS = account.getBaseUnitSize();
            }
            if (accountBUS == 0) {
                accountBUS = this.systemSettingsProvider.getBaseUnitSize();
            }
            baseUnitSize = accountBUS > baseUnitSize ? accountBUS : baseUnitSize;
        }
        return baseUnitSize;
    }
}
