/*
 * Fetches price history through a DXFeed mediator and hands the converted result to the command's
 * callback. execute maps the request's instrument to a DXFeed symbol and asks the mediator for
 * prices over the request's timeframe, range and quote count, passing an inner callback. That
 * callback converts the returned series with the request's bid and ask adjustments, stamps the
 * original instrument and timeframe, and calls the command callback. The request, callback,
 * mediator and names provider fields are filled by the builder subclass and must all be set before
 * execute. stop forwards to the mediator.
 */
package com.pridaria.api.commands.getpricehistory.dxfeed;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.getpricehistory.IGetPriceHistoryCommandCallback;
import com.pridaria.api.entity.pricehistory.PriceHistoryRequest;
import com.pridaria.api.entity.pricehistory.PriceHistoryResponseBuilder;
import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediator;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediatorCallback;
import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;
import com.pridaria.api.utils.IDxFeedNamesProvider;

public class GetPriceHistoryFromDXFeedCommand implements ICommandWithStop {

	protected PriceHistoryRequest request = null;
	protected IGetPriceHistoryCommandCallback callback = null;
	protected IDXFeedPriceHistoryMediator priceHistoryMediator = null;
	protected IDxFeedNamesProvider dxFeedNamesProvider;

	protected ILogger logger;

	public GetPriceHistoryFromDXFeedCommand() {
		logger = LogManager.getLogger();
	}

	public void stop() {
		if (priceHistoryMediator != null) {
			priceHistoryMediator.stop();
		}
	}

	/**
	 * Nothing here is null-checked, so every field used must already be set.
	 */
	public void execute() {
		DXFeedPriceHistoryMediatorCallback medCallback = new DXFeedPriceHistoryMediatorCallback();
		String dxFeedInstrument = dxFeedNamesProvider.getSymbolForDxFeed(request.getInstrument());
		priceHistoryMediator.getPrices(dxFeedInstrument, request.getTimeframe(), request.getFrom(), request.getTo(),
				request.getQuotesCount(), medCallback);
	}

	/**
	 * Reads the outer command's request and callback when the mediator answers, not when execute
	 * runs, so replacing them in between changes what the answer uses.
	 */
	protected class DXFeedPriceHistoryMediatorCallback implements IDXFeedPriceHistoryMediatorCallback {
		protected DXFeedTimeSeriesToPriceHistoryResponseConvertor convertor;

		public DXFeedPriceHistoryMediatorCallback() {
			convertor = new DXFeedTimeSeriesToPriceHistoryResponseConvertor();
		}

		@Override
		public void onSuccess(String instrument, DXFeedTimeSeria[] response) {
			PriceHistoryResponseBuilder responseBuilder = convertor.convert(response, request.getBidAdjustment(),
					request.getAskAdjustment());
			responseBuilder.setInstrument(request.getInstrument());
			responseBuilder.setTimeframe(request.getTimeframe());
			callback.onSuccess(responseBuilder.build());
		}

		@Override
		public void onError(String instrument, IFXConnectLiteError response) {
			// Mediator errors go to the caller unchanged, with no conversion.
			callback.onError(response);
		}

		@Override
		public void onAllComplete() {
		}

	}

	public void subscribeStatusChange(ICommandStatusListener listener) {
	}

	public void unsubscribeStatusChange(ICommandStatusListener listener) {
	}

}
