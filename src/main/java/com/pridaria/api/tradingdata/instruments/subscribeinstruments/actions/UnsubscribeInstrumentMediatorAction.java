/*
 * Applies an unsubscribe outcome to stored instruments and relays it to the client callback.
 * onSuccess writes the status given at creation onto every descriptor and matching instrument. It
 * publishes a change notification per updated instrument unless sendInCW is set, and removes each
 * offer only for status "D". onError runs the before-callback first and then forwards the error.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentBuilder;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.instrument.InstrumentDescriptorBuilder;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.instruments.CreateInstrumentChangeNotificationMessage;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.offers.IManageOffersProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.tradingdata.instruments.InstrumentsStorage;

public class UnsubscribeInstrumentMediatorAction implements ISubscribeInstrumentsCallback {

	protected ISubscribeInstrumentsCallback callback;
	protected InstrumentsStorage instrumentsStorage;
	protected InstrumentDescriptor[] instrumentDescriptors;
	protected IManageOffersProvider manageOffersProvider;
	protected action beforeCallback;
	protected IMessageRouter messageRouter;
	protected boolean sendInCW;
	protected String status;
	
	/**
	 * Only stores its arguments; callback may be null, and status decides whether offers are
	 * removed.
	 */
	static public UnsubscribeInstrumentMediatorAction create(
		InstrumentsStorage instrumentsStorage,
		ISubscribeInstrumentsCallback callback,
		InstrumentDescriptor[] instrumentDescriptors,
		IManageOffersProvider manageOffersProvider,
		action beforeCallback,
		IMessageRouter messageRouter,
		boolean sendInCW,
		String status
	) {

		UnsubscribeInstrumentMediatorAction action = new UnsubscribeInstrumentMediatorAction();
		action.sendInCW = sendInCW;
		action.messageRouter = messageRouter;
		action.instrumentsStorage = instrumentsStorage;
		action.manageOffersProvider = manageOffersProvider;
		action.callback = callback;
		action.instrumentDescriptors = instrumentDescriptors;
		action.beforeCallback = beforeCallback;
		action.status = status;
		return action;
	}

	public void onSuccess() {
		String offerId;
		Instrument instrument;
		// Each descriptor is cast to InstrumentDescriptorBuilder to set its status, so descriptors
		// must be builder instances. When no instrument matches the offer id, no notification is
		// sent, but a "D" offer is still removed.
		for (int i = 0; i <= (instrumentDescriptors.length - 1); ++i) {
			((InstrumentDescriptorBuilder) instrumentDescriptors[i]).setSubscriptionStatus(status);
			offerId = instrumentDescriptors[i].getOfferId();
			instrument = instrumentsStorage.getInstrumentByOfferId(offerId);
			if (instrument != null) {
				((InstrumentBuilder) instrument).setSubscriptionStatus(status);
				sendNotification(offerId);				
			}
			// The null check lets a mediator built without a status update nothing but still loop
			// without failing.
			if ((status != null) && (status.equals("D"))) {
				manageOffersProvider.removeOfferById(offerId);	
			}				
		}
		// A null callback, as in the cross-symbol path of UnsubscribeInstrumentAction, skips the
		// report.
		if (callback != null) callback.onSuccess();
	}
	
	protected void sendNotification(String offerId) {
		// With sendInCW no notification is published here.
		if (sendInCW) return;
		this.messageRouter.publishNewMessage(new IMessage[] {
			CreateInstrumentChangeNotificationMessage.create(offerId)
		});
	}


	public void onError(String error, String[] symbols) {
		// The before-callback runs first, so whatever it reverts is undone before the caller hears
		// of the failure.
		this.beforeCallback.invoke();
		callback.onError(error, symbols);
	}

}
