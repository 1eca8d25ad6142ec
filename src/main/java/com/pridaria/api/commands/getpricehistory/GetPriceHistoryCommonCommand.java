/*
 * Fetches price history for one instrument by finding the price terminal initializer registered
 * for the instrument's price stream, obtaining the initialized terminal through a callback, and
 * delegating to a PDAS or dxFeed history command depending on the terminal type. execute starts
 * the lookup; the nested callback picks the branch and stores the delegate in
 * getPriceHistoryCommand, which stop forwards to. Results and errors reach the caller through the
 * shared callback, which the delegates also receive. The volatile stopped flag, written by stop
 * and read by the callback, keeps its value visible across threads.
 */
package com.pridaria.api.commands.getpricehistory;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.errors.FXConnectLiteErrorBuilder;
import com.pridaria.api.entity.pricehistory.PriceHistoryRequest;
import com.pridaria.api.entity.session.PriceTerminalData;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.session.priceterminal.IGetInitializedPriceTerminalCallback;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.luaxstdlib.logger;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediator;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediatorFactory;
import com.pridaria.api.utils.IDxFeedNamesProvider;

public class GetPriceHistoryCommonCommand implements ICommandWithStop
{
	protected PriceHistoryRequest request;

	protected IGetPriceHistoryCommandCallback callback;

	protected ICommandFactory commandFactory;

	protected ISessionStorage sessionStorage;

	protected IDXFeedPriceHistoryMediatorFactory dxfeedPriceHistoryMediatorFactory;

	protected IDxFeedNamesProvider dxFeedNamesProvider;

	/**
	 * Set by execute; the nested callback later reads its terminal type, so it must still hold the
	 * same initializer when the terminal arrives.
	 */
	protected IPriceTerminalLazyInitializer priceTerminalInitializer = null;

	/**
	 * Delegate created once the terminal is ready; it stays null before that, so stop then only
	 * sets the flag.
	 */
	protected ICommandWithStop getPriceHistoryCommand = null;

	protected volatile boolean stopped = false;

	/**
	 * 
	 * @param request
	 * @param callback
	 * @param commandFactory
	 * @param sessionStorage
	 * @param dxfeedPriceHistoryMediatorFactory
	 * @param dxFeedNamesProvider
	 * @return
	 */
	public static GetPriceHistoryCommonCommand create(final PriceHistoryRequest request,
			final IGetPriceHistoryCommandCallback callback, final ICommandFactory commandFactory,
			final ISessionStorage sessionStorage,
			final IDXFeedPriceHistoryMediatorFactory dxfeedPriceHistoryMediatorFactory,
			final IDxFeedNamesProvider dxFeedNamesProvider)
	{
		GetPriceHistoryCommonCommand command = new GetPriceHistoryCommonCommand();

		command.request = request;
		command.callback = callback;
		command.commandFactory = commandFactory;
		command.sessionStorage = sessionStorage;
		command.dxfeedPriceHistoryMediatorFactory = dxfeedPriceHistoryMediatorFactory;
		command.dxFeedNamesProvider = dxFeedNamesProvider;

		return command;
	}

	@Override
	public void stop()
	{
		// A stop before the terminal is ready is remembered, so the history request does not
		// start when initialization completes afterwards.
		stopped = true;
		if (getPriceHistoryCommand != null)
		{
			getPriceHistoryCommand.stop();
		}
	}

	@Override
	public void subscribeStatusChange(final ICommandStatusListener listener)
	{

	}

	@Override
	public void unsubscribeStatusChange(final ICommandStatusListener listener)
	{

	}

	@Override
	public void execute()
	{
		// The lookup key is the price stream id of the request's instrument descriptor, not its
		// symbol; the symbol appears only in the error text.
		priceTerminalInitializer = sessionStorage
				.getPriceTerminalInitializerByPriceStreamId(request.getInstrumentDescriptor().getPriceStreamId());

		if (priceTerminalInitializer == null)
		{
			// For symbol EUR/USD on stream 7 the message reads: Not found price terminal for
			// instrument 'EUR/USD' price stream '7'.
			String errorText = "Not found price terminal for instrument '"
					+ request.getInstrumentDescriptor().getSymbol() + "'";
			errorText += " price stream '" + request.getInstrumentDescriptor().getPriceStreamId() + "'";
			FXConnectLiteErrorBuilder builder = new FXConnectLiteErrorBuilder();
			builder.setMessage(errorText);
			callback.onError(builder.build());

			return;
		}

		IGetInitializedPriceTerminalCallback priceTerminalCallback = new GetInitializedPriceTerminalCallback();
		// Whether the initializer answers at once or later, the result is handled in
		// GetInitializedPriceTerminalCallback, so execute does not wait for the history.
		priceTerminalInitializer.getInitializedPriceTerminal(priceTerminalCallback);
	}

	protected void getHistoryFromPdas(PriceTerminalData priceTerminalData)
	{
		getPriceHistoryCommand = commandFactory.createGetPriceHistoryFromPdasCommand(priceTerminalData, request,
				callback);
		getPriceHistoryCommand.execute();
	}

	protected void getHistoryFromDxfeed(IDXFeedConnection dxfeedConnection)
	{
		// A new mediator is created for the given connection on each call, before the dxFeed
		// delegate is built.
		IDXFeedPriceHistoryMediator mediator = dxfeedPriceHistoryMediatorFactory.createMediator(dxfeedConnection);
		getPriceHistoryCommand = commandFactory.createGetPriceHistoryFromDxfeedCommand(mediator, request, callback);
		getPriceHistoryCommand.execute();
	}

	protected class GetInitializedPriceTerminalCallback implements IGetInitializedPriceTerminalCallback
	{
		@Override
		public void onError(String error)
		{
			// The caller receives the text with a prefix, for example Price terminal
			// initialization error: timeout, while the log gets the bare text; this path does not
			// check stopped.
			String errorText = "Price terminal initialization error: " + error;
			FXConnectLiteErrorBuilder builder = new FXConnectLiteErrorBuilder();
			builder.setMessage(errorText);
			callback.onError(builder.build());
			logger.error(error);
		}

		@Override
		public void onSuccess(Object priceTerminalData)
		{
			// A null terminal or an earlier stop ends the request silently, with no callback
			// method called.
			if (priceTerminalData != null && !stopped)
			{
				// Only the exact string dxfeed selects dxFeed; a null type or any other value,
				// including a different letter case, takes the PDAS branch.
				if (priceTerminalInitializer.getPriceTerminalType() != null && priceTerminalInitializer
						.getPriceTerminalType().equals("dxfeed"))
				{
					IDXFeedConnection dxfeedConnection = (IDXFeedConnection) priceTerminalData;
					getHistoryFromDxfeed(dxfeedConnection);
				}
				else
				{
					PriceTerminalData data = (PriceTerminalData) priceTerminalData;
					getHistoryFromPdas(data);
				}
			}
		}
	}
}
