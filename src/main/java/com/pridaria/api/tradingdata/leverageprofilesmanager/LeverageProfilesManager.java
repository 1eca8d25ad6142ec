/*
 * Loads leverage profiles from the server per account and keeps them in a storage that the used
 * margin provider reads directly. create wires the collaborators and subscribes one listener to
 * GetLeverageProfiles, Connected, Disconnected and Reconnecting messages, which processMessage
 * dispatches. A Connected message triggers refresh: it sends one command for all accounts and
 * subscribed offers, sets state 1 and arms a timeout. Each reply lowers the pending count and
 * stores profiles, and state 2 follows once the count reaches zero. The bare constructor sets no
 * collaborators and subscribes nothing.
 */
package com.pridaria.api.tradingdata.leverageprofilesmanager;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.leverageprofiles.LeverageProfile;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getleverageprofile.impl.GetLeverageProfilesMessage;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.ILeverageProfilesManager;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.IUsedMarginProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.StateStatusUtils;
import com.pridaria.api.utils.StringUtil;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class LeverageProfilesManager implements ILeverageProfilesManager
{
	/**
	 * Account ids still awaiting a reply in the current load, filled when a command is sent and
	 * drained as replies arrive. Its remaining keys name the accounts in the timeout error. It is
	 * null until the first load starts.
	 */
	protected string_map requestAccounts;


	/**
	 * Forwards every routed message to owner.processMessage; owner is set by
	 * ReceiveNewMessageListener_create.
	 */
	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener
	{
		protected LeverageProfilesManager owner;

		public void onNewMessageReceive(IMessage message)
		{
			owner.processMessage(message);
		}
	}

	/**
	 * Run by timeOutScheduler when a load has not finished in time: it stops the scheduler first,
	 * then reports error code 0 through notifyStateChangeWithError.
	 */
	protected class TimeoutAction implements action
	{
		public void invoke()
		{
			timeOutScheduler.stop();

			String errorMessage = "LeverageProfilesManager timed out on loading profiles";
			// Account ids are appended only while some are still pending, giving e.g. "... for
			// account(s): " followed by the joined keys; a null or empty map leaves the plain
			// message.
			if(requestAccounts != null && requestAccounts.keys().length > 0)
			{
				errorMessage = errorMessage
								+ " for account(s): "
								+ StringUtil.arrayToString(requestAccounts.keys());
			}

			notifyStateChangeWithError(
						0,
						errorMessage
					);
		}
	}


	/**
	 * Default copied into timeoutInterval by the constructor and passed to scheduler.create when a
	 * load starts.
	 */
	public static final int TIMEOUT_INTERVAL = 30000;

	protected ReceiveNewMessageListener receiveNewMessageListener;

	protected ISessionProvider sessionProvider;

	protected boolean connected;

	/**
	 * Replies still expected. It is set to the account count when a command is sent and
	 * decremented per GetLeverageProfiles message; reaching 0 during a load completes it.
	 */
	protected int requestsNumber = 0;

	protected IInstrumentsProvider instrumentsProvider;

	protected IAccountsManager accountsManager;

	protected ICommandFactory commandFactory;

	protected IMessageRouter messageRouter;

	protected IMessageExecutor messageExecutor;

	protected IMessageFactory messageFactory;

	protected IRequestNumberGenerator requestNumberGenerator;

	protected DataManagerState state = new DataManagerState();

	protected IDataManagerStatePublisher stateChangePublisher = new DataManagerStatePublisher();

	/**
	 * Cleared only on Disconnected, not before a refresh, so a new load adds to existing entries
	 * or replaces them.
	 */
	protected LeverageProfilesStorage storage = new LeverageProfilesStorage();

	/**
	 * The provider wraps this same storage instance, so profiles stored here are visible through
	 * getUsedMarginProvider without copying.
	 */
	protected UsedMarginProvider usedMarginProvider = UsedMarginProvider.create(storage);

	protected ILogger logger;

	/**
	 * Created when a command is sent; completion, Disconnected and Reconnecting stop it and set it
	 * back to null.
	 */
	protected scheduler timeOutScheduler;

	protected int timeoutInterval;

	protected ReceiveNewMessageListener ReceiveNewMessageListener_create(LeverageProfilesManager owner)
	{
		ReceiveNewMessageListener result;

		result = new ReceiveNewMessageListener();

		result.owner = owner;

		return result;
	}

	public static LeverageProfilesManager create(IAccountsManager accountsManager, IInstrumentsProvider instrumentsProvider, ICommandFactory commandFactory, IMessageRouter messageRouter,
			IMessageExecutor messageExecutor, ISessionProvider sessionProvider, IMessageFactory messageFactory, IRequestNumberGenerator requestNumberGenerator)
	{
		LeverageProfilesManager result = new LeverageProfilesManager();

		result.commandFactory = commandFactory;

		result.messageRouter = messageRouter;

		result.messageExecutor = messageExecutor;

		result.sessionProvider = sessionProvider;

		result.messageFactory = messageFactory;

		result.requestNumberGenerator = requestNumberGenerator;

		result.accountsManager = accountsManager;

		result.instrumentsProvider = instrumentsProvider;

		// Subscription runs last because it needs messageRouter, which is set above.
		result.subscribeOnRequiredMessages();

		return result;
	}

	public LeverageProfilesManager()
	{
		super();

		// The listener must exist before create calls subscribeOnRequiredMessages, which registers
		// it.
		setReceiveNewMessageListener();

		logger = LogManager.getLogger();

		this.timeOutScheduler = null;

		this.requestAccounts = null;

		this.timeoutInterval = TIMEOUT_INTERVAL;
	}

	/**
	 * One listener covers the four message types that processMessage handles.
	 */
	protected void subscribeOnRequiredMessages()
	{
		messageRouter.subscribeNewMessageReceive(
					"GetLeverageProfiles",
					receiveNewMessageListener
				);

		messageRouter.subscribeNewMessageReceive(
					"Connected",
					receiveNewMessageListener
				);

		messageRouter.subscribeNewMessageReceive(
					"Disconnected",
					receiveNewMessageListener
				);

		messageRouter.subscribeNewMessageReceive(
					"Reconnecting",
					receiveNewMessageListener
				);
	}

	protected void setReceiveNewMessageListener()
	{
		receiveNewMessageListener = ReceiveNewMessageListener_create(this);
	}

	/**
	 * Always the same provider; it reads live storage, so its lookups change as loads complete and
	 * return null after Disconnected clears the storage.
	 */
	public IUsedMarginProvider getUsedMarginProvider()
	{
	    logger.info("LeverageProfilesManager. Get used margin provider");

		return usedMarginProvider;
	}

	/**
	 * Completion is counted, not matched by account: with 3 accounts sent, requestsNumber goes 3,
	 * 2, 1, 0 and the third reply finishes the load.
	 */
	protected void processLeverageProfiles(GetLeverageProfilesMessage message)
	{
		LeverageProfile[] leverageProfiles;

		String requestId;

		leverageProfiles = message.getLeverageProfiles();

		requestsNumber--;

        requestId = message.getAccountId();
        // Only ids still in the current request are removed; replies for other ids leave the map
        // untouched.
        if(requestAccounts != null
        			&&
        	requestAccounts.contains(requestId) == true)
        {
            requestAccounts.remove(requestId);
        }

		storage.addLeverageProfiles(leverageProfiles);

		// all accounts answered: loading is complete
		if(getState().isLoading() == true && requestsNumber == 0)
		{
			// Stopping the scheduler keeps TimeoutAction from reporting an error after a completed
			// load.
			if(timeOutScheduler != null)
			{
				timeOutScheduler.stop();
				timeOutScheduler = null;
			}

			notifyStateChange(2);
		}
	}

	/**
	 * The null checks on getType make a typeless message match no branch instead of throwing. The
	 * cast assumes a GetLeverageProfiles type always comes with a GetLeverageProfilesMessage.
	 */
	protected void processMessage(IMessage message)
	{
		logger.debug("LeverageProfilesManager. Receive message: " + message.getType());

		if(message.getType() != null && message.getType().equals("GetLeverageProfiles"))
		{
			processLeverageProfiles((GetLeverageProfilesMessage) message);
		}
		else
		if(message.getType() != null && message.getType().equals("Connected"))
		{
			// connected must be true before refresh, since sendGetLeverageProfilesCommand returns
			// early while it is false.
			connected = true;

			refresh();
		}
		else
		if(message.getType() != null && message.getType().equals("Disconnected"))
		{
			// A pending load is abandoned: its timer stops so no timeout error follows, stored
			// profiles are dropped and state goes to 0.
			if(timeOutScheduler != null)
			{
				timeOutScheduler.stop();
				timeOutScheduler = null;
			}
			connected = false;

			storage.clear();

			notifyStateChange(0);
		}
		else
		if(message.getType() != null && message.getType().equals("Reconnecting"))
		{
			if(timeOutScheduler != null)
			{
				timeOutScheduler.stop();
				timeOutScheduler = null;
			}
			connected = false;

			// Unlike Disconnected, storage is kept, so lookups still answer with the old profiles.
			// Resetting state only during a load keeps the next refresh from being refused by the
			// isLoading check.
			if(getState().isLoading() == true)
			{
				notifyStateChange(0);
			}
		}
	}

	public void notifyStateChangeWithError(int errorCode, String message)
	{
		StateStatusUtils.notifyStateChangeWithError(state, stateChangePublisher, errorCode,
				message, logger, "LeverageProfilesManager");
	}

	/**
	 * Mutates the one shared state object and publishes that same instance, which is also what
	 * getState returns.
	 */
	protected void notifyStateChange(int stateName)
	{
		logger.debug("LeverageProfilesManager. State status changed: " + String.valueOf(stateName));

		state.setState(stateName);

		stateChangePublisher.notifyStateChange(state);
	}

	/**
	 * Null listeners are rejected with exception code 2 instead of reaching the publisher;
	 * unsubscribeStateChange does the same.
	 */
	public void subscribeStateChange(IDataManagerStateChangeListener listener)
	{
		if(listener == null)
		{
			logger.error("LeverageProfilesManager.subscribeStateChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}

		stateChangePublisher.subscribe(listener);
	}

	public void unsubscribeStateChange(IDataManagerStateChangeListener listener)
	{
		if(listener == null)
		{
			logger.error("LeverageProfilesManager.unsubscribeStateChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}

		stateChangePublisher.unsubscribe(listener);
	}

	public IDataManagerState getState()
	{
		return state;
	}

	/**
	 * Beyond logging, this does nothing while a load is running or the session is disconnected.
	 */
	public void refresh()
	{
	    logger.info("LeverageProfilesManager. Load all leverage profiles from server");

		sendGetLeverageProfilesCommand();
	}

	/**
	 * Builds a single request for all accounts and all offers whose subscription status is T or V,
	 * then arms the timeout and sets up the pending counters.
	 */
	protected void sendGetLeverageProfilesCommand()
	{
		AccountInfo[] accountsInfo;

		InstrumentDescriptor[] instrumentDescriptors;

		InstrumentDescriptor instrumentDescriptor;

		list offerIds;

		String[] offerIdsArray;

		String[] accountsInfoArray;

		String accountId;

		// Refusing while loading keeps a second command from overlapping the pending counter and
		// timer.
		if(getState().isLoading() == true)
		{
		    logger.warning("LeverageProfilesManager. Manager not loaded yet");

			return;
		}

		if(!connected)
		{
			logger.warning("LeverageProfilesManager. Session not connected");

			return;
		}

		notifyStateChange(1);

        accountsInfo = accountsManager.getAccountsInfo();

		offerIds = new list();

		instrumentDescriptors = instrumentsProvider.getAllInstrumentDescriptors();

		for(int i = 0; i <= instrumentDescriptors.length - 1; i++)
		{
			instrumentDescriptor = instrumentDescriptors[i];

			// Descriptors with a null status or any value other than T or V contribute no offer
			// id.
			if(
					(
						instrumentDescriptor.getSubscriptionStatus() != null
							&&
						instrumentDescriptor.getSubscriptionStatus().equals("T")
					)
						||
					(
						instrumentDescriptor.getSubscriptionStatus() != null
							&&
						instrumentDescriptor.getSubscriptionStatus().equals("V")
					)

				)
			{
					offerIds.add(StringValueObject.create(instrumentDescriptor.getOfferId()));
			}
		}

		// Both are reset before the branch, so an empty request leaves no stale pending accounts.
		requestsNumber = 0;

		requestAccounts = new string_map();

		// With no offers or no accounts nothing is sent and state becomes 2 at once, e.g. 0
		// subscribed instruments and 2 accounts. Otherwise the timer starts before the command
		// executes, so it covers the whole round trip.
		if(offerIds.length() > 0 && accountsInfo.length > 0)
		{
		    timeOutScheduler = scheduler.create(timeoutInterval, new TimeoutAction());
		    timeOutScheduler.startWithDelay();

            offerIdsArray = new String[offerIds.length()];
            for(int i = 0; i <= offerIds.length() - 1; i++)
            {
                offerIdsArray[i] = ((StringValueObject) offerIds.get(i)).get();
            }
            accountsInfoArray = new String[accountsInfo.length];
            // One reply is expected per account: two accounts mean processLeverageProfiles must
            // run twice before state 2.
            requestsNumber = accountsInfo.length;
            for(int i = 0; i <= accountsInfo.length - 1; i++)
            {
                accountId = accountsInfo[i].getId();
                accountsInfoArray[i] = accountId;
                // A repeated account id takes one map key but still counts twice in
                // requestsNumber.
                requestAccounts.set(accountId, StringValueObject.create(accountId));
            }

            // All accounts and offers go in one command. The per-account counting in
            // processLeverageProfiles relies on the results arriving as GetLeverageProfiles
            // messages.
            commandFactory.createGetLeverageProfileByAcctCommand(
                        accountsInfoArray,
                        offerIdsArray,
                        messageExecutor,
                        sessionProvider.getSession(),
                        messageFactory,
                        requestNumberGenerator
                    ).execute();
		}
		else
		{
		    logger.warning("LeverageProfilesManager. No instruments descriptors or/and accounts found for refresh");

			notifyStateChange(2);
		}
	}
}
