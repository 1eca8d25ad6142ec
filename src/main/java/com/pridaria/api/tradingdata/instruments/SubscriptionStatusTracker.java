/*
 * Tracks composite subscription requests until every offer id they wait on has been answered, then
 * reports success or the collected errors to each request's callback. track registers the tracker
 * with the message router once per message type and starts a repeating timeout check. Router
 * messages are dispatched by type to parsers that call processResponse for each offer id.
 * processResponse finds the tracked item that owns the request number and marks that offer
 * processed. Items leave the list when they complete, time out or are cancelled, and the scheduler
 * is stopped once a timeout pass finds the list empty.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getinstruments.IGetInstrumentsMessage;
import com.pridaria.api.entity.messages.getoffers.IGetOffersMessage;
import com.pridaria.api.entity.messages.getpricefeed.IGetPriceFeedMessage;
import com.pridaria.api.entity.messages.instrumentsubscribingstatus.IInstrumentSubscribingStatusMessage;
import com.pridaria.api.entity.offer.OfferUpdate;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.StringUtil;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class SubscriptionStatusTracker implements ISubscriptionStatusTracker
{
	protected IMessageRouter messageRouter;
	/**
	 * Message types already registered with the router, so each type is registered only once.
	 */
	protected list subscribedMessages;
	protected list items;
	/**
	 * Null whenever no timeout check is running; track creates it on demand.
	 */
	protected scheduler timeOutScheduler;
	protected double timeoutInSeconds;
	protected int nextTrackId;
	protected ReceiveNewMessageListener receiveNewMessageListener;
	protected ILogger logger;
	
	/**
	 * Each pass compares the current Julian day number with each item's deadline.
	 */
	protected class CheckTimeoutAction implements action
	{
		@Override
		public void invoke()
		{
			double j = stdlib.toJdn(stdlib.nowutc());
			int i = 0;
			while (true)
			{
				if (i >= items.length()) break;
				TrackItem curItem = (TrackItem)items.get(i);
				// Expired items are removed without advancing i, because the next item shifts into
				// index i.
				if (j >= curItem.getTimeoutJulian())
				{
					// The waiting ids are read before clearTrackItem empties the waiting lists, so
					// the callback receives the ids that never answered.
					String[] ids = getNotFinishedIds(curItem);
					clearTrackItem(curItem);
					items.remove(i);
					curItem.getCallback().onError("Timeout error", ids);
				}else i++;
			}
			// Stopping here nulls the scheduler, so the next track call creates a new one.
			if (items.length() == 0) stop();
		}
	}
	
	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener
	{
		@Override
		public void onNewMessageReceive(IMessage message)
		{
			processMessage(message);
		}
	}
	
	protected TrackItem TrackItem_create(CompositeSubscriptionRequest request, ISubscribeInstrumentsCallback callback, double timeoutJulian)
	{
		TrackItem o = new TrackItem();
		o.request = request;
		o.callback = callback;
		o.timeoutJulian = timeoutJulian;
		o.unsucceededSymbols = new list();
		o.error = "";
		return o;
	}
	
	protected class TrackItem
	{
		protected CompositeSubscriptionRequest request;
		protected ISubscribeInstrumentsCallback callback;
		protected double timeoutJulian;
		protected int id;
		protected list unsucceededSymbols;
		protected String error;
		
		/**
		 * Joins errors with "; ", so "A: x" then "B: y" gives "A: x; B: y".
		 */
		public void addError(String error)
		{
			if (stdlib.len(this.error) > 0) this.error += "; ";
			this.error += error;
		}
		
		public String getError()
		{
			return error;
		}
		
		public void addUnsucceededSymbol(String symbol)
		{
			unsucceededSymbols.add(StringValueObject.create(symbol));
		}
		
		public String[] getUnsucceededSymbols()
		{
			return CollectionUtils.stringListToArray(unsucceededSymbols);
		}
		
		public CompositeSubscriptionRequest getRequest()
		{
			return request;
		}
		
		public ISubscribeInstrumentsCallback getCallback()
		{
			return callback;
		}
		
		public double getTimeoutJulian()
		{
			return timeoutJulian;
		}
	}
	
	/**
	 * Only items tracked afterwards use the new value, because each item's deadline is fixed in
	 * track.
	 */
	public void setTimeoutInSeconds(int timeout)
	{
		this.timeoutInSeconds = timeout;
	}
	
	public int getTracksNumber()
	{
		return items.length();
	}
	
	public void stop()
	{
		items = new list();
		if (timeOutScheduler != null)
		{
			timeOutScheduler.stop();
			timeOutScheduler = null;
		}
	}
	
	public int track(CompositeSubscriptionRequest request, ISubscribeInstrumentsCallback callback)
	{
		// Seconds are converted to a fraction of a day to add to the Julian day number: 30 seconds
		// adds 30 / 86400, about 0.000347.
		double timeoutJulian = stdlib.toJdn(stdlib.nowutc()) + (timeoutInSeconds / (60*60*24));
		for (int i = 0; i <= request.length() - 1; i++) subscribeToNewMessageIfNeed(request.getRequest(i).getMessageType());
		TrackItem newItem = TrackItem_create(request, callback, timeoutJulian);
		// Ids start at the int default of 0 and increase by one for each call.
		newItem.id = nextTrackId++;
		items.add(newItem);
		if (timeOutScheduler == null)
		{
			timeOutScheduler = scheduler.create(1000, new CheckTimeoutAction());
			// A timeout of zero or less runs the first check at once instead of after the first
			// interval.
			if (timeoutInSeconds <= 0) timeOutScheduler.startImmediately();
			else timeOutScheduler.startWithDelay();
		}
		// The returned id is unique to the item and stays valid while it is tracked, and it is
		// what cancel takes.
		return newItem.id;
	}
	
	
	public void cancel(int trackId)
	{
		// An id that matches no tracked item is ignored.
		for (int i = 0; i <= items.length() - 1; i++)
		{
			TrackItem curItem = (TrackItem)items.get(i);
			if (curItem.id == trackId)
			{
				// The waiting lists are emptied and the item is removed without calling its
				// callback.
				clearTrackItem(curItem);
				items.remove(i);
				break;
			}
		}
	}
			
	protected void subscribeToNewMessageIfNeed(String type)
	{
		if (!isMessageSubscribed(type))
		{
			messageRouter.subscribeNewMessageReceive(type, receiveNewMessageListener);
			subscribedMessages.add(StringValueObject.create(type));
		}
	}
	
	protected boolean isMessageSubscribed(String type)
	{
		boolean res = false;
		for (int i = 0; i <= subscribedMessages.length() - 1; i++)
		{
			String item = ((StringValueObject)subscribedMessages.get(i)).get();
			if (item != null && item.equals(type)) { res = true; break; }
		}
		return res;
	}
	
	public static SubscriptionStatusTracker create(IMessageRouter messageRouter)
	{
		SubscriptionStatusTracker o = new SubscriptionStatusTracker();
		o.messageRouter = messageRouter;
		o.subscribedMessages = new list();
		o.items = new list();
		o.timeOutScheduler = null;
		o.timeoutInSeconds = 30;
		o.setReceiveNewMessageListener();
		o.logger = LogManager.getLogger();
		return o;
	}
	
	protected void setReceiveNewMessageListener()
	{
		receiveNewMessageListener = new ReceiveNewMessageListener();
	}
	
	/**
	 * The search scans items in list order, and within each item its sub-requests, stopping at the
	 * first sub-request with this request number. i then holds that item's index for removal, and
	 * an unmatched number is ignored.
	 */
	protected void processResponse(int requestId, String offerId, String error)
	{
		int i = 0;
		boolean find = false;
		CompositeSubscriptionRequest request = null;
		TrackItem curItem = null;
		ISubscriptionInstrumentRequestUpdater pr = null;
		while (true)
		{
			if (i > items.length() - 1) break;
			curItem = (TrackItem)items.get(i);
			request = curItem.getRequest();
			int j = 0;
			while (true)
			{
				if (j > request.length() - 1) break;
				pr = request.getRequest(j);
				if (pr.getRequestNumber() == requestId)
				{
					find = true;
					break;
				}
				j++;
			}
			if (find) break;
			i++;
		}
		if (find) checkAndRemove(offerId, pr, request, curItem, error, i);
	}
	
	/**
	 * A non-empty error records the offer as unsucceeded and adds it to the item's error text. The
	 * offer is marked processed either way.
	 */
	protected void checkAndRemove(String offerId, ISubscriptionInstrumentRequestUpdater pr, CompositeSubscriptionRequest request, TrackItem curItem, String error, int index)
	{
		if (error != null && stdlib.len(error) > 0)
		{
			curItem.addUnsucceededSymbol(offerId);
			curItem.addError(offerId + ": " + error);
			logger.error("SubscriptionStatusTracker. Process response: " + offerId + ": " + error);
		}
		pr.setProcessed(offerId);
		boolean remove = false;
		// Once the composite request reports completion, the callback runs before the item is
		// removed, and any recorded error turns the result into onError.
		if (request.isCompleted())
		{
			if (stdlib.len(curItem.getError()) > 0) curItem.getCallback().onError(curItem.getError(), curItem.getUnsucceededSymbols());
			else curItem.getCallback().onSuccess();
			remove = true;
		}
		if (remove) items.remove(index);
	}
	
	/**
	 * Returns the first sub-request with this number, in the same search order as processResponse,
	 * or null.
	 */
	protected ISubscriptionInstrumentRequestUpdater checkResponse(int requestId)
	{
		CompositeSubscriptionRequest request;
		ISubscriptionInstrumentRequestUpdater pr;
		int i = 0;
		while (true)
		{
			if (i > items.length() - 1) break;
			request = ((TrackItem)items.get(i)).getRequest();
			int j = 0;
			while (true)
			{
				if (j > request.length() - 1) break;
				pr = request.getRequest(j);
				if (pr.getRequestNumber() == requestId) return pr;
				j++;
			}
			i++;
		}
		return null;
	}
		
	protected void processInstrumentSubscribingResponse(IInstrumentSubscribingStatusMessage response)
	{
		processResponse(StringUtil.getRequestNumber(response.getRequestId()), response.getOfferId(), response.getError());
	}
	
	protected void processPriceFeedResponse(IGetPriceFeedMessage response)
	{
		int requestId = StringUtil.getRequestNumber(response.getRequestId());
		String error = response.getError();
		// An error whose offer id is "*" applies to every id still waiting in that sub-request.
		if (error != null && stdlib.len(error) > 0 && response.getOfferId() != null && response.getOfferId().equals("*"))
		{
			ISubscriptionInstrumentRequestUpdater checkedResponse = checkResponse(requestId);
			if (checkedResponse != null)
			{
				// The ids are copied to an array first, because each processResponse call removes
				// entries from the waiting list.
				String[] offerIdsWaiting = checkedResponse.getOfferIdsWaiting();
				int i = 0;
				while (true)
				{
					if (i > offerIdsWaiting.length - 1) break;
					processResponse(requestId, offerIdsWaiting[i], error);
					i++;
				}
			}
		}else processResponse(requestId, response.getOfferId(), error);
	}
	
	protected void processGetInstrumentsResponse(IGetInstrumentsMessage response)
	{
		InstrumentUpdate[] updates = response.getInstruments();
		int requestNumber = StringUtil.getRequestNumber(response.getRequestId());
		for (int i = 0; i <= updates.length - 1; i++)
		{
			// Each returned instrument counts as a successful response for its offer id.
			processResponse(requestNumber, updates[i].getInstrument().getOfferId(), "");
		}
	}
	
	protected void processGetOffersResponse(IGetOffersMessage response)
	{
		OfferUpdate[] offers = response.getOffers();
		int requestNumber = StringUtil.getRequestNumber(response.getRequestId());
		// An empty offer list still makes one processResponse call with an empty id. It removes a
		// waiting "" entry if there is one and then runs the completion check.
		if (offers.length == 0)
		{
			processResponse(requestNumber, "", "");
		}else
		{
			for (int i = 0; i <= offers.length - 1; i++)
			{
				processResponse(requestNumber, offers[i].getOffer().getOfferId(), "");
			}
		}
	}
	
	protected void processMessage(IMessage message)
	{
		logger.debug("SubscriptionStatusTracker. Receive message: " + message.getType());
		// Types other than these four are logged and otherwise ignored.
		if (message.getType() != null && message.getType().equals("InstrumentSubscribingStatus"))
		{
			processInstrumentSubscribingResponse((IInstrumentSubscribingStatusMessage)message);
		}else if (message.getType() != null && message.getType().equals("PriceFeed"))
		{
			processPriceFeedResponse((IGetPriceFeedMessage)message);
		}else if (message.getType() != null && message.getType().equals("GetInstruments"))
		{
			processGetInstrumentsResponse((IGetInstrumentsMessage)message);
		}else if (message.getType() != null && message.getType().equals("GetOffers"))
		{
			processGetOffersResponse((IGetOffersMessage)message);
		}
	}
	
	protected void clearTrackItem(TrackItem o)
	{
		for (int i = 0; i <= o.getRequest().length() - 1; i++)
		{
			o.getRequest().getRequest(i).clearWaiting();
		}
	}
	
	/**
	 * Gathers the waiting ids of all sub-requests into one array, in sub-request order.
	 */
	protected String[] getNotFinishedIds(TrackItem curItem)
	{
		list ts = new list();
		for (int i=0; i <= curItem.getRequest().length() - 1; i++)
		{
			String[] arr = curItem.getRequest().getRequest(i).getOfferIdsWaiting();
			for (int j=0; j <= arr.length - 1; j++) ts.add(StringValueObject.create(arr[j]));
		}
		return CollectionUtils.stringListToArray(ts);
	}
}
