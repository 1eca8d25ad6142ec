/*
 * Public contract of a trading session: logging hooks, login by credentials or SSO token with a
 * callback, logout, attaching to an existing session, connection-status listeners, and getters for
 * settings providers and the trading-data managers. The account-specific variants take an
 * AccountInfo and return a manager obtained for that account. In JavaFXConnectLiteSession, the
 * plain getters return one wrapper built at creation, while the ByAccount getters build a new
 * wrapper on each call. Logout there runs under the same lock those wrappers share.
 */
package com.pridaria.api;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.interfaces.connection.IConnectionStatus;
import com.pridaria.api.interfaces.connection.IConnectionStatusChangeListener;
import com.pridaria.api.interfaces.eventlogger.IEventLogger;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.login.ILoginCallback;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.IAccountCommissionsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.clientmessages.IClientMessagesManager;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.ILeverageProfilesManager;
import com.pridaria.api.interfaces.tradingdata.marginmanager.IMarginProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManager;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersManager;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManager;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverProfilesManager;
import com.pridaria.api.interfaces.tradingsettings.ITradingSettingsProvider;

public interface IFXConnectLiteSession {

    void setLogger(ILogger logger);

    void setEventLogger(IEventLogger eventLogger);

    /**
     * Returns nothing, so the outcome reaches the caller only through callback.
     */
    void login(String userName, String password,
               String host, String connection,
               ILoginCallback callback);

    /**
     * Takes the same host, connection and callback as login, but uses an SSO token in place of a
     * password, and the user name comes after the connection name.
     */
    void loginBySsoToken(String ssoToken,
                         String host,
                         String connection,
                         String userName,
                         ILoginCallback callback);

    void logout();

    void attach(String host, String productTypeId, String sessionStatusCode);

    void subscribeConnectionStatusChange(IConnectionStatusChangeListener listener);

    void unsubscribeConnectionStatusChange(IConnectionStatusChangeListener listener);

    IConnectionStatus getConnectionStatus();

    ISystemSettingsProvider getSystemSettingsProvider();

    ITradingSettingsProvider getTradingSettingsProvider();

    IAccountsManager getAccountsManager();

    IOpenPositionsManager getOpenPositionsManager();

    /**
     * Each ByAccount getter in JavaFXConnectLiteSession returns a new wrapper per call, so two
     * results for the same account are distinct objects. Keep the result if a single instance is
     * needed.
     */
    IOpenPositionsManager getOpenPositionsManagerByAccount(AccountInfo accountInfo);

    IClosedPositionsManager getClosedPositionsManager();

    IClosedPositionsManager getClosedPositionsManagerByAccount(AccountInfo accountInfo);

    IPriceHistoryManager getPriceHistoryManager();

    IOffersManager getOffersManager();

    IInstrumentsManager getInstrumentsManager();

    ILeverageProfilesManager getLeverageProfilesManager();

    IPositionsSummaryManager getPositionsSummaryManager();

    IPositionsSummaryManager getPositionsSummaryManagerByAccount(AccountInfo accountInfo);

    IOrdersManager getOrdersManager();

    IOrdersManager getOrdersManagerByAccount(AccountInfo accountInfo);

    IRolloverProfilesManager getRolloverProfilesManager();

    IAccountCommissionsManager getAccountCommissionsManager();

    IMarginProvider getMarginProvider();

    IClientMessagesManager getClientMessagesManager();

}
