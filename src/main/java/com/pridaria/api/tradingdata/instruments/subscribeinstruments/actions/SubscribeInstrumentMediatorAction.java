/*
 * Wraps a subscription callback so that, on success, the subscription statuses of subscribed and
 * cross instruments are updated and change notifications are published before the wrapped callback
 * is told. Main descriptors become "T", and cross descriptors become "V" only when they were "D".
 * A stored instrument with the same offer ID gets the same status and a notification, unless
 * sendInCW is set. On error, beforeCallback runs first and the error is then forwarded unchanged.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentBuilder;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.instrument.InstrumentDescriptorBuilder;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.instruments.CreateInstrumentChangeNotificationMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.tradingdata.instruments.InstrumentsStorage;

public class SubscribeInstrumentMediatorAction implements ISubscribeInstrumentsCallback
{
	protected ISubscribeInstrumentsCallback callback;
	protected InstrumentDescriptor[] subscribeInstrumentDescriptors;
	protected InstrumentDescriptor[] crossInstrumentDescriptors;
	protected InstrumentsStorage storage;
	/**
	 * SubscribeInstrumentAction passes either a MediatorBeforeCallback built over the symbols and
	 * updates storage, or a no-op.
	 */
	protected action beforeCallback;
	protected IMessageRouter messageRouter;
	protected ILogger logger = LogManager.getLogger(); 
	/**
	 * When true, no change notifications are published.
	 */
	protected boolean sendInCW;
	
	public static SubscribeInstrumentMediatorAction create(
			InstrumentsStorage storage,
			ISubscribeInstrumentsCallback callback,
			InstrumentDescriptor[] subscribeInstrumentDescriptors,
			InstrumentDescriptor[] crossInstrumentDescriptors,
			action beforeCallback,
			IMessageRouter messageRouter,
			boolean sendInCW)
	{
		SubscribeInstrumentMediatorAction result = new SubscribeInstrumentMediatorAction();
		result.messageRouter = messageRouter;
		result.sendInCW = sendInCW;
		result.storage = storage;
		result.callback = callback;
		result.subscribeInstrumentDescriptors = subscribeInstrumentDescriptors;
		result.crossInstrumentDescriptors = crossInstrumentDescriptors;
		result.beforeCallback = beforeCallback;
		return result;
	}

	/**
	 * A descriptor's status is set even when no stored instrument exists for its offer ID; only
	 * stored instruments trigger a notification.
	 */
	public void onSuccess()
	{
		logger.info("SubscribeInstrumentMediatorAction.onSuccess(): main instruments: " +
			String.valueOf(subscribeInstrumentDescriptors.length) + ", cross instruments: " +
			String.valueOf(crossInstrumentDescriptors.length));
		for(int i = 0; i <= subscribeInstrumentDescriptors.length - 1; i++)
		{
			// The cast requires every descriptor to be an InstrumentDescriptorBuilder.
			InstrumentDescriptorBuilder builder =
				(InstrumentDescriptorBuilder)subscribeInstrumentDescriptors[i];
			builder.setSubscriptionStatus("T");
			Instrument instrument = storage.getInstrumentByOfferId(
				subscribeInstrumentDescriptors[i].getOfferId());
			if(instrument != null)
			{
				((InstrumentBuilder)instrument).setSubscriptionStatus("T");
				sendNotification(subscribeInstrumentDescriptors[i].getOfferId());
			}
		}

		for(int i = 0; i <= crossInstrumentDescriptors.length - 1; i++)
		{
			InstrumentDescriptorBuilder instrumentCrossSymbolBuilder =
					(InstrumentDescriptorBuilder)crossInstrumentDescriptors[i];
			String subscriptionStatus = instrumentCrossSymbolBuilder.getSubscriptionStatus();
			// Cross descriptors with any other status, or none, are left untouched and get no
			// notification.
			if(subscriptionStatus != null && subscriptionStatus.equals("D"))
			{
				instrumentCrossSymbolBuilder.setSubscriptionStatus("V");
				Instrument instrument = storage.getInstrumentByOfferId(crossInstrumentDescriptors[i]
					.getOfferId());
				if(instrument != null)
                {
					((InstrumentBuilder)instrument).setSubscriptionStatus("V");
                    sendNotification(crossInstrumentDescriptors[i].getOfferId());
                }
			}
		}
		// The wrapped callback is told only after every status change and notification is done.
		callback.onSuccess();
	}

	public void onError(String error, String[] symbols)
	{
		// beforeCallback completes before the error is forwarded, so its work is finished by the
		// time the caller sees the error.
		beforeCallback.invoke();
		callback.onError(error, symbols);
	}

	/**
	 * Publishes one change notification for the offer ID through the router.
	 */
	protected void sendNotification(String offerId)
	{
		if(sendInCW)
			return;

		messageRouter.publishNewMessage(new IMessage[] { CreateInstrumentChangeNotificationMessage.create(offerId) });
	}
}
