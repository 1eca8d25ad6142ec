/*
 * Tracks, for one set of open positions, which trade IDs belong to each instrument symbol, and
 * builds a PositionsSummary for a symbol on request by passing those IDs to
 * PositionsSummaryCalculator. Summaries are not kept; the storage holds only symbol-to-trade-ID
 * sets. create wires the dependencies and subscribes to the instruments, offers and open-positions
 * managers and to "Disconnected" messages. Every dependency state change reruns checkLoaded, which
 * fills the storage and moves the state to 2 only after refresh was requested and all three
 * dependencies are loaded. Position and offer events then keep the storage current and publish
 * insert, change or delete notices through action objects.
 */
package com.pridaria.api.tradingdata.positionssummary;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.offer.OfferInfo;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.offers.IOfferChangeListener;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManager;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsProvider;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryChangeListener;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;

public class PositionsSummaryManager implements IPositionsSummaryManager{
	protected ILogger logger;
	protected PositionsSummaryCalculator calculator;
	protected IConnectionStatusManager connectionStatusManager;
	/**
	 * Shared by fillData, the position listener and the getters; a symbol is a key here only while
	 * it has at least one trade ID.
	 */
	protected PositionsSummaryStorage storage = new PositionsSummaryStorage();
	protected IMessageRouter messageRouter;
	protected IOffersManager offersManager;
	protected IOpenPositionsManager openPositionsManager;
	protected IInstrumentsManager instrumentsManager;
	protected IOpenPositionsProvider openPositionsProvider;
	protected ReceiveNewMessageListener receiveNewMessageListener;
	/**
	 * The codes set through notifyStateChange are 0, 1 and 2: refresh sets 1, a completed fill
	 * sets 2, and losing the loaded condition or a disconnect sets 0.
	 */
	protected DataManagerState state = new DataManagerState();
	protected IDataManagerStatePublisher stateChangePublisher = new DataManagerStatePublisher();
	protected ICommonPublisher positionSummaryChangePublisher = new CommonPublisher();
	/**
	 * Set by refresh and cleared after a fill, so dependency loads that happen before any refresh
	 * call never populate the storage.
	 */
	protected boolean toNotifyOnRefresh = false;
	
	protected ReceiveNewMessageListener ReceiveNewMessageListener_create(PositionsSummaryManager owner)
	{
		ReceiveNewMessageListener listener = new ReceiveNewMessageListener();
		listener.owner = owner;
		return listener;
	}

	/**
	 * Each action holds only its instrument; the listener it calls is supplied later through
	 * setListener.
	 */
	protected ICommonPublisherAction OnChangedAction_create(String instrument)
	{
		OnChangedAction action = new OnChangedAction();
		action.instrument = instrument;
		return action;
	}

	protected ICommonPublisherAction OnInsertAction_create(String instrument)
	{
		OnInsertAction action = new OnInsertAction();
		action.instrument = instrument;
		return action;
	}

	protected ICommonPublisherAction OnDeleteAction_create(String instrument)
	{
		OnDeleteAction action = new OnDeleteAction();
		action.instrument = instrument;
		return action;
	}

	protected ICommonPublisherAction OnRefreshAction_create()
	{
		return new OnRefreshAction();
	}

	/**
	 * The message listener is created here so that subscribeOnManagers, called from create,
	 * registers a non-null listener.
	 */
	public PositionsSummaryManager()
	{
		setReceiveNewMessageListener();
	}

	/**
	 * Dependencies are set only here, so instances should come from create. subscribeOnManagers
	 * runs last because its callbacks use every field set above.
	 */
	public static PositionsSummaryManager create(IConnectionStatusManager connectionStatusManager, IMessageRouter messageRouter, IInstrumentsManager instrumentsManager, IOffersManager offersManager, IOpenPositionsManager openPositionsManager, IOpenPositionsProvider openPositionsProvider)
	{
		PositionsSummaryManager manager = new PositionsSummaryManager();
		manager.logger = LogManager.getLogger();
		manager.connectionStatusManager = connectionStatusManager;
		manager.messageRouter = messageRouter;
		manager.offersManager = offersManager;
		manager.openPositionsManager = openPositionsManager;
		manager.instrumentsManager = instrumentsManager;
		manager.openPositionsProvider = openPositionsProvider;
		manager.calculator = new PositionsSummaryCalculator();
		manager.calculator.setOffersManager(offersManager);
		manager.calculator.setInstrumentManager(instrumentsManager);
		manager.calculator.setOpenPositionsManager(openPositionsManager);
		manager.calculator.setLogger(manager.logger);
		manager.subscribeOnManagers();
		return manager;
	}

	public void subscribePositionsSummaryChange(IPositionsSummaryChangeListener listener)
	{
		if (listener == null)
		{
			this.logger.error("PositionsSummaryManager.subscribePositionsSummaryChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}
		this.positionSummaryChangePublisher.subscribe(listener);
	}

	public void unsubscribePositionsSummaryChange(IPositionsSummaryChangeListener listener)
	{
		if (listener == null)
		{
			this.logger.error("PositionsSummaryManager.unsubscribePositionsSummaryChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}
		this.positionSummaryChangePublisher.unsubscribe(listener);
	}

	/**
	 * Throws error code 2 for a null or empty symbol and returns null for a symbol with no stored
	 * trades; otherwise the summary is recomputed on every call.
	 */
	public PositionsSummary getPositionsSummary(String instrument)
	{
		if ((instrument == null) || (stdlib.len(instrument) == 0))
		{
			this.logger.error("PositionsSummaryManager.getPositionsSummary(): instrument is not set");
			throw exception.create(2, "instrument is not set");
		}
		this.logger.info("PositionsSummaryManager. Get positions summary by instrument: " + instrument);
		if (!this.storage.containsInstrument(instrument)){
			return null;
		}
		String[] tradeIds = this.storage.getTradeIds(instrument);
		return calculator.calculate(instrument, tradeIds);
	}

	/**
	 * The array has one entry per stored symbol, in the order the storage returns its keys, and
	 * each entry is computed and logged through getPositionsSummary.
	 */
	public PositionsSummary[] getPositionsSummarySnapshot()
	{
		this.logger.info("PositionsSummaryManager. Get positions summary snapshot");
		String[] instruments = this.storage.getAllInstruments();
		PositionsSummary[] summaries = new PositionsSummary[instruments.length];
		for (int i = 0; i <= instruments.length - 1; ++i)
		{
			String instrument = instruments[i];
			PositionsSummary summary = getPositionsSummary(instrument);
			summaries[i] = summary;
		}
		return summaries;
	}

	public void subscribeStateChange(IDataManagerStateChangeListener listener)
	{
		if (listener == null)
		{
			this.logger.error("PositionsSummaryManager.subscribeStateChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}
		this.stateChangePublisher.subscribe(listener);
	}

	public void unsubscribeStateChange(IDataManagerStateChangeListener listener)
	{
		if (listener == null)
		{
			this.logger.error("PositionsSummaryManager.unsubscribeStateChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}
		this.stateChangePublisher.unsubscribe(listener);
	}

	public IDataManagerState getState()
	{
		return this.state;
	}

	protected void notifyOnRefresh()
	{
		ICommonPublisherAction action = OnRefreshAction_create();
		this.positionSummaryChangePublisher.notifyAction(action);
	}

	protected void notifyOnChanged(String instrument)
	{
		ICommonPublisherAction action = OnChangedAction_create(instrument);
		this.positionSummaryChangePublisher.notifyAction(action);
	}

	protected void notifyOnInsert(String instrument)
	{
		ICommonPublisherAction action = OnInsertAction_create(instrument);
		this.positionSummaryChangePublisher.notifyAction(action);
	}

	protected void notifyOnDelete(String instrument)
	{
		ICommonPublisherAction action = OnDeleteAction_create(instrument);
		this.positionSummaryChangePublisher.notifyAction(action);
	}

	/**
	 * The flag is set before the early returns, so a refresh asked while loading or disconnected
	 * is still carried out by a later checkLoaded. When the dependencies are already loaded, the
	 * checkLoaded call at the end fills the storage at once and moves the state from 1 to 2.
	 */
	public void refresh()
	{
		this.toNotifyOnRefresh = true;
		this.logger.info("PositionsSummaryManager. Load all positions summary from server");
		if (getState().isLoading())
		{
			this.logger.warning("PositionsSummaryManager. Manager not loaded yet");
			return;
		}
		if (!this.connectionStatusManager.getConnectionStatus().isConnected())
		{
			this.logger.warning("PositionsSummaryManager. Session not connected");
			return;
		}
		storageClear();
		notifyStateChange(1);
		checkLoaded();
	}

	/**
	 * Example: after refresh the state is 1 and the flag is true. If offers are not yet loaded,
	 * the else branch runs and nothing changes; once the offers manager reports loaded, its state
	 * listener calls this again, the storage is filled, the state becomes 2 and a refresh notice
	 * goes out.
	 */
	protected void checkLoaded()
	{
		if ((this.openPositionsManager.getState().isLoaded()) && (this.offersManager.getState().isLoaded()) && (this.instrumentsManager.getState().isLoaded()) && (!getState().isLoaded()))
		{
			if (this.toNotifyOnRefresh) {
				fillData();
				notifyStateChange(2);
				notifyOnRefresh();
				this.toNotifyOnRefresh = false;
			}
		}
		else
		{
			// Stored trade IDs are dropped while open positions are not loaded, because the set
			// they came from is being replaced.
			if (!this.openPositionsManager.getState().isLoaded()) {
				storageClear();
			}
			// Reached whenever the load condition fails, including when this manager is already
			// loaded; a loaded state is reset to 0 only when a dependency is not loaded.
			if ((getState().isLoaded()) && !((this.openPositionsManager.getState().isLoaded()) && (this.offersManager.getState().isLoaded()) && (this.instrumentsManager.getState().isLoaded()))) {
				notifyStateChange(0);
			}
		}
	}

	protected void storageClear()
	{
		this.storage.clear();
	}

	/**
	 * The same mutable state object is updated and then published to the state listeners.
	 */
	protected void notifyStateChange(int newState)
	{
		this.logger.debug("PositionsSummaryManager. State status changed: " + String.valueOf(newState));
		this.state.setState(newState);
		this.stateChangePublisher.notifyStateChange(this.state);
	}

	/**
	 * One state listener serves all three managers, since any of their state changes can complete
	 * or break the loaded condition.
	 */
	protected void subscribeOnManagers()
	{
		StateChangeListener stateListener = new StateChangeListener();
		this.instrumentsManager.subscribeStateChange(stateListener);
		this.openPositionsManager.subscribeStateChange(stateListener);
		this.openPositionsManager.subscribeOpenPositionChange(new OpenPositionChangeListener());
		this.offersManager.subscribeOfferChange(new OfferChangeListener());
		this.offersManager.subscribeStateChange(stateListener);
		this.messageRouter.subscribeNewMessageReceive("Disconnected", this.receiveNewMessageListener);
	}

	protected void setReceiveNewMessageListener()
	{
		this.receiveNewMessageListener = ReceiveNewMessageListener_create(this);
	}

	/**
	 * Returns null when there is no offer ID or no instrument for it; the listeners ignore events
	 * that resolve to null.
	 */
	protected String getInstrumentByOfferId(String offerId)
	{
		if (offerId == null) {
			return null;
		}
		Instrument instrument = this.instrumentsManager.getInstrumentByOfferId(offerId);
		if (instrument == null) {
			return null;
		}
		return instrument.getSymbol();
	}

	/**
	 * Only adds to the storage, so callers clear it first. Positions whose offer maps to no
	 * instrument are skipped. Trade IDs come from getTradeID here, but from getId in the
	 * open-position events.
	 */
	protected void fillData()
	{

		this.logger.debug("PositionsSummaryManager. Fill data");
		OpenPosition[] openPositions = this.openPositionsProvider.getInternalOpenPositionsSnapshot();
		for (int i = 0; i <= openPositions.length - 1; ++i)
		{
			String offerIdLocal = openPositions[i].getOfferId();
			Instrument instrument = this.instrumentsManager.getInstrumentByOfferId(offerIdLocal);
			if (instrument != null)
			{
				this.storage.addOpenPosition(instrument.getSymbol(), openPositions[i].getTradeID());
			}
		}
	}

	protected class StateChangeListener implements IDataManagerStateChangeListener
	{
		/**
		 * The passed state is ignored; the load conditions are checked again from all managers.
		 */
		public void onStateChange(IDataManagerState state)
		{
			checkLoaded();
		}
	}

	protected class OpenPositionChangeListener implements IOpenPositionChangeListener
	{
		/**
		 * The storage is unchanged; the notice is sent only for symbols already tracked, so
		 * subscribers can recompute.
		 */
		public void onChange(OpenPositionInfo info)
		{
			String instrument = getInstrumentByOfferId(info.getOfferId());
			if ((instrument != null) && (storage.containsInstrument(instrument))){
				notifyOnChanged(instrument);
			}
		}

		public void onAdd(OpenPositionInfo info)
		{
			String instrument = getInstrumentByOfferId(info.getOfferId());
			if (instrument != null)
			{
				// Computed before the add, because the add creates the symbol key. The first trade
				// of a symbol yields an insert notice, and later trades yield change notices.
				boolean isNew = !storage.containsInstrument(instrument);
				storage.addOpenPosition(instrument, info.getId());
				if (isNew) {
					notifyOnInsert(instrument);
				}
				else {
					notifyOnChanged(instrument);
				}
			}
		}

		public void onDelete(OpenPositionInfo info)
		{
			String instrument = getInstrumentByOfferId(info.getOfferId());
			if (instrument != null)
			{
				// Checked before removal, because removing the last trade also removes the symbol.
				// For example, with only "T1" stored, deleting "T1" removes the symbol and sends a
				// delete notice; with "T1" and "T2" stored, it sends a change notice.
				if (storage.symbolHasOnlyOpenPosition(instrument, info.getId()))
				{
					storage.removeOpenPosition(instrument, info.getId());
					notifyOnDelete(instrument);
				}
				else
				{
					storage.removeOpenPosition(instrument, info.getId());
					notifyOnChanged(instrument);
				}
			}
		}

		/**
		 * Rebuilds the storage from the provider snapshot; summary subscribers are not notified
		 * here.
		 */
		public void onRefresh()
		{
			storageClear();
			fillData();
		}
	}

	protected class OfferChangeListener implements IOfferChangeListener
	{
		public void onAdd(OfferInfo info)
		{
		}

		/**
		 * A price change alters the summaries of a tracked symbol without changing its trades, so
		 * only a change notice is sent.
		 */
		public void onChange(OfferInfo info)
		{
			String instrument = getInstrumentByOfferId(info.getOfferId());
			if ((instrument != null) && (storage.containsInstrument(instrument)))
				notifyOnChanged(instrument);
		}
	}

	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener
	{
		/**
		 * Set by ReceiveNewMessageListener_create to the manager whose storage and state this
		 * listener resets.
		 */
		protected PositionsSummaryManager owner;

		public void onNewMessageReceive(IMessage message)
		{
			// The storage is always cleared on a disconnect, but state 0 is published only when
			// the manager was loaded.
			if ((message.getType() != null) && (message.getType().equals("Disconnected")))
			{
				owner.storageClear();
				if (owner.getState().isLoaded()) {
					owner.notifyStateChange(0);
				}
			}
		}
	}

	protected class OnChangedAction implements ICommonPublisherAction
	{
		protected String instrument;
		protected IPositionsSummaryChangeListener listener;

		/**
		 * A subscriber that does not implement IPositionsSummaryChangeListener fails here with
		 * ClassCastException.
		 */
		public void setListener(Object listener)
		{
			this.listener = ((IPositionsSummaryChangeListener)listener);
		}

		public void execute()
		{
			this.listener.onChange(this.instrument);
		}
	}

	protected class OnInsertAction implements ICommonPublisherAction
	{
		protected String instrument;
		protected IPositionsSummaryChangeListener listener;

		public void setListener(Object listener)
		{
			this.listener = ((IPositionsSummaryChangeListener)listener);
		}

		public void execute()
		{
			this.listener.onAdd(this.instrument);
		}
	}

	protected class OnDeleteAction implements ICommonPublisherAction
	{
		protected String instrument;
		protected IPositionsSummaryChangeListener listener;

		public void setListener(Object listener)
		{
			this.listener = ((IPositionsSummaryChangeListener)listener);
		}

		public void execute()
		{
			this.listener.onDelete(this.instrument);
		}
	}

	/**
	 * A refresh notice names no instrument, because the whole storage was rebuilt.
	 */
	protected class OnRefreshAction implements ICommonPublisherAction
	{
		protected IPositionsSummaryChangeListener listener;

		public void setListener(Object listener)
		{
			this.listener = ((IPositionsSummaryChangeListener)listener);
		}

		public void execute()
		{
			this.listener.onRefresh();
		}
	}
}
