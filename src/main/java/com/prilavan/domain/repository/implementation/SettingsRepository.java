/*
 * Turns live platform data into the app's settings models. getTradingSettings looks up an account
 * and an instrument by their ids. It combines the instrument's condition distances and the
 * account's order limit with quantity, unit size and pip cost from the trading settings provider.
 * getSystemSettings copies named system properties and the base currency, parsing or defaulting
 * the few that need it. Each call builds a new model from current provider values, with nothing
 * cached between calls.
 */
package com.prilavan.domain.repository.implementation;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingsettings.ITradingSettingsProvider;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.ISettingsRepository;
import com.prilavan.model.local.SystemSettings;
import com.prilavan.model.local.TradingSettings;

import javax.inject.Inject;

public class SettingsRepository implements ISettingsRepository {

    private static final String FXMA_IB = "FXMA_IB";
    private static final String DB_NAME = "CONNECTION_NAME";
    private static final String SYMINFO_SERVICE_URL = "SYMINFO_SERVICE_URL";
    private static final String SYSTEM_TYPE = "SYSTEM_TYPE";
    private static final String CONNECTION_NAME = "CONNECTION_NAME";
    private static final String UNLIMITED_CCY_SUBSCRIPTION = "UNLIMITED_CCY_SUBSCRIPTION";
    private static final String END_TRADING_DAY = "END_TRADING_DAY";
    private static final String BASE_TIME_ZONE = "BASE_TIME_ZONE";
    private static final String MAX_RATE_DIFF = "MAX_RATE_DIFF";
    /**
     * Used when the MAX_RATE_DIFF property is missing or empty.
     */
    private static final int MAX_RATE_DIFF_DEFAULT = 15000;
    /**
     * Substituted when the provider reports a maximum quantity of 0.
     */
    private static final int DEFAULT_MAX_QUANTITY = 1000000;


    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public SettingsRepository(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    @Override
    public TradingSettings getTradingSettings(String accountId, String offerId) {

        // Base unit size, minimum and maximum quantity all depend on both the instrument and the
        // account, so both lookups run first, on every call.
        Account lastAccount = forexConnectLiteHelper.getAccountsManager().getAccountById(accountId);
        Instrument lastInstrument = forexConnectLiteHelper.getInstrumentManager().getInstrumentByOfferId(offerId);

        TradingSettings tradingSettings = new TradingSettings();

        tradingSettings.setCondDistStop(lastInstrument.getConditionDistStop());
        tradingSettings.setCondDistLimit(lastInstrument.getConditionDistLimit());
        tradingSettings.setCondDistEntryStop(lastInstrument.getConditionDistEntryStop());
        tradingSettings.setCondDistEntryLimit(lastInstrument.getConditionDistEntryLimit());
        tradingSettings.setAmountLimit(lastAccount.getOrderAmountLimit());

        ITradingSettingsProvider tradingSettingsProvider = forexConnectLiteHelper.getTradingSettingsProvider();

        tradingSettings.setPipCost(tradingSettingsProvider.getPipCostAmount(lastInstrument));
        tradingSettings.setBaseUnitSize(tradingSettingsProvider.getBaseUnitSize(lastInstrument, lastAccount));
        tradingSettings.setMinQuantity(tradingSettingsProvider.getMinQuantity(lastInstrument, lastAccount));
        int maxQuantity = tradingSettingsProvider.getMaxQuantity(lastInstrument, lastAccount);
        // A provider value of 0 is replaced by the default: 0 becomes 1000000, while 500 stays
        // 500.
        tradingSettings.setMaxQuantity(maxQuantity != 0 ? maxQuantity : DEFAULT_MAX_QUANTITY);

        return tradingSettings;
    }

    @Override
    public SystemSettings getSystemSettings() {

        final ISystemSettingsProvider systemSettingsProvider;
        systemSettingsProvider = forexConnectLiteHelper.getSystemSettingsProvider();

        SystemSettings systemSettings = new SystemSettings();
        systemSettings.setFxmaIb(systemSettingsProvider.getPropertyByName(FXMA_IB));
        systemSettings.setDbName(systemSettingsProvider.getPropertyByName(DB_NAME));
        systemSettings.setCategoriesUrl(systemSettingsProvider.getPropertyByName(SYMINFO_SERVICE_URL));
        systemSettings.setSystemType(systemSettingsProvider.getPropertyByName(SYSTEM_TYPE));
        String rateDiff = systemSettingsProvider.getPropertyByName(MAX_RATE_DIFF);
        // A missing or empty value gives 15000 and "200" gives 200. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of this method.
        systemSettings.setMaxRateDiff(rateDiff == null || rateDiff.equals("") ? MAX_RATE_DIFF_DEFAULT : Integer.parseInt(rateDiff));
        systemSettings.setBaseCurrency(systemSettingsProvider.getBaseCurrency());
        systemSettings.setConnectionName(systemSettingsProvider.getPropertyByName(CONNECTION_NAME));
        String unlimited = systemSettingsProvider.getPropertyByName(UNLIMITED_CCY_SUBSCRIPTION);
        // Only the exact string "Y" enables unlimited subscriptions; null, "y" or "N" all give
        // false.
        systemSettings.setUnlimitedSubs(unlimited != null && unlimited.equals("Y"));
        systemSettings.setEndTradingDay(systemSettingsProvider.getPropertyByName(END_TRADING_DAY));
        systemSettings.setBaseTimeZone(systemSettingsProvider.getPropertyByName(BASE_TIME_ZONE));

        return systemSettings;
    }
}
