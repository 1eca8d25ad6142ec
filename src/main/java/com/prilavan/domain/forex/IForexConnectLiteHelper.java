/*
 * Contract for the holder of the trading session and its table managers, extending IForexHelper's
 * session identifier. Callers create a session with recreateSession and call refreshTables to
 * obtain the managers and start them loading. getTablesState tells whether the tables have loaded,
 * after which data is read through the manager getters. clearSession unsubscribes, logs out and
 * drops the session.
 */
package com.prilavan.domain.forex;

import com.pridaria.api.IFXConnectLiteSession;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.interfaces.connection.IConnectionStatusChangeListener;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.IAccountCommissionsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.marginmanager.IMarginProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManager;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersManager;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManager;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverProfilesManager;
import com.pridaria.api.interfaces.tradingsettings.ITradingSettingsProvider;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;

@SuppressWarnings("unused")
public interface IForexConnectLiteHelper extends IForexHelper {

    IOffersManager getOffersManager();

    IInstrumentsManager getInstrumentManager();

    IOpenPositionsManager getOpenPositionManager();

    IAccountsManager getAccountsManager();

    IClosedPositionsManager getClosedPositionsManager();

    IOrdersManager getOrdersManager();

    /**
     * Answers through the listener rather than a return value, either at once from the cache or
     * after the account's manager finishes loading.
     */
    void getPositionsSummaryManager(AccountInfo accountInfo, IDataResponseListener<IPositionsSummaryManager> responseListener);

    /**
     * Returns the latest manager requested through getPositionsSummaryManager without waiting for
     * it to load.
     */
    IPositionsSummaryManager getCurrentPositionsSummaryManager();

    IFXConnectLiteSession getSession();

    IPriceHistoryManager getPriceHistoryManager();

    ISystemSettingsProvider getSystemSettingsProvider();

    IAccountCommissionsManager getAccountCommissionsManager();

    IRolloverProfilesManager getRolloverProfilesManager();

    ITradingSettingsProvider getTradingSettingsProvider();

    IMarginProvider getMarginProvider();

    /**
     * Returns nothing; it refreshes the leverage profiles and reports completion or failure to the
     * listener.
     */
    void getLeverageProfileManager(ISimpleResponseListener responseListener);

    /**
     * Takes the listener that was subscribed so it can be removed before logout.
     */
    void clearSession(IConnectionStatusChangeListener statusListener);

    void logout();

    void refreshTables();

    boolean getTablesState();

    /**
     * Replaces any current session with a new one that reports status changes to the listener.
     */
    IFXConnectLiteSession recreateSession(IConnectionStatusChangeListener statusListener);

    void clearListener(IConnectionStatusChangeListener statusListener);
}
