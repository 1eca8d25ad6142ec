/*
 * Subscribes a set of instrument symbols by first fetching the instruments for their offers, then
 * building one composite subscription that also covers cross symbols the client has not loaded
 * yet. In the default path, run resolves descriptors and loadSubscribedInstruments arms a timeout
 * and sends a get-all-instruments command. processMessage then matches the reply by request
 * number, gathers the missing cross symbols, resolves them and calls
 * subscribeInstrumentsWithCrossCourses. If setCheckCrosses is called before run,
 * checkAndLoadCrossCources skips that round trip and subscribes only cross symbols whose
 * descriptors have status "D". Results are kept in fields between steps, so each step relies on
 * the earlier one having stored them, and every failure goes to the shared callback.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.pricefeedcommand.IPriceFeedCommandCallback;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getinstruments.IGetInstrumentsMessage;
import com.pridaria.api.entity.session.TradingSessionProvider;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.tradingdata.instruments.CompositeSubscriptionRequest;
import com.pridaria.api.tradingdata.instruments.IInstrumentDescriptorsSeparator;
import com.pridaria.api.tradingdata.instruments.InstrumentDescriptorsStorage;
import com.pridaria.api.tradingdata.instruments.InstrumentUpdatesStorage;
import com.pridaria.api.tradingdata.instruments.InstrumentsStorage;
import com.pridaria.api.tradingdata.instruments.SubscriptionInstrumentRequest;
import com.pridaria.api.tradingdata.instruments.SubscriptionStatusTracker;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.IClientCrossSymbolsProvider;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.InstrumentDescriptorFinderBySymbol;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.InstrumentDescriptorFindingResult;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.InstrumentDescriptorSplitterByPriceStream;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.InstrumentDescriptorsGroupedByPriceStream;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.InstrumentDescriptorsTransform;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.SubscriptionInstrumentCommandFactory;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.StringUtil;

/**
 * Inherited fields such as symbols, callback, the storages, requestNumberGenerator and sendInCW
 * are filled by create and read by every step below.
 */
public class SubscribeInstrumentAction extends CommonSubscribeInstrumentAction
{
	/**
	 * processMessage acts only on a GetInstruments reply whose request ID yields this number.
	 */
	protected int getAllInstrumentsCommandRequestNumber;
	/**
	 * Handle returned by subscriptionStatusTracker.track; cancel needs it to drop the tracked
	 * composite request.
	 */
	protected int trackNumber;
	protected ISessionProvider sessionProvider;
	/**
	 * Descriptors for the symbols being subscribed; in the reply path they cover both requested
	 * and cross symbols, and they are split by price stream to build PriceFeed requests.
	 */
	protected InstrumentDescriptorFindingResult instrumentDescriptorsResult;
	/**
	 * Output of selectPdasInstruments for the same symbols; its offer IDs form the GetOffers
	 * request.
	 */
	protected InstrumentDescriptorFindingResult instrumentAllDescriptorsResult;
	/**
	 * Cross-symbol descriptors; never null once updateInstrumentDescriptorsResult succeeds,
	 * because an empty result is stored when there are none.
	 */
	protected InstrumentDescriptorFindingResult allCrossSymbolsResult;
	protected SubscriptionInstrumentCommandFactory subscriptionInstrumentCommandFactory;
	protected ICommandFactory commandFactory;
	protected IMessageFactory messageFactory;
	protected IMessageRouter messageRouter;
	protected IMessageExecutor messageExecutor;
	protected IClientCrossSymbolsProvider clientCrossSymbolsProvider;
	/**
	 * The same listener instance is used for every subscribe and unsubscribe on the router, so
	 * unsubscribing removes the same registration.
	 */
	protected ReceiveNewMessageListener receiveNewMessageListener = new ReceiveNewMessageListener();
	protected ILogger logger = LogManager.getLogger(); 
	/**
	 * Non-null only while the get-all-instruments reply is awaited; it is cleared when the reply
	 * arrives or on stop.
	 */
	protected scheduler timeOutScheduler = null;
	/**
	 * Chooses the run path: create sets it false, and setCheckCrosses sets it true.
	 */
	protected boolean checkCrosses;
	/**
	 * Guards cancel, so tracker cancellation and the error report happen once even if several
	 * requests fail.
	 */
	protected boolean cancelled = false;
	
	/**
	 * The timeout action keeps the callback and symbols it must report if the reply does not come
	 * in time.
	 */
	protected TimeoutAction TimeoutAction_create(
			ISubscribeInstrumentsCallback callback,
			String[] symbols)
	{
		TimeoutAction result = new TimeoutAction();
		result.callback = callback;
		result.symbols = symbols;
		return result;
	}

	/**
	 * The session provider is derived from the session storage, and cross checking starts
	 * disabled, so run takes the get-all-instruments path unless setCheckCrosses is called.
	 */
	public static SubscribeInstrumentAction create(
			ICommandFactory commandFactory,
			IMessageRouter messageRouter,
			IMessageExecutor messageExecutor,
			ISessionStorage sessionStorage,
			IMessageFactory messageFactory,
			IRequestNumberGenerator requestNumberGenerator,
			InstrumentDescriptorsStorage descriptorsStorage,
			InstrumentsStorage instrumentsStorage,
			IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator,
			IClientCrossSymbolsProvider clientCrossSymbolsProvider,
			SubscriptionInstrumentCommandFactory subscriptionInstrumentCommandFactory,
			SubscriptionStatusTracker subscriptionStatusTracker,
			InstrumentUpdatesStorage instrumentUpdatesStorage,
			boolean sendInCW)
	{
		SubscribeInstrumentAction result = new SubscribeInstrumentAction();
		result.subscriptionInstrumentCommandFactory = subscriptionInstrumentCommandFactory;
		result.requestNumberGenerator = requestNumberGenerator;
		result.descriptorsStorage = descriptorsStorage;
		result.instrumentUpdatesStorage = instrumentUpdatesStorage;
		result.subscriptionStatusTracker = subscriptionStatusTracker;
		result.instrumentsStorage = instrumentsStorage;
		result.sessionStorage = sessionStorage;
		result.instrumentDescriptorsSeparator = instrumentDescriptorsSeparator;
		result.clientCrossSymbolsProvider = clientCrossSymbolsProvider;
		result.messageExecutor = messageExecutor;
		result.commandFactory = commandFactory;
		result.messageFactory = messageFactory;
		result.messageRouter = messageRouter;
		result.sendInCW = sendInCW;
		result.sessionProvider = TradingSessionProvider.create(sessionStorage);
		result.checkCrosses = false;
		return result;
	}

	/**
	 * When no timeout is pending, the listener was either never subscribed or already unsubscribed
	 * by processMessage, so only a pending timer needs the extra cleanup.
	 */
	public void stop()
	{
		super.stop();
		
		/**
		 * Clean up resources
		 */
		if(timeOutScheduler != null)
		{
			timeOutScheduler.stop();
			timeOutScheduler = null;
			messageRouter.unsubscribeNewMessageReceive("GetInstruments", receiveNewMessageListener);
		}
	}
	
	public void setCheckCrosses()
	{
		this.checkCrosses = true;
	}
	
	/**
	 * A null or empty symbol array fails at once; otherwise either the cross-check path runs, or
	 * the descriptor lookup runs followed by the get-all-instruments request.
	 */
	protected void run()
	{
		if(symbols == null
				|| symbols.length == 0)
		{
			callback.onError("Array of symbols is empty", new String[0]);
		}
		else
		{
			logger.info("SubscribeInstrumentAction.run(" + StringUtil.arrayToString(symbols) + ")");
			if(checkCrosses)
			{
				checkAndLoadCrossCources();
			}
			else
			{
				// Cross symbols are only known after the instruments reply arrives, so none are
				// looked up yet.
				String[] allCrossSymbols = new String[0];
				if(!updateInstrumentDescriptorsResult(symbols, allCrossSymbols))
				{
					// The error has already been reported by updateInstrumentDescriptorsResult.
					return ;
				}
				loadSubscribedInstruments();
			}
		}
    }
	
	/**
	 * Resolves three descriptor sets into fields and reports the first failure to the callback,
	 * returning false; callers continue only on true. Every error, including a cross-symbol
	 * failure, is reported against the first argument.
	 */
	protected boolean updateInstrumentDescriptorsResult(String[] symbols, String[] allCrossSymbols)
	{
		InstrumentDescriptorFinderBySymbol instrumentDescriptorFinder =
			InstrumentDescriptorFinderBySymbol.create(descriptorsStorage);
		InstrumentDescriptorsTransform instrumentDescriptorsTransform =
			InstrumentDescriptorsTransform.create(descriptorsStorage, instrumentDescriptorsSeparator);
    	instrumentDescriptorsResult = instrumentDescriptorFinder.find(symbols);
		if(instrumentDescriptorsResult.getError() != null)
		{
			callback.onError(instrumentDescriptorsResult.getError(), symbols);
			return false;
		}
		else
		{
			instrumentAllDescriptorsResult =
				instrumentDescriptorsTransform.selectPdasInstruments(symbols);
			if(instrumentAllDescriptorsResult.getError() != null)
			{
				callback.onError(instrumentAllDescriptorsResult.getError(), symbols);
				return false;
			}
			else
			{
				if(allCrossSymbols.length > 0)
				{
			    	allCrossSymbolsResult = instrumentDescriptorFinder.find(allCrossSymbols);
					if(allCrossSymbolsResult.getError() != null)
					{
						callback.onError(allCrossSymbolsResult.getError(), symbols);
						return false;
					}
				}
				else
				{
					// An empty result lets getInstrumentsForCrossSymbols and the mediator read
					// getResult without a null check, and it replaces any result left from an
					// earlier call.
					allCrossSymbolsResult =  InstrumentDescriptorFindingResult.create(
							new InstrumentDescriptor[0], "");
				}
			}
		}
		return true;
	}
	
	/**
	 * The timer is armed and the listener registered before the command executes, so both a reply
	 * and a missing reply are handled.
	 */
	protected void loadSubscribedInstruments()
	{
		TimeoutAction action = TimeoutAction_create(super.callback, symbols);
		// With a delay value of 30000, TimeoutAction runs unless processMessage or stop stops the
		// timer first.
		timeOutScheduler = scheduler.create(30000, action);
		// The action needs its scheduler so that invoke can stop it.
		action.setScheduler(timeOutScheduler);
		timeOutScheduler.startWithDelay();
		messageRouter.subscribeNewMessageReceive("GetInstruments", receiveNewMessageListener);
		InstrumentDescriptorSplitterByPriceStream priceStreamSplitter =
			new InstrumentDescriptorSplitterByPriceStream();
		InstrumentDescriptorsGroupedByPriceStream groupedDescriptors =
			priceStreamSplitter.split(instrumentDescriptorsResult.getResult());
		String[] offerIds = groupedDescriptors.getAllOffersIds();
		// The number is saved so processMessage can pick out the matching reply.
		getAllInstrumentsCommandRequestNumber = requestNumberGenerator.getNextRequestNumber();
		logger.info("SubscribeInstrumentAction.loadSubscribedInstruments().createGetAllInstrumentsCommand(" + StringUtil.arrayToString(offerIds) + ")");
		commandFactory.createGetAllInstrumentsCommand(
				offerIds,
				messageExecutor,
				sessionProvider.getSession(),
				messageFactory,
				getAllInstrumentsCommandRequestNumber).execute();
	}
	
	/**
	 * Builds a composite request from up to four kinds of sub-request: PriceFeed,
	 * InstrumentSubscribingStatus, GetInstruments and GetOffers. It hands the request to the
	 * tracker with a mediator callback, then executes one command per sub-request; if there is
	 * nothing to request, the mediator succeeds at once.
	 */
	protected void subscribeInstrumentsWithCrossCourses(String[] symbols)
	{
		logger.info("SubscribeInstrumentAction.subscribeInstrumentsWithCrossCourses(" + StringUtil.arrayToString(symbols) + ")");
		InstrumentDescriptorSplitterByPriceStream priceStreamSplitter = new InstrumentDescriptorSplitterByPriceStream();
		InstrumentDescriptorFinderBySymbol instrumentDescriptorFinder =
			InstrumentDescriptorFinderBySymbol.create(descriptorsStorage);
		// These descriptors cover only the parameter symbols, which are empty in the cross-check
		// path, and they are the ones the mediator marks as subscribed.
		InstrumentDescriptorFindingResult instrumentDescriptorsResult2 =
			instrumentDescriptorFinder.find(symbols);
		CompositeSubscriptionRequest request = CompositeSubscriptionRequest.create();
		// Grouping uses the field, which in the reply path includes cross symbols, so PriceFeed
		// requests cover those as well.
		InstrumentDescriptorsGroupedByPriceStream groupedInstrumentDescriptors =
			priceStreamSplitter.split(instrumentDescriptorsResult.getResult());
		InstrumentDescriptorsGroupedByPriceStream groupedInstrumentAllDescriptors =
			priceStreamSplitter.split(instrumentAllDescriptorsResult.getResult());
		String[] priceStreamIds = groupedInstrumentDescriptors.getPriceStreams();
		// One callback serves all PriceFeed requests, so a failure in any of them cancels the
		// whole subscription.
		PriceFeedCommandCallback priceFeedCallback = new PriceFeedCommandCallback();
		// One PriceFeed request per price stream that has a price terminal initializer in the
		// session. Example: streams S1 and S2 with only S1 initialized give a single request
		// carrying S1's offer IDs.
		for(int i = 0; i <= priceStreamIds.length - 1; i++)
		{
			if(sessionStorage.getPriceTerminalInitializerByPriceStreamId(priceStreamIds[i]) != null)
			{
				request.addRequest(
					SubscriptionInstrumentRequest.createPriceFeed(
						requestNumberGenerator.getNextRequestNumber(),
						"PriceFeed",
						groupedInstrumentDescriptors.getOffersIds(priceStreamIds[i]),
						priceFeedCallback));
			}
		}
		if(sendInCW)
		{
			request.addRequest(
				SubscriptionInstrumentRequest.create(
					requestNumberGenerator.getNextRequestNumber(),
					"InstrumentSubscribingStatus",
					transformToOfferIDs(symbols)));
		}
		getInstrumentsForCrossSymbols(request);
		if(groupedInstrumentAllDescriptors.getAllOffersIds().length > 0)
		{
			request.addRequest(
				SubscriptionInstrumentRequest.create(
					requestNumberGenerator.getNextRequestNumber(),
					"GetOffers",
					groupedInstrumentAllDescriptors.getAllOffersIds()));
		}
		if(request.length() > 0)
		{
			// Symbols are registered in the updates storage before any command runs; cancel
			// removes them again on failure.
			instrumentUpdatesStorage.addSymbols(symbols);
			MediatorBeforeCallback beforeCallback =
				MediatorBeforeCallback.create(symbols, instrumentUpdatesStorage);
			SubscribeInstrumentMediatorAction action =
				SubscribeInstrumentMediatorAction.create(
					instrumentsStorage,
					super.callback,
					instrumentDescriptorsResult2.getResult(),
					allCrossSymbolsResult.getResult(),
					beforeCallback,
					messageRouter,
					sendInCW);
			// The track number is stored before any command runs, because a failing command calls
			// cancel, which needs it.
			trackNumber = subscriptionStatusTracker.track(
					request,
					action);
			try
			{
				for(int i = 0; i <= request.length() - 1; i++)
				{
					subscriptionInstrumentCommandFactory.createCommandByRequest(request.getRequest(i)).execute();
				}
			}
			catch(exception ex)
			{
				cancel(ex.getMessage());
			}
		}
		else
		{
			// With nothing to send, the success path runs directly with a no-op before-callback,
			// since no symbols were added to the updates storage.
			SubscribeInstrumentMediatorAction action =
				SubscribeInstrumentMediatorAction.create(
					instrumentsStorage,
					super.callback,
					instrumentDescriptorsResult2.getResult(),
					allCrossSymbolsResult.getResult(),
					new DummyMediatorBeforeCallback(),
					messageRouter,
					sendInCW);
			action.onSuccess();
		}
	}
	
	/**
	 * Adds one GetInstruments sub-request with the offer IDs of all cross descriptors, in their
	 * order; nothing is added when there are none.
	 */
	protected void getInstrumentsForCrossSymbols(CompositeSubscriptionRequest request)
	{
		if(allCrossSymbolsResult.getResult().length > 0)
		{
			String[] requestedInstrumentsOfferIds =
				new String[allCrossSymbolsResult.getResult().length];
			for(int i = 0; i <= allCrossSymbolsResult.getResult().length - 1; i++)
			{
				requestedInstrumentsOfferIds[i] = allCrossSymbolsResult.getResult()[i].getOfferId();
			}
			request.addRequest(
				SubscriptionInstrumentRequest.create(
					requestNumberGenerator.getNextRequestNumber(),
					"GetInstruments",
					requestedInstrumentsOfferIds));
		}
	}
	
	/**
	 * Finds cross symbols not yet loaded for the requested symbols, keeps those whose descriptor
	 * has status "D", and subscribes only them. If none remain, it succeeds without sending
	 * anything.
	 */
	public void checkAndLoadCrossCources()
	{
		String[] crossSymbols = getAllCrossSymbolsForRequiredInstruments();
		logger.info("SubscribeInstrumentAction.checkAndLoadCrossCources(" + StringUtil.arrayToString(crossSymbols) + ")");
		if(crossSymbols.length > 0)
		{
			list inaccessibleCrossSymbolList = new list();
			for(int i = 0; i <= crossSymbols.length - 1; i++)
			{
				String t_crossSymbol = crossSymbols[i];
				InstrumentDescriptor id = descriptorsStorage.getInstrumentDescriptorBySymbol(t_crossSymbol);
				// Symbols without a descriptor or without a status are dropped here.
				if((id != null) &&
				   (id.getSubscriptionStatus() != null) &&
				   (id.getSubscriptionStatus().equals("D")))
				{
					CollectionUtils.addStringToList(inaccessibleCrossSymbolList, t_crossSymbol);
				}
			}
			crossSymbols = CollectionUtils.stringListToArray(inaccessibleCrossSymbolList);
			if(crossSymbols.length > 0)
			{
				// The cross symbols serve as both the main lookup and the cross lookup, so they
				// receive PriceFeed and GetInstruments requests and later go through the
				// mediator's cross-status step.
				if(updateInstrumentDescriptorsResult(crossSymbols, crossSymbols))
				{
					// With an empty array, the mediator marks no main instruments, and any status
					// request carries no offer IDs.
					subscribeInstrumentsWithCrossCourses(new String[0]);
				}
			}
			else
			{
				super.callback.onSuccess();
			}
		}
		else
		{
			super.callback.onSuccess();
		}
	}
	
	/**
	 * Collects the not-loaded cross symbols of every requested symbol without duplicates, in
	 * first-seen order. Example: A yields X and Y, B yields Y and Z, giving X, Y, Z.
	 */
	protected String[] getAllCrossSymbolsForRequiredInstruments()
	{
		list crossSymbolList = new list();
		for(int i = 0; i <= symbols.length - 1; i++)
		{
			String t_symbol = symbols[i];
			String[] notLoadedCrossSymbols = clientCrossSymbolsProvider.findNotLoadedCrossSymbols(t_symbol);
			for(int j = 0; j <= notLoadedCrossSymbols.length - 1; j++)
			{
				if(!CollectionUtils.containsStringInList(crossSymbolList, notLoadedCrossSymbols[j]))
				{
					CollectionUtils.addStringToList(crossSymbolList, notLoadedCrossSymbols[j]);
				}
			}
		}
		return CollectionUtils.stringListToArray(crossSymbolList);
	}
	
	/**
	 * Reached from a PriceFeed error or a command exception; it undoes the updates-storage
	 * registration, drops tracking and reports the error only on the first call.
	 */
	protected void cancel(String error)
	{
		if(!cancelled)
		{
			cancelled = true;
			instrumentUpdatesStorage.removeSymbols(symbols);
			subscriptionStatusTracker.cancel(trackNumber);
			super.callback.onError(error, symbols);
		}
	}

	/**
	 * Other message types, and GetInstruments replies to other request numbers, are ignored.
	 */
	protected void processMessage(IMessage message)
	{
		logger.debug("SubscribeInstrumentAction. Receive message: " + message.getType());
		if(message.getType() != null && message.getType().equals("GetInstruments"))
		{
			IGetInstrumentsMessage message2 = (IGetInstrumentsMessage)message;
			int responseRequestNumber =
				StringUtil.getRequestNumber(message2.getRequestId());
			if(responseRequestNumber == getAllInstrumentsCommandRequestNumber)
			{
				// Unsubscribing first makes this the only reply handled.
				messageRouter.unsubscribeNewMessageReceive("GetInstruments", receiveNewMessageListener);
		    	InstrumentUpdate[] instrumentUpdates = message2.getInstruments();
		    	list crossSymbolList = new list();
		    	// Fills the list with cross symbols of the returned instruments; the cross-only
		    	// array is built before the requested symbols are appended below.
		    	String[] allCrossSymbols =
		    		getAllCrossSymbols(crossSymbolList, instrumentUpdates);
				// Appending the requested symbols makes the main lookup cover both sets. Example:
				// requested A with cross X gives main lookup X, A and cross lookup X.
				for(int i = 0; i <= symbols.length - 1; i++)
				{
					CollectionUtils.addStringToList(crossSymbolList, symbols[i]);
				}
				// The timer is stopped before the lookups, so a lookup error is the only error
				// reported.
				if(timeOutScheduler != null)
				{
					timeOutScheduler.stop();
					timeOutScheduler = null;
				}
				if(updateInstrumentDescriptorsResult(
						CollectionUtils.stringListToArray(crossSymbolList), allCrossSymbols))
				{
					// Only the requested symbols become main descriptors for the mediator; cross
					// symbols reach it through allCrossSymbolsResult.
					subscribeInstrumentsWithCrossCourses(symbols);
				}
			}
		}
	}
	
	/**
	 * Adds each returned instrument's not-loaded cross symbols to the caller's list, skipping any
	 * already there, and returns the list's contents; the list is changed in place.
	 */
	protected String[] getAllCrossSymbols(
			list crossSymbolList,
			InstrumentUpdate[] instrumentUpdates)
	{
		for(int i = 0; i <= instrumentUpdates.length - 1; i++)
		{
			String[] crossSymbols =
				clientCrossSymbolsProvider.findNotLoadedCrossSymbols(
					instrumentUpdates[i].getInstrument().getSymbol());
			for(int j = 0; j <= crossSymbols.length - 1; j++)
			{
				if(!CollectionUtils.containsStringInList(crossSymbolList, crossSymbols[j]))
				{
					CollectionUtils.addStringToList(crossSymbolList, crossSymbols[j]);
				}
			}
		}
		return CollectionUtils.stringListToArray(
			crossSymbolList);
	}
	
	/**
	 * Maps each symbol to its descriptor's offer ID, keeping order and length, so a descriptor
	 * must exist for every symbol.
	 */
	protected String[] transformToOfferIDs(String[] symbols)
	{
		String[] offerIDs = new String[symbols.length];
		int index = 0;
		for(int i = 0; i <= symbols.length - 1; i++)
		{
			offerIDs[index] = descriptorsStorage.getInstrumentDescriptorBySymbol(
				symbols[i]).getOfferId();
			index++;
		}
		return offerIDs;
	}

	/**
	 * Used when nothing was registered, so there is nothing to run before an error.
	 */
	protected class DummyMediatorBeforeCallback implements action
	{
		public void invoke()
        {
        }
	}
	
	/**
	 * Turns any PriceFeed failure into cancellation of the whole subscription.
	 */
	protected class PriceFeedCommandCallback extends IPriceFeedCommandCallback
	{
		public void onError(String error)
		{
			cancel(error);
		}
	}

	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener
	{
		public void onNewMessageReceive(IMessage message)
		{
			processMessage(message);
		}
	}
	
	/**
	 * Runs when the instruments reply does not arrive in time.
	 */
	protected class TimeoutAction implements action
	{
		protected ISubscribeInstrumentsCallback callback;
		protected scheduler schedulerObj;
		protected String[] symbols;
		
		public void setScheduler(scheduler schedulerObj)
		{
			this.schedulerObj = schedulerObj;
		}

		/**
		 * Stops the timer and stops listening, so a late reply is not processed, then reports a
		 * timeout for the requested symbols.
		 */
		public void invoke()
		{
			schedulerObj.stop();
			messageRouter.unsubscribeNewMessageReceive("GetInstruments", receiveNewMessageListener);
			callback.onError("Load instruments timeout error", symbols);
		}
	}
}
