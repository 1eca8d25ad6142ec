/*
 * Loads instruments for a set of symbols by sending a get-all-instruments command and reporting
 * the outcome through a loader callback. Each load takes a fresh request number and wraps a
 * "GetInstruments" request for that number in a composite request. It registers the composite
 * request with a subscription status tracker, which is built from the message router. A
 * ResultAction adapter forwards the tracker's outcome to the caller's callback. The command is
 * created and executed only after tracking starts. If creating or executing it throws, the
 * tracking is cancelled and the error goes straight to the caller.
 */
package com.pridaria.api.tradingdata.instruments.loader;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.tradingdata.instruments.CompositeSubscriptionRequest;
import com.pridaria.api.tradingdata.instruments.SubscriptionInstrumentRequest;
import com.pridaria.api.tradingdata.instruments.SubscriptionStatusTracker;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class InstrumentLoader implements IInstrumentLoader
{
	protected SubscriptionStatusTracker subscriptionStatusTracker;
	protected IRequestNumberGenerator requestNumberGenerator;
	protected ICommandFactory commandFactory;
	protected ISessionStorage sessionStorage;
	protected IMessageExecutor messageExecutor;
	protected IMessageFactory messageFactory;

	/**
	 * Adapts the tracker's subscribe-callback interface to the loader callback that was given to
	 * loadInstrument.
	 */
	protected class ResultAction implements ISubscribeInstrumentsCallback
	{
		public void onSuccess()
		{
			callback.onSuccess();
		}

		/**
		 * The rejected symbols are dropped, so the loader callback receives only the message.
		 */
		public void onError( String message, String[] rejectedSymbol)
		{
			callback.onError( message );
		}
		
		protected IInstrumentLoaderCallback callback;
	}

	/**
	 * Binds the caller's callback to a new adapter, one for each loadInstrument call.
	 */
	protected ResultAction ResultAction_create( final IInstrumentLoaderCallback callback )
	{
		ResultAction ret = new ResultAction();
		ret.callback = callback;
		return ret;
	}
	
	/**
	 * The message router is not stored; it is used only to build this loader's own subscription
	 * status tracker.
	 */
	public static InstrumentLoader create( ICommandFactory commandFactory,
										IMessageRouter messageRouter,
										IMessageExecutor messageExecutor,
										ISessionStorage sessionStorage,
										IMessageFactory messageFactory,
										IRequestNumberGenerator requestNumberGenerator)
	{
		InstrumentLoader ret = new InstrumentLoader();
		ret.subscriptionStatusTracker = SubscriptionStatusTracker.create(messageRouter);
		ret.requestNumberGenerator = requestNumberGenerator;
		ret.commandFactory = commandFactory;
		ret.messageExecutor = messageExecutor;
		ret.sessionStorage = sessionStorage;
		ret.messageFactory = messageFactory;
		return ret;
	}
	
	public void stop()
	{
		subscriptionStatusTracker.stop();
	}
	
	public void loadInstrument(String[] symbolsToLoad, IInstrumentLoaderCallback callback)
	{
		int requestNumber = requestNumberGenerator.getNextRequestNumber();
		
		CompositeSubscriptionRequest compositeSubscriptionRequest = CompositeSubscriptionRequest.create();
		// The same request number goes into the tracked request and into the command below, so
		// both refer to one request.
		compositeSubscriptionRequest.addRequest(SubscriptionInstrumentRequest.create(requestNumber, "GetInstruments", symbolsToLoad));
		
		// Tracking is registered before the command runs, and the returned id is kept so the catch
		// block can cancel this entry.
		int id = subscriptionStatusTracker.track(compositeSubscriptionRequest, ResultAction_create(callback));
		
		try
		{
			commandFactory.createGetAllInstrumentsCommand(symbolsToLoad, messageExecutor, sessionStorage.getTradingSession(), messageFactory, requestNumber).execute();
		}
		catch(exception e)
		{
			subscriptionStatusTracker.cancel(id);
			callback.onError(e.getMessage());
		}
	}
}
