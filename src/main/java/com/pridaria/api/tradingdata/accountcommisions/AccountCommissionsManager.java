/*
 * Keeps account commission data in step with the server session and answers commission queries
 * through a calculator. create wires the collaborators and registers one listener for four message
 * types. processMessage then tracks a connected flag, refills the storage from each
 * GetAccountCommissions reply and clears it on disconnect. refresh asks the server for the
 * commissions of every tradable offer across every known account; it moves the published state to
 * 1 while the request is out, and to 2 once data arrives or there is nothing to ask for. The
 * commission getters do not touch the storage themselves: they only translate the side string and
 * call the calculator.
 */
package com.pridaria.api.tradingdata.accountcommisions;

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
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.accountcommisions.IAccountCommissionsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.tradingdata.calculators.accountcommisions.ICommissionsCalculator;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class AccountCommissionsManager implements IAccountCommissionsManager {

	protected AccountCommissionsStorage storage;
	protected ICommissionsCalculator commissionsCalculator;
	protected ICommandFactory commandFactory;
	protected IMessageRouter messageRouter;
	protected IMessageExecutor messageExecutor;
	protected ISessionProvider sessionProvider;
	protected IMessageFactory messageFactory;
	protected IRequestNumberGenerator requestNumberGenerator;
	/**
	 * Created in the constructor so it already exists when create subscribes it to the router.
	 */
	protected ReceiveNewMessageListener receiveNewMessageListener;
	protected IAccountsManager accountsManager;
	protected IInstrumentsProvider instrumentsProvider;
	protected DataManagerState state = new DataManagerState();
	protected IDataManagerStatePublisher stateChangePublisher = new DataManagerStatePublisher();
	protected ILogger logger;
	/**
	 * Starts false and is set true only by a Connected message, so refresh does nothing until one
	 * arrives.
	 */
	protected boolean connected;

	/**
	 * The constructor runs first and supplies the listener and logger; subscription comes last
	 * because it needs messageRouter already assigned. An instance made with the public
	 * constructor alone has null collaborators and receives no messages.
	 */
	public static AccountCommissionsManager create(IAccountsManager accountsManager,
			IInstrumentsProvider instrumentsProvider, ICommissionsCalculator commissionsCalculator,
			AccountCommissionsStorage storage, ICommandFactory commandFactory, IMessageRouter messageRouter,
			IMessageExecutor messageExecutor, ISessionProvider sessionProvider, IMessageFactory messageFactory,
			IRequestNumberGenerator requestNumberGenerator) {
		AccountCommissionsManager accountCommissionsManager = new AccountCommissionsManager();

		accountCommissionsManager.accountsManager = accountsManager;
		accountCommissionsManager.instrumentsProvider = instrumentsProvider;
		accountCommissionsManager.commandFactory = commandFactory;
		accountCommissionsManager.messageRouter = messageRouter;
		accountCommissionsManager.messageExecutor = messageExecutor;
		accountCommissionsManager.sessionProvider = sessionProvider;
		accountCommissionsManager.messageFactory = messageFactory;
		accountCommissionsManager.requestNumberGenerator = requestNumberGenerator;
		accountCommissionsManager.storage = storage;
		accountCommissionsManager.commissionsCalculator = commissionsCalculator;
		accountCommissionsManager.subscribeOnRequiredMessages();
		return accountCommissionsManager;
	}

	public AccountCommissionsManager() {
		setReceiveNewMessageListener();
		logger = LogManager.getLogger();
	}

	protected void subscribeOnRequiredMessages() {
		messageRouter.subscribeNewMessageReceive("GetAccountCommissions",
				receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Connected", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Reconnecting", receiveNewMessageListener);
	}

	protected void setReceiveNewMessageListener() {
		receiveNewMessageListener = new ReceiveNewMessageListener();
	}

	public double getOpenCommission(Offer offer, Account account, int amount, String buySell, double rate) {
		// The side becomes true only for exactly "B"; "S", lowercase "b" and null all give false.
		return commissionsCalculator.getOpenCommission(offer, account, amount, null != buySell && buySell.equals("B"), rate);
	}

	public double getCloseCommission(Offer offer, Account account, int amount, String buySell, double rate) {
		return commissionsCalculator.getCloseCommission(offer, account, amount, null != buySell && buySell.equals("B"), rate);
	}

	/**
	 * Mutates the single DataManagerState and publishes that same object, so listeners that keep
	 * it also see later changes.
	 */
	protected void notifyStateChange(int state) {
		logger.debug("AccountCommissionsManager. State status changed: " + String.valueOf(state));
		this.state.setState(state);
		stateChangePublisher.notifyStateChange(this.state);
	}

	public void subscribeStateChange(IDataManagerStateChangeListener listener) {
		stateChangePublisher.subscribe(listener);
	}

	public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
		stateChangePublisher.unsubscribe(listener);
	}

	public IDataManagerState getState() {
		return state;
	}

	public void refresh() {
		logger.info("AccountCommissionsManager. Load all rollover profiles from server");
		sendGetAccountCommissionsCommand();
	}

	protected void sendGetAccountCommissionsCommand() 
	{
		// While the state reports loading, a second refresh is dropped rather than queued.
		if (getState().isLoading()) {
			logger.warning("AccountCommissionsManager. Manager not loaded yet");
			return;
		}

		if (!connected) {
			logger.warning("AccountCommissionsManager. Session not connected");
			return;
		}

		list offersList = new list();

		InstrumentDescriptor[] instrumenstDescriptors = instrumentsProvider.getAllInstrumentDescriptors();
		AccountInfo[] accountsInfo = accountsManager.getAccountsInfo();

		// only tradable instruments are requested
		for (int i = 0; i <= instrumenstDescriptors.length - 1; i++) {
			InstrumentDescriptor descriptor = instrumenstDescriptors[i];
			// Only descriptors whose subscription status is exactly "T" add their offer id; a null
			// status is skipped.
			if (null != descriptor.getSubscriptionStatus() && descriptor.getSubscriptionStatus().equals("T")) {
				offersList.add(StringValueObject.create(descriptor.getOfferId()));
			}
		}

		// A request needs at least one offer and one account; if either array is empty, nothing is
		// sent.
		if (offersList.length() > 0 && accountsInfo.length > 0) {
			String[] offers = new String[offersList.length()];
			for (int i = 0; i <= offersList.length() - 1; i++) {
				offers[i] = ((StringValueObject)offersList.get(i)).get();
			}
			String[] accountIds = new String[accountsInfo.length];
			for (int i = 0; i <= accountsInfo.length - 1; i++) {
				accountIds[i] = accountsInfo[i].getId();
			}
			// State 1 is published before the command executes, and the reply later moves it to 2
			// in processMessage.
			notifyStateChange(1);
			// One command covers every listed account for every listed offer; for example, two
			// accounts and three tradable offers give a single command that carries both arrays.
			commandFactory.createGetAccountCommissionsCommand(
					accountIds,
					offers,
					messageExecutor,
					sessionProvider.getSession(),
					messageFactory,
					requestNumberGenerator).execute();
		} else {
			logger.warning("AccountCommissionsManager. No instruments descriptors or/and accounts found for refresh");
			// An empty request set still ends in state 2, and the storage is left as it was.
			notifyStateChange(2);
		}
	}

	protected void processMessage(IMessage message) {
		logger.debug("AccountCommissionsManager. Receive message: " + message.getType());
		if (null != message.getType() && message.getType().equals("GetAccountCommissions")) {
			// The cast assumes that a message with this type string is a
			// GetAccountCommissionsMessage; any other class would throw ClassCastException.
			AccountCommission[] accountCommissions = (((GetAccountCommissionsMessage)message).getAccountCommissions());
			// Clearing first makes each reply replace the whole data set; without it,
			// addAccountCommission would append a second copy of every entry to the existing
			// lists.
			storage.clear();
			storage.addAccountCommissions(accountCommissions);
			// A notification is sent only when the state does not already report loaded, so
			// repeated replies may update the storage without one.
			if (!getState().isLoaded()) {
				notifyStateChange(2);
			}
		} else if (null != message.getType() && message.getType().equals("Connected")) {
			// Connecting does not trigger a refresh by itself; refresh must be called afterwards.
			connected = true;
		} else if (null != message.getType() && message.getType().equals("Disconnected")) {
			connected = false;
			// A disconnect drops all stored commissions and resets the state to 0, while
			// Reconnecting below only clears the flag and keeps both.
			storage.clear();
			notifyStateChange(0);
		} else if (null != message.getType() && message.getType().equals("Reconnecting")) {
			connected = false;
		}
	}

	/**
	 * Forwards each routed message of the subscribed types to the enclosing manager's
	 * processMessage, on whatever thread the router delivers it.
	 */
	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
		public void onNewMessageReceive(IMessage message) {
			processMessage(message);
		}
	}
}
