/*
 * Unsubscribes instruments by symbol and updates their subscription status. run splits the
 * requested symbols into those another client cross still references and the rest. Referenced
 * symbols are only marked "V" through an UnsubscribeInstrumentMediatorAction. The rest are
 * resolved to descriptors and grouped by price stream, and "PriceFeed" unsubscribe commands are
 * sent for them; they are then marked "D" and their offers removed. With sendInCW the "D" step is
 * deferred: a status request is registered with the SubscriptionStatusTracker, the mediator is its
 * tracked callback, and the request is sent. Otherwise the mediator runs at once.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.tradingdata.offers.IManageOffersProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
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
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.ReferencedCrossSymbolsSeparator;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.UnsubscriptionInstrumentCommandFactory;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.StringUtil;

public class UnsubscribeInstrumentAction extends CommonSubscribeInstrumentAction {

	protected IClientCrossSymbolsProvider clientCrossSymbolsProvider;
	protected UnsubscriptionInstrumentCommandFactory unsubscriptionInstrumentCommandFactory;
	protected IManageOffersProvider manageOffersProvider;
	protected ILogger logger = LogManager.getLogger();
	protected IMessageRouter messageRouter;
	
	/**
	 * Builds an action by copying collaborators into its own and inherited fields; symbols and
	 * callback, which run reads, are not set here.
	 */
	static public UnsubscribeInstrumentAction create(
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
		UnsubscriptionInstrumentCommandFactory unsubscriptionInstrumentCommandFactory,
		SubscriptionStatusTracker subscriptionStatusTracker,
		IManageOffersProvider manageOffersProvider,
		InstrumentUpdatesStorage instrumentUpdatesStorage,
		boolean sendInCW
	) {
	
		UnsubscribeInstrumentAction action = new UnsubscribeInstrumentAction();
		action.unsubscriptionInstrumentCommandFactory = unsubscriptionInstrumentCommandFactory;
		action.requestNumberGenerator = requestNumberGenerator;
		action.descriptorsStorage = descriptorsStorage;
		action.instrumentUpdatesStorage = instrumentUpdatesStorage;
		action.subscriptionStatusTracker = subscriptionStatusTracker;
		action.instrumentsStorage = instrumentsStorage;
		action.sessionStorage = sessionStorage;
		action.manageOffersProvider = manageOffersProvider;
		action.sendInCW = sendInCW;
		action.instrumentDescriptorsSeparator = instrumentDescriptorsSeparator;
		action.clientCrossSymbolsProvider = clientCrossSymbolsProvider;
		action.messageRouter = messageRouter;
		return action;
	}

	/**
	 * Marks cross-referenced symbols "V". Symbols with no stored descriptor are skipped, so three
	 * symbols with one unknown give a two-element array, and if none are found nothing happens.
	 * The mediator gets a null callback and status "V", so its onSuccess only updates statuses and
	 * notifications, removes no offers and reports nothing back.
	 */
	protected void changeSatatusOnCrosses(String[] crosses) {
		InstrumentDescriptor descriptor;
		list result = new list();
		for (int i = 0; i <= (crosses.length - 1); ++i) {
			descriptor = descriptorsStorage.getInstrumentDescriptorBySymbol(crosses[i]);
			if (descriptor != null) {
				result.add(descriptor);
			}
		}
		if (result.length() > 0) {
			// The list is copied into a typed array because the mediator takes
			// InstrumentDescriptor[].
			InstrumentDescriptor[] descriptors = new InstrumentDescriptor[result.length()];
			for (int i = 0; i <= (result.length() - 1); ++i) {
				descriptors[i] = (InstrumentDescriptor) result.get(i);
			}
			UnsubscribeInstrumentMediatorAction mediatorAction = UnsubscribeInstrumentMediatorAction.create(instrumentsStorage, null, descriptors, manageOffersProvider, new DummyMediatorBeforeCallback(), messageRouter, sendInCW, "V");
			mediatorAction.onSuccess();
		}

	}

	@Override
	protected void run() {
		// Null or empty input is reported with an empty symbol array before anything is logged or
		// changed.
		if ((symbols == null) || (symbols.length == 0)) {
			callback.onError("Symbols array is empty or nil", new String[0]);
			return;
		}
		this.logger.info("UnsubscribeInstrumentAction.run(" + StringUtil.arrayToString(symbols) + ")");
		// Symbols still referenced as a cross stay subscribed and only get status "V"; only the
		// remaining symbols go through the unsubscribe path below.
		ReferencedCrossSymbolsSeparator referencedCrossSymbolsSeparator = clientCrossSymbolsProvider.separateReferencedCrossSymbols(symbols);
		String[] symbolsNotReferencedAsCross = referencedCrossSymbolsSeparator.getSymbolsNotReferencedAsCross();
		changeSatatusOnCrosses(referencedCrossSymbolsSeparator.getSymbolsReferencedAsCross());
		// When every symbol was a referenced cross, the call succeeds with no commands sent.
		if (symbolsNotReferencedAsCross.length == 0) {
			callback.onSuccess();
			return;
		}
		InstrumentDescriptorSplitterByPriceStream splitter = new InstrumentDescriptorSplitterByPriceStream();
		InstrumentDescriptorFinderBySymbol descriptors = InstrumentDescriptorFinderBySymbol.create(descriptorsStorage);
		InstrumentDescriptorFindingResult descriptorResult = descriptors.find(symbolsNotReferencedAsCross);
		// A failed descriptor lookup aborts before any command is sent, and the error is reported
		// against the non-cross symbols only.
		if (descriptorResult.getError() != null) {
			callback.onError(descriptorResult.getError(), symbolsNotReferencedAsCross);
			return;
		}
		InstrumentDescriptorsGroupedByPriceStream instrumentsGrouped = splitter.split(descriptorResult.getResult());
		// PriceFeed commands go out in both modes, before the status change is applied or tracked.
		sendPriceFeedCommands(instrumentsGrouped);
		if (sendInCW) {
			// The composite holds one InstrumentSubscribingStatus request covering the offer ids
			// of all price streams, so the loop below executes a single command.
			CompositeSubscriptionRequest request = CompositeSubscriptionRequest.create();
			request.addRequest(
				SubscriptionInstrumentRequest.create(
					requestNumberGenerator.getNextRequestNumber(),
					"InstrumentSubscribingStatus", 
					instrumentsGrouped.getAllOffersIds()
				)
			);
			// Symbols are registered and the "D" mediator, whose before-callback covers the same
			// symbols, is tracked before any command runs, so the id exists for the rollback in
			// the catch.
			instrumentUpdatesStorage.addSymbols(symbolsNotReferencedAsCross);
			MediatorBeforeCallback mediatorBeforeCallback = MediatorBeforeCallback.create(symbolsNotReferencedAsCross, instrumentUpdatesStorage);
			int id = subscriptionStatusTracker.track(request, UnsubscribeInstrumentMediatorAction.create(instrumentsStorage, callback, descriptorResult.getResult(), manageOffersProvider, mediatorBeforeCallback, messageRouter, sendInCW, "D"));
			try {
				for (int i = 0; i <= (request.length() - 1); ++i) {
					unsubscriptionInstrumentCommandFactory.createCommandByRequest(request.getRequest(i)).execute();
				}
			} catch (exception e) {
				// On a failed command both registrations made above are undone before the error
				// goes to the callback.
				instrumentUpdatesStorage.removeSymbols(symbolsNotReferencedAsCross);
				subscriptionStatusTracker.cancel(id);
				callback.onError(e.getMessage(), symbolsNotReferencedAsCross);
			}
		} else {
			// Without sendInCW the mediator applies "D" at once, removes the offers and calls the
			// callback's onSuccess.
			UnsubscribeInstrumentMediatorAction mediatorAction = UnsubscribeInstrumentMediatorAction.create(instrumentsStorage, callback, descriptorResult.getResult(), manageOffersProvider, new DummyMediatorBeforeCallback(), messageRouter, sendInCW, "D");
			mediatorAction.onSuccess();								
		}
	}
	
	/**
	 * Sends one PriceFeed unsubscribe command per price stream, each with a fresh request number
	 * and that stream's offer ids. Streams for which the session has no price terminal initializer
	 * are skipped: with streams A and B where only A has one, a single command for A's offers is
	 * sent.
	 */
	protected void sendPriceFeedCommands(InstrumentDescriptorsGroupedByPriceStream instrumentsGrouped) {
		String[] priceStreamsIds = instrumentsGrouped.getPriceStreams();
		String[] offersIds;
		for (int i = 0; i <= (priceStreamsIds.length - 1); ++i) {
			if (sessionStorage.getPriceTerminalInitializerByPriceStreamId(priceStreamsIds[i]) != null) {
				offersIds = instrumentsGrouped.getOffersIds(priceStreamsIds[i]);
				unsubscriptionInstrumentCommandFactory.createCommandByRequest(
					SubscriptionInstrumentRequest.create(
						requestNumberGenerator.getNextRequestNumber(),
						"PriceFeed",
						offersIds
					)
				).execute();
			}
		}
	}
	
	/**
	 * No-op before-callback for mediators whose onError has nothing to undo.
	 */
	protected class DummyMediatorBeforeCallback implements action {
	
		public void invoke() {
			
		}
	}

}
