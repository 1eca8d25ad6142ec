/*
 * Starts the price terminal connections of one trading terminal and reports a single combined
 * result. execute walks every price terminal and each of its URLs and builds a lazy initializer
 * for the "pdas" or "dxfeed-cometd" protocol. Each initializer is registered in session storage
 * under the terminal's streams and started at once only when those streams need data. The shared
 * totalRequests counter tracks the started initializations: the inner callback decrements it on
 * each success and reports success when it reaches zero, while an error is forwarded at once. stop
 * halts every initializer that was created.
 */
package com.pridaria.api.commands.session.loginmultimdt;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.priceterminallazyinitializer.impl.DXFeedPriceTerminalLazyInitializer;
import com.pridaria.api.controllers.priceterminallazyinitializer.impl.PdasPriceTerminalLazyInitializer;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.session.priceterminal.IGetInitializedPriceTerminalCallback;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionFactory;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediatorFactory;
import com.pridaria.api.utils.IDxFeedNamesProvider;

public class LoginInMultiPriceTerminalsCommand implements ICommandWithStop {

    protected CommandEnvironment commandEnvironment;
    protected ISessionStorage sessionStorage;
    protected ISsoTokenController ssoTokenController;
    protected String login;
    protected String ssoToken;
    protected ITradingTerminal tradingTerminal;
    protected ISystemSettingsProvider systemSettingsProvider;
    protected ILoginInMultiPriceTerminalsCallback callback;
    /**
     * Holds every initializer created by the latest execute, started or not, as untyped items that
     * stop casts back to IPriceTerminalLazyInitializer.
     */
    protected list allPriceTerminals;
    protected IConnectionStatusManager connectionStatusManager;
    protected ICommandFactory commandFactory;
    protected IInstrumentsProvider instrumentsProvider;
    protected IDXFeedConnectionFactory dxfeedConnectionFactory;
    protected IDXFeedPriceHistoryMediatorFactory dxfeedPriceHistoryMediatorFactory;
    protected IDxFeedNamesProvider dxFeedNamesProvider;
    protected IMessageRouter messageRouter;
    protected ILogger logger = LogManager.getLogger();
    protected IPriceTerminalLazyInitializer connectingTerminal = null;
    protected IAliveControllerFactory aliveControllerFactory = null;
    protected IRakeOutControllerFactory rakeOutControllerFactory = null;
    protected ITestRequestControllerFactory testRequestControllerFactory;
    /**
     * Number of started initializations that have not yet succeeded; execute resets it to zero,
     * and any error sets it to zero.
     */
    protected int totalRequests;

    /**
     * Only stores the collaborators; nothing is checked or started until execute.
     */
    public static LoginInMultiPriceTerminalsCommand create(ICommandFactory commandFactory, CommandEnvironment commandEnvironment
            , ISessionStorage sessionStorage, ISsoTokenController ssoTokenController, IConnectionStatusManager connectionStatusManager
            , String login, String ssoToken, IAliveControllerFactory aliveControllerFactory, IRakeOutControllerFactory rakeOutControllerFactory
            , IInstrumentsProvider instrumentsProvider, IDXFeedConnectionFactory dxfeedConnectionFactory
            , ILoginInMultiPriceTerminalsCallback callback, ISystemSettingsProvider systemSettingsProvider
            , IDXFeedPriceHistoryMediatorFactory dxfeedPriceHistoryMediatorFactory, ITradingTerminal tradingTerminal
            , IDxFeedNamesProvider dxFeedNamesProvider, IMessageRouter messageRouter
            , ITestRequestControllerFactory testRequestControllerFactory) {
        LoginInMultiPriceTerminalsCommand instance = new LoginInMultiPriceTerminalsCommand();
        instance.commandFactory = commandFactory;
        instance.commandEnvironment = commandEnvironment;
        instance.sessionStorage = sessionStorage;
        instance.ssoTokenController = ssoTokenController;
        instance.login = login;
        instance.ssoToken = ssoToken;
        instance.callback = callback;
        instance.connectionStatusManager = connectionStatusManager;
        instance.aliveControllerFactory = aliveControllerFactory;
        instance.rakeOutControllerFactory = rakeOutControllerFactory;
        instance.instrumentsProvider = instrumentsProvider;
        instance.dxfeedConnectionFactory = dxfeedConnectionFactory;
        instance.systemSettingsProvider = systemSettingsProvider;
        instance.dxfeedPriceHistoryMediatorFactory = dxfeedPriceHistoryMediatorFactory;
        instance.tradingTerminal = tradingTerminal;
        instance.messageRouter = messageRouter;
        instance.dxFeedNamesProvider = dxFeedNamesProvider;
        instance.testRequestControllerFactory = testRequestControllerFactory;
        return instance;
    }

    public void execute() {
        logger.debug("LoginInMultiPriceTerminalsCommand. start multi login process");
        // A fresh list on each run, so stop sees only the initializers from the latest execute.
        allPriceTerminals = new list();
        boolean executedSuccessfully = false;
        ITerminal[] terminalsAll = this.tradingTerminal.getPriceTerminals();
        totalRequests = 0;
        for (int i = 0; i <= terminalsAll.length - 1; i++) {
            ITerminal terminal = terminalsAll[i];
            boolean executedSuccessfullyInternal = processterminal(terminal);
            // Becomes true once any terminal starts an initialization and stays true for the rest
            // of the loop.
            executedSuccessfully = executedSuccessfully || executedSuccessfullyInternal;

        }
        // nothing to wait for: no terminal needed immediate initialization
        if (!executedSuccessfully)
            callback.onSuccess();
    }

    /**
     * Creates one initializer per URL with a known protocol and skips URLs whose protocol is null
     * or anything else. Returns true if any initializer was started now. Example: with one "pdas"
     * URL and one "dxfeed-cometd" URL and a subscribed stream, both are registered and started,
     * totalRequests rises by 2 and the result is true.
     */
    protected boolean processterminal(ITerminal terminal) {
        // One callback object serves all URLs of this terminal. It updates the enclosing counter
        // and reports to the enclosing callback field, which this local name hides inside this
        // method.
        GetInitializedPriceTerminalCallback callback = new GetInitializedPriceTerminalCallback();
        String[] streams = terminal.getStreams();
        ITerminalUrl[] urls = terminal.getUrls();
        boolean executedSuccessfully = false;
        for (int j = 0; j <= urls.length - 1; j++) {
            ITerminalUrl terminalUrl = urls[j];
            IPriceTerminalLazyInitializer pdasInitializer = null;
            String tp = terminalUrl.getTerminalProtocol();
            // The null check on tp keeps equals from being called on null.
            if (tp != null && tp.equals("pdas")) {
                pdasInitializer = PdasPriceTerminalLazyInitializer.create(commandFactory, commandEnvironment, sessionStorage
                        , ssoTokenController, connectionStatusManager, login, ssoToken, aliveControllerFactory, rakeOutControllerFactory
                        , testRequestControllerFactory, terminal);
            } else if (tp != null && tp.equals("dxfeed-cometd")) {
                pdasInitializer = DXFeedPriceTerminalLazyInitializer.create(commandFactory, sessionStorage , ssoTokenController, connectionStatusManager
                        , dxfeedConnectionFactory, instrumentsProvider, terminal, systemSettingsProvider, dxfeedPriceHistoryMediatorFactory, dxFeedNamesProvider, messageRouter);
            }
            if (pdasInitializer != null) {
                // Registered under these streams whether or not it is started now.
                sessionStorage.addPriceTerminalInitializer(streams, pdasInitializer);
                allPriceTerminals.add(pdasInitializer);
                if (isRequireToInitializeNow(streams)) {
                    // The counter is raised before the start call, so a callback that arrives
                    // during getInitializedPriceTerminal already finds this request counted.
                    totalRequests++;
                    executedSuccessfully = true;
                    pdasInitializer.getInitializedPriceTerminal(callback);
                }
            }
        }
        return executedSuccessfully;
    }

    /**
     * Returns true when streams is null or empty, or as soon as a stream has subscribed
     * instruments according to the instruments provider. It returns false only when no listed
     * stream has any. Example: for streams a and b where only b is subscribed, it returns true at
     * b.
     */
    protected boolean isRequireToInitializeNow(String[] streams) {
        if (streams == null || streams.length == 0) return true;
        for (int i = 0; i <= streams.length - 1; i++) {
            String s = streams[i];
            if (this.instrumentsProvider.isPriceStreamHasSubscribedInstruments(s)) return true;
        }
        return false;
    }

    /**
     * Stops the connecting terminal if one is set, then stops every initializer in
     * allPriceTerminals, including those that were never started.
     */
    public void stop() {
        if (this.connectingTerminal != null) {
            this.connectingTerminal.stop();
            this.connectingTerminal = null;
        }
        for (int i = 0; i <= allPriceTerminals.length() - 1; i++) {
            IPriceTerminalLazyInitializer terminalLazyInitializer = (IPriceTerminalLazyInitializer)allPriceTerminals.get(i);
            terminalLazyInitializer.stop();
        }
    }

    /**
     * Listeners are not stored; progress reaches the caller through the login callback instead.
     */
    public void subscribeStatusChange(ICommandStatusListener listener) {

    }

    public void unsubscribeStatusChange(ICommandStatusListener listener) {

    }

    /**
     * Works on the enclosing command's totalRequests counter and forwards results to its callback
     * field.
     */
    protected class GetInitializedPriceTerminalCallback implements IGetInitializedPriceTerminalCallback {
        public void onError(String error) {
            // Zeroing the counter and forwarding at once means the first error ends the wait
            // without waiting for the other requests.
            totalRequests = 0;
            callback.onError(error);
        }

        public void onSuccess(Object priceTerminal) {
            // Example: with 3 started requests, the third success brings the count to 0 and
            // triggers onSuccess.
            totalRequests--;
            if (totalRequests == 0)
                callback.onSuccess();

        }
    }
}
