/*
 * Adds one shared lock to FXConnectLiteSession: each trading-data manager the base class holds is
 * wrapped in a JavaSync wrapper built with the same private mutex, and callers receive those
 * wrappers instead of the raw managers. create runs the base init with the given factories plus an
 * HttpPdasCommunicatorFactory, then builds the wrappers, so they wrap whatever managers the base
 * class holds after init. The same mutex is passed to the locked-message handler and is held
 * across logout. The system-settings and connection-status getters return their objects unwrapped.
 */
package com.pridaria.api;

import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.logincontroller.ILoginControllerFactory;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.interfaces.connection.IConnectionStatus;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.IAccountCommissionsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.clientmessages.IClientMessagesManager;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.ILeverageProfilesManager;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManager;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersManager;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManager;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverProfilesManager;
import com.pridaria.api.luaxstdlib.HttpPdasCommunicatorFactory;
import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.luaxstdlib.socket.ISocketCommunicatorFactory;
import com.pridaria.api.service.messagerouter.JavaSyncDataAccessLockedMessageHandler;
import com.pridaria.api.tradingdata.accountcommissions.JavaSyncAccountCommissionsManager;
import com.pridaria.api.tradingdata.accounts.JavaSyncAccountsManager;
import com.pridaria.api.tradingdata.clientmessages.JavaSyncClientMessagesManager;
import com.pridaria.api.tradingdata.closedpositions.JavaSyncClosedPositionsManager;
import com.pridaria.api.tradingdata.instruments.JavaSyncInstrumentsManager;
import com.pridaria.api.tradingdata.leverageprofilesmanager.JavaSyncLeverageProfilesManager;
import com.pridaria.api.tradingdata.offers.JavaSyncOffersManager;
import com.pridaria.api.tradingdata.openpositions.JavaSyncOpenPositionsManager;
import com.pridaria.api.tradingdata.orders.JavaSyncOrdersManager;
import com.pridaria.api.tradingdata.positionssummary.JavaSyncPositionsSummaryManager;
import com.pridaria.api.tradingdata.pricehistory.JavaSyncPriceHistoryManager;
import com.pridaria.api.tradingdata.rollovermanager.JavaSyncRolloverProfilesManager;
import com.pridaria.api.transport.pdas.impl.parser.JavaSyncPdasMessageParser;
import com.pridaria.api.transport.pdas.impl.parser.PdasMessageParser;

public class JavaFXConnectLiteSession extends FXConnectLiteSession {

    /**
     * The lock object given to all twelve cached wrappers, every per-account wrapper and the
     * locked-message handler; logout also synchronizes on it.
     */
    private final Object dataAccessMutex = new Object();

    /**
     * Cached wrappers, assigned once by setWrappers. They stay null if the session is built with
     * the public no-argument constructor instead of create.
     */
    private JavaSyncAccountsManager javaSyncAccountsManager;
    private JavaSyncOpenPositionsManager javaSyncOpenPositionsManager;
    private JavaSyncClosedPositionsManager javaSyncClosedPositionsManager;
    private JavaSyncPriceHistoryManager javaSyncPriceHistoryManager;
    private JavaSyncOffersManager javaSyncOffersManager;
    private JavaSyncInstrumentsManager javaSyncInstrumentsManager;
    private JavaSyncPositionsSummaryManager javaSyncPositionsSummaryManager;
    private JavaSyncOrdersManager javaSyncOrdersManager;
    private JavaSyncLeverageProfilesManager javaSyncLeverageProfilesManager;
    private JavaSyncRolloverProfilesManager javaSyncRolloverProfilesManager;
    private JavaSyncAccountCommissionsManager javaSyncAccountCommissionsManager;
    private JavaSyncClientMessagesManager javaSyncClientMessagesManager;

    public JavaFXConnectLiteSession() { }

    public static JavaFXConnectLiteSession create(
            ILoginControllerFactory loginControllerFactory,
            IAliveControllerFactory aliveControllerFactory,
            IRakeOutControllerFactory rakeOutControllerFactory,
            httpCommunicator httpCommunicator,
            ISocketCommunicatorFactory socketCommunicatorFactory,
            ITestRequestControllerFactory testRequestControllerFactory
    ) {
        JavaFXConnectLiteSession session = new JavaFXConnectLiteSession();
        // HttpPdasCommunicatorFactory is fixed here rather than taken from the caller, so every
        // session made through create uses it.
        session.init(
                loginControllerFactory,
                aliveControllerFactory,
                rakeOutControllerFactory,
                httpCommunicator,
                socketCommunicatorFactory,
                new HttpPdasCommunicatorFactory(),
                testRequestControllerFactory);

        // This must come after init. The wrappers capture the base-class manager references at
        // this moment, so a manager replaced later would not be seen through the cached wrappers.
        session.setWrappers();

        return session;
    }

    @Override
    protected void initLockedMessageHandler() {
        // Gives the message handler the same mutex the manager wrappers use, together with the
        // message router.
        new JavaSyncDataAccessLockedMessageHandler(dataAccessMutex, messageRouter);
    }

    @Override
    public ISystemSettingsProvider getSystemSettingsProvider() {
        // Returned directly, without a wrapper, as is the connection status below.
        return systemSettingsProvider;
    }

    @Override
    public IConnectionStatus getConnectionStatus() {
        return 	connectionStatusManager.getConnectionStatus();
    }

    @Override
    public IAccountsManager getAccountsManager() {
        return javaSyncAccountsManager;
    }

    @Override
    public IOpenPositionsManager getOpenPositionsManager() {
        return javaSyncOpenPositionsManager;
    }

    @Override
    public IOpenPositionsManager getOpenPositionsManagerByAccount(
            AccountInfo accountInfo
    ) {
        // Builds a new wrapper on every call around the base class's per-account manager, sharing
        // dataAccessMutex. The wrapper is not cached, so repeated calls for one account yield
        // distinct objects.
        return new JavaSyncOpenPositionsManager(
                super.getOpenPositionsManagerByAccount(accountInfo), dataAccessMutex);
    }

    @Override
    public IClosedPositionsManager getClosedPositionsManager() {
        return javaSyncClosedPositionsManager;
    }

    @Override
    public IClosedPositionsManager getClosedPositionsManagerByAccount(
            AccountInfo accountInfo
    ) {
        // Same per-call wrapping as the open-positions variant above.
        return new JavaSyncClosedPositionsManager(
                super.getClosedPositionsManagerByAccount(accountInfo), dataAccessMutex);
    }

    @Override
    public IPriceHistoryManager getPriceHistoryManager() {
        return javaSyncPriceHistoryManager;
    }

    @Override
    public IOffersManager getOffersManager() {
        return javaSyncOffersManager;
    }

    @Override
    public IInstrumentsManager getInstrumentsManager() {
        return javaSyncInstrumentsManager;
    }

    @Override
    public ILeverageProfilesManager getLeverageProfilesManager() {
        return javaSyncLeverageProfilesManager;
    }

    @Override
    public IPositionsSummaryManager getPositionsSummaryManager() {
        return javaSyncPositionsSummaryManager;
    }

    @Override
    public IPositionsSummaryManager getPositionsSummaryManagerByAccount(
            AccountInfo accountInfo
    ) {
        // Same per-call wrapping as the open-positions variant above.
        return new JavaSyncPositionsSummaryManager(
                super.getPositionsSummaryManagerByAccount(accountInfo), dataAccessMutex);
    }

    @Override
    public IOrdersManager getOrdersManager() {
        return javaSyncOrdersManager;
    }

    @Override
    public IOrdersManager getOrdersManagerByAccount(
            AccountInfo accountInfo
    ) {
        // Same per-call wrapping as the open-positions variant above.
        return new JavaSyncOrdersManager(super.getOrdersManagerByAccount(accountInfo), dataAccessMutex);
    }

    @Override
    public IRolloverProfilesManager getRolloverProfilesManager() {
        return javaSyncRolloverProfilesManager;
    }

    @Override
    public IAccountCommissionsManager getAccountCommissionsManager() {
        return javaSyncAccountCommissionsManager;
    }

    @Override
    public IClientMessagesManager getClientMessagesManager() {
        return javaSyncClientMessagesManager;
    }

    @Override
    public PdasMessageParser getPdasMessageParser() {
        // Creates a new parser instance on each call, and nothing is cached.
        return new JavaSyncPdasMessageParser();
    }

    @Override
    public void logout() {
        // Holding the mutex for the whole base logout means logout cannot start while other code
        // holds dataAccessMutex. Code waiting on that mutex resumes only after logout returns.
        synchronized (dataAccessMutex) {
            super.logout();
        }
    }

    private void setWrappers() {

        // One wrapper per base manager, all given the same mutex. The order of these lines does
        // not matter, since no constructor here reads another wrapper field.
        javaSyncAccountsManager = new JavaSyncAccountsManager(accountsManager, dataAccessMutex);
        javaSyncOpenPositionsManager = new JavaSyncOpenPositionsManager(openPositionsManager, dataAccessMutex);
        javaSyncClosedPositionsManager = new JavaSyncClosedPositionsManager(closedPositionsManager, dataAccessMutex);
        javaSyncPriceHistoryManager = new JavaSyncPriceHistoryManager(priceHistoryManager, dataAccessMutex);
        javaSyncOffersManager = new JavaSyncOffersManager(offersManager, dataAccessMutex);
        javaSyncInstrumentsManager = new JavaSyncInstrumentsManager(instrumentsManager, dataAccessMutex);
        javaSyncPositionsSummaryManager = new JavaSyncPositionsSummaryManager(positionsSummaryManager, dataAccessMutex);
        javaSyncOrdersManager = new JavaSyncOrdersManager(ordersManager, dataAccessMutex);
        javaSyncLeverageProfilesManager = new JavaSyncLeverageProfilesManager(leverageProfilesManager, dataAccessMutex);
        javaSyncRolloverProfilesManager = new JavaSyncRolloverProfilesManager(rolloverProfilesManager, dataAccessMutex);
        javaSyncAccountCommissionsManager = new JavaSyncAccountCommissionsManager(accountCommissionsManager, dataAccessMutex);
        javaSyncClientMessagesManager = new JavaSyncClientMessagesManager(clientMessagesManager, dataAccessMutex);
    }
}
