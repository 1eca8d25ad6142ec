/*
 * Wraps a caller's price history callback with timing: create starts an execution-time event under
 * the given guid, and each outcome stops that event before forwarding to the wrapped callback.
 */
package com.pridaria.api.commands.getpricehistory;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.pridaria.api.service.eventlogger.EventManager;
import com.pridaria.api.service.eventlogger.ExecutionTimeEventBuilder;

/**
 * Internal callback for GetPriceHistoryCommand - records performance metrics
 * and calls user callback
 */
public class LocalPriceHistoryCommandCallback implements IGetPriceHistoryCommandCallback
{
	protected IGetPriceHistoryCommandCallback callback;
	
	protected ExecutionTimeEventBuilder event;

	@Override
	public void onSuccess(IPriceHistoryResponse priceHistoryResponse)
	{
		// Only a successful run is written to the performance log; onError stops the event with
		// the error message but does not build or log it.
		event.stop();
		EventManager.getLogger().performance(event.build());

		callback.onSuccess(priceHistoryResponse);
	}

	@Override
	public void onError(IFXConnectLiteError error)
	{
		event.stopWithError(error.getMessage());

		callback.onError(error);
	}

	public static LocalPriceHistoryCommandCallback create(String guid, IGetPriceHistoryCommandCallback callback)
	{
		LocalPriceHistoryCommandCallback localCallback = new LocalPriceHistoryCommandCallback();
		localCallback.callback = callback;
		localCallback.event = ExecutionTimeEventBuilder.create(guid);
		localCallback.event.start();
		
		return localCallback;
	}
}
