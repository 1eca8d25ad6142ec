/*
 * Keeps commission records per account and offer, loaded from the server, and turns them into open
 * and close commission amounts. The static create method wires the collaborators and subscribes
 * one listener to four message types. The router then drives processMessage, which tracks the
 * connection, stores commission replies and clears data on disconnect. refresh runs only while
 * connected and not already loading: it sends one request covering every account and every
 * subscribed offer, counts down one reply per account, and a scheduler raises an error state if
 * replies stall. Every state change goes through notifyStateChange, which updates the shared state
 * object and publishes it to subscribed listeners.
 */
package com.pridaria.api.tradingdata.accountcommissions;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.accountcommisions.AccountCommission;
import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getaccountcommisions.impl.GetAccountCommissionsMessage;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.IAccountCommissionsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.tradingdata.calculators.accountcommisions.ICommissionsCalculator;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.StateStatusUtils;
import com.pridaria.api.utils.StringUtil;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class AccountCommissionsManager implements IAccountCommissionsManager {
    /**
     * Default delay passed to the timeout scheduler; it is copied into timeoutInterval on
     * construction, so changing that field alters the delay for one instance.
     */
    public static final int TIMEOUT_INTERVAL = 30000;
    protected IAccountsManager accountsManager;
    protected IInstrumentsProvider instrumentsProvider;
    protected ICommandFactory commandFactory;
    protected IMessageRouter messageRouter;
    protected IMessageExecutor messageExecutor;
    protected ISessionProvider sessionProvider;
    protected IMessageFactory messageFactory;
    protected IRequestNumberGenerator requestNumberGenerator;

    protected AccountCommissionsStorage storage;
    protected ICommissionsCalculator commissionsCalculator;

    /**
     * Replies still expected for the current request. It is set to the number of accounts when the
     * request is sent and decremented per GetAccountCommissions reply, and the load completes only
     * when it reaches exactly zero.
     */
    protected int requestsNumber = 0;
    protected ReceiveNewMessageListener receiveNewMessageListener;
    /**
     * Set true only by a Connected message and false by Disconnected or Reconnecting; while it is
     * false, refresh sends nothing.
     */
    protected boolean connected;

    /**
     * This one state object is returned by getState and passed to every listener, so anyone
     * holding it sees later status changes.
     */
    protected DataManagerState state = new DataManagerState();
    protected IDataManagerStatePublisher stateChangePublisher = new DataManagerStatePublisher();
    protected ISystemSettingsProvider systemSettingsProvider;

    protected ILogger logger;

    /**
     * Builds the router listener and points it back at this manager, so incoming messages reach
     * processMessage.
     */
    protected ReceiveNewMessageListener ReceiveNewMessageListener_create(AccountCommissionsManager owner) {
        ReceiveNewMessageListener instance = new ReceiveNewMessageListener();
        instance.owner = owner;
        return instance;
    }

    public static AccountCommissionsManager create(IAccountsManager accountsManager,
                                                   IInstrumentsProvider instrumentsProvider,
                                                   ICommissionsCalculator commissionsCalculator,
                                                   AccountCommissionsStorage storage,
                                                   ICommandFactory commandFactory,
                                                   IMessageRouter messageRouter,
                                                   IMessageExecutor messageExecutor,
                                                   ISessionProvider sessionProvider,
                                                   IMessageFactory messageFactory,
                                                   IRequestNumberGenerator requestNumberGenerator,
                                                   ISystemSettingsProvider systemSettingsProvider) {
        AccountCommissionsManager instance = new AccountCommissionsManager();
        instance.accountsManager = accountsManager;
        instance.instrumentsProvider = instrumentsProvider;
        instance.commandFactory = commandFactory;
        instance.messageRouter = messageRouter;
        instance.messageExecutor = messageExecutor;
        instance.sessionProvider = sessionProvider;
        instance.messageFactory = messageFactory;
        instance.requestNumberGenerator = requestNumberGenerator;
        instance.storage = storage;
        instance.commissionsCalculator = commissionsCalculator;
        instance.systemSettingsProvider = systemSettingsProvider;
        // Subscribing happens here rather than in the constructor because messageRouter is only
        // set above; an instance made with the bare constructor receives no messages.
        instance.subscribeOnRequiredMessages();
        return instance;
    }

    /**
     * Creates only the listener and logger; all collaborators stay null until create or a subclass
     * sets them.
     */
    public AccountCommissionsManager() {
        setReceiveNewMessageListener();
        logger = LogManager.getLogger();

    }

    protected void subscribeOnRequiredMessages() {
        messageRouter.subscribeNewMessageReceive("GetAccountCommissions", receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("Connected", receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("Reconnecting", receiveNewMessageListener);
    }

    protected void setReceiveNewMessageListener() {
        receiveNewMessageListener = ReceiveNewMessageListener_create(this);
    }

    /**
     * Commissions are on only when the COMMISSIONED_UI_ENABLED setting exists and is not exactly
     * "N". For example, a missing setting gives false, "N" gives false, and "Y" or any other value
     * gives true.
     */
    protected boolean isCommissionEnabled() {
        if (systemSettingsProvider.getPropertyByName("COMMISSIONED_UI_ENABLED") == null) {
            return false;
        }
        return !systemSettingsProvider.getPropertyByName("COMMISSIONED_UI_ENABLED").equals("N");
    }

    @Override
    public double getOpenCommission(Offer offer, Account account, int amount, String buySell, double rate) {
        // Arguments are checked before the enabled flag, so a null offer, account or side throws
        // even when commissions are off and 0 would otherwise be returned.
        this.checkGetCommissionParameters(offer, account, buySell, "getOpenCommission");

        if (!isCommissionEnabled())
            return 0;

        // The calculator gets a boolean side: only the exact string "B" counts as buy, so "S", "b"
        // or any other value is passed as false.
        return commissionsCalculator.getOpenCommission(offer, account, amount, buySell != null && buySell.equals("B"), rate);
    }

    @Override
    public double getCloseCommission(Offer offer, Account account, int amount, String buySell, double rate) {
        this.checkGetCommissionParameters(offer, account, buySell, "getCloseCommission");

        if (!isCommissionEnabled())
            return 0;

        return commissionsCalculator.getCloseCommission(offer, account, amount, buySell != null && buySell.equals("B"), rate);
    }

    /**
     * Checks offer, then account, then buySell, and throws with code 2 on the first null it finds.
     * The log line includes the calling method's name passed in name; amount and rate are not
     * checked.
     */
    protected void checkGetCommissionParameters(Offer offer, Account account, String buySell, String name) {
        if (offer == null) {
            logger.error("AccountCommissionsManager." + name + "(): offer is not set");
            throw exception.create(2, "offer is not set");
        } else {
            if (account == null) {
                logger.error("AccountCommissionsManager." + name + "(): account is not set");
                throw exception.create(2, "account is not set");
            } else if (buySell == null) {
                logger.error("AccountCommissionsManager." + name + "(): buySell is not set");
                throw exception.create(2, "buySell is not set");
            }
        }
    }

    @Override
    public void subscribeStateChange(IDataManagerStateChangeListener stateChangeListener) {
        if (stateChangeListener == null) {
            logger.error("AccountCommissionsManager.subscribeStateChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }

        stateChangePublisher.subscribe(stateChangeListener);
    }

    @Override
    public void unsubscribeStateChange(IDataManagerStateChangeListener stateChangeListener) {
        if (stateChangeListener == null) {
            logger.error("AccountCommissionsManager.unsubscribeStateChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }

        stateChangePublisher.unsubscribe(stateChangeListener);
    }

    @Override
    public IDataManagerState getState() {
        return state;
    }

    @Override
    public void refresh() {
        logger.info("AccountCommissionsManager. Load all rollover profiles from server");
        sendGetAccountCommissionsCommand();
    }

    /**
     * Per-instance delay used when the timeout scheduler is created; it starts at
     * TIMEOUT_INTERVAL.
     */
    protected int timeoutInterval = TIMEOUT_INTERVAL;

    protected void sendGetAccountCommissionsCommand() {
        if (!connected) {
            logger.warning("AccountCommissionsManager. Session not connected");
            return;
        }

        // A second refresh while a load is in progress is dropped, so requestsNumber and
        // requestAccounts are not reset in the middle of a load.
        if (getState().isLoading()) {
            logger.warning("AccountCommissionsManager. Manager is still loading");
            return;
        }

        InstrumentDescriptor[] allInstrumentDescriptors;
        int index;
        list loadedOfferIds = new list();
        allInstrumentDescriptors = instrumentsProvider.getAllInstrumentDescriptors();
        AccountInfo[] activeAccounts = accountsManager.getAccountsInfo();
        // The counter and the pending-account map are reset before either early return below, so a
        // disabled or empty refresh leaves no stale accounts for a later timeout message.
        requestsNumber = 0;
        requestAccounts = new string_map();

        // Status 1 is published before the enabled check, so when commissions are disabled,
        // listeners see status 1 followed at once by status 2 with no request sent.
        notifyStateChange(1);
        if (!isCommissionEnabled()) {
            notifyStateChange(2);
            return;
        }

        InstrumentDescriptor descriptor;
        for (index = 0; index <= (allInstrumentDescriptors.length - 1); index++) {
            descriptor = allInstrumentDescriptors[index];

            // Only offers whose subscription status is "T" or "V" are requested; descriptors with
            // a null or any other status are skipped.
            if ((descriptor.getSubscriptionStatus() != null && descriptor.getSubscriptionStatus().equals("T")) ||
                    (descriptor.getSubscriptionStatus() != null && descriptor.getSubscriptionStatus().equals("V")))
                loadedOfferIds.add(StringValueObject.create(descriptor.getOfferId()));
        }

        // A request needs at least one offer and one account; otherwise status 2 is set straight
        // away and nothing is stored.
        if (loadedOfferIds.length() > 0 && activeAccounts.length > 0) {
            // The timer starts before the command is sent, so a reply that never arrives still
            // ends the load through TimeoutAction.
            timeOutScheduler = scheduler.create(timeoutInterval, new TimeoutAction());
            timeOutScheduler.startWithDelay();

            String[] offerIds = new String[loadedOfferIds.length()];
            for (index = 0; index <= (loadedOfferIds.length() - 1); index++) {
                StringValueObject value = (StringValueObject) loadedOfferIds.get(index);
                offerIds[index] = value.get();
            }

            String[] accountIds = new String[activeAccounts.length];

            // One reply is expected per account, not per offer: for example, 3 accounts and 10
            // offers give requestsNumber 3.
            requestsNumber = activeAccounts.length;

            for (index = 0; index <= (activeAccounts.length - 1); index++) {
                String accountId = activeAccounts[index].getId();
                accountIds[index] = accountId;
                // Each account is recorded as pending; processAccountCommissions removes it when
                // its reply arrives, and any ids left are listed in the timeout error.
                requestAccounts.set(accountId, StringValueObject.create(accountId));
            }

            // All accounts and offers go out in one command, built by the factory with the current
            // session.
            commandFactory.createGetAccountCommissionsCommand(accountIds,
                    offerIds, messageExecutor, sessionProvider.getSession(), messageFactory, requestNumberGenerator).execute();
        } else {
            logger.warning("AccountCommissionsManager. No instruments descriptors or/and accounts found for refresh");
            notifyStateChange(2);
        }
    }

    protected void processAccountCommissions(GetAccountCommissionsMessage message) {
        AccountCommission[] accountCommissions = message.getAccountCommissions();

        // Every reply counts toward completion, whether or not it carries an account id.
        requestsNumber--;

        String accountId = message.getAcctId();

        if (accountId != null) {
            // The account's reply removes it from the pending set; the contains check means a
            // repeated reply for the same account changes nothing here.
            if (requestAccounts.contains(accountId))
                requestAccounts.remove(accountId);

            // Old records for every offer named in the reply are emptied before the new ones are
            // added, so a refreshed account and offer pair holds the latest records rather than an
            // accumulation.
            String[] offerIds = message.getOfferIds();
            for (int i = 0; i <= (offerIds.length - 1); i++)
                storage.clearAccountCommissions(accountId, offerIds[i]);
        }

        // When the reply has no account id, nothing is cleared first, so its records are appended
        // to whatever is already stored.
        storage.addAccountCommissions(accountCommissions);

        // When the last expected reply arrives, the timer is stopped and released and status 2 is
        // published, unless the state already reports loaded.
        if (!getState().isLoaded() && requestsNumber == 0) {
            if (timeOutScheduler != null) {
                timeOutScheduler.stop();
                timeOutScheduler = null;
            }
            notifyStateChange(2);
        }
    }

    public void notifyStateChangeWithError(int errorCode, String error) {
        StateStatusUtils.notifyStateChangeWithError(state, stateChangePublisher, errorCode, error, logger, "AccountCommissionsManager");
    }

    /**
     * Runs when the scheduler fires before all replies have arrived. It stops the scheduler and
     * publishes error code 0, appending the account ids still left in requestAccounts to the
     * reason.
     */
    protected class TimeoutAction implements action {
        @Override
        public void invoke() {
            timeOutScheduler.stop();

            String reason = "AccountCommissionsManager timed out on loading commissions";
            if (requestAccounts != null && requestAccounts.keys().length > 0) {
                reason += " for account(s): " + StringUtil.arrayToString(requestAccounts.keys());
            }
            notifyStateChangeWithError(0, reason);
        }


    }

    /**
     * Dispatches on message type; a null type or any type other than the four subscribed ones
     * falls through with no effect.
     */
    protected void processMessage(IMessage message) {
        logger.debug("AccountCommissionsManager. Receive message: " + message.getType());
        if (message.getType() != null && message.getType().equals("GetAccountCommissions"))
            processAccountCommissions((GetAccountCommissionsMessage) message);
        else if (message.getType() != null && message.getType().equals("Connected"))
            connected = true;
        else if (message.getType() != null && message.getType().equals("Disconnected")) {
            // On disconnect, the pending timer is stopped and released, stored commissions are
            // dropped and status 0 is published. Reconnecting, by contrast, only clears connected
            // and keeps the stored data and the state.
            if (timeOutScheduler != null) {
                timeOutScheduler.stop();
                timeOutScheduler = null;
            }

            connected = false;
            storage.clear();
            notifyStateChange(0);
        } else if (message.getType() != null && message.getType().equals("Reconnecting"))
            connected = false;
    }

    /**
     * Adapter registered with the router; it holds no logic and forwards every message to its
     * owner's processMessage.
     */
    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
        protected AccountCommissionsManager owner;

        @Override
        public void onNewMessageReceive(IMessage message) {
            owner.processMessage(message);
        }
    }

    /**
     * Account ids whose reply is still awaited, mapped to themselves; rebuilt on each refresh that
     * passes the connection and loading checks.
     */
    protected string_map requestAccounts;
    /**
     * Timer for the current load, or null when none was started; it is stopped and set to null on
     * completion or disconnect.
     */
    protected scheduler timeOutScheduler;

    /**
     * The state is updated before publishing, so listeners reading the passed state see the new
     * status.
     */
    protected void notifyStateChange(int status) {
        logger.debug("AccountCommissionsManager. State status changed: " + String.valueOf(status));
        state.setState(status);
        stateChangePublisher.notifyStateChange(state);
    }
}
