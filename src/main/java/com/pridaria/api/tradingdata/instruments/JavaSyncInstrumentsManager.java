/*
 * Wraps another IInstrumentsManager and forwards every call to it unchanged while holding the lock
 * of a caller-supplied mutex object. If several wrappers are built with the same mutex, calls made
 * through any of them run one at a time. Each method takes the lock, makes exactly one call to the
 * wrapped manager and returns its result. The lock is released as soon as that call returns, so
 * returned arrays and objects are used by the caller without it.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;

public class JavaSyncInstrumentsManager implements IInstrumentsManager
{
	/**
	 * Delegate that does the real work; it is called only while dataAccessMutex is held.
	 */
	private final IInstrumentsManager manager;
	/**
	 * Monitor object shared with any other code that must not run at the same time as this
	 * manager; it is supplied by the caller rather than created here so it can be shared.
	 */
	private final Object dataAccessMutex;
	
	/**
	 * Both arguments are stored as given, with no checks; a null mutex would make every
	 * synchronized block below throw NullPointerException.
	 */
	public JavaSyncInstrumentsManager(IInstrumentsManager manager, Object dataAccessMutex)
	{
		this.manager = manager;
		this.dataAccessMutex = dataAccessMutex;
	}

	/**
	 * Only the registration call is made under the lock.
	 */
	@Override
	public void subscribeInstrumentChange(IInstrumentChangeListener listener)
	{
		synchronized (dataAccessMutex) {
			manager.subscribeInstrumentChange(listener);
		}
	}

	@Override
	public void unsubscribeInstrumentChange(IInstrumentChangeListener listener)
	{
		synchronized (dataAccessMutex) {
			manager.unsubscribeInstrumentChange(listener);
		}
	}

	/**
	 * The array is returned as the delegate produced it; the lock covers only obtaining it, not
	 * reading it afterwards.
	 */
	@Override
	public Instrument[] getAllInstruments()
	{
		synchronized (dataAccessMutex) {
			return manager.getAllInstruments();
		}
	}

	@Override
	public InstrumentDescriptor[] getAllInstrumentDescriptors()
	{
		synchronized (dataAccessMutex) {
			return manager.getAllInstrumentDescriptors();
		}
	}

	@Override
	public InstrumentDescriptor getInstrumentDescriptorBySymbol(String symbol)
	{
		synchronized (dataAccessMutex) {
			return manager.getInstrumentDescriptorBySymbol(symbol);
		}
	}

	@Override
	public InstrumentDescriptor getInstrumentDescriptorByOfferId(String offerId)
	{
		synchronized (dataAccessMutex) {
			return manager.getInstrumentDescriptorByOfferId(offerId);
		}
	}

	@Override
	public Instrument getInstrumentBySymbol(String symbol)
	{
		synchronized (dataAccessMutex) {
			return manager.getInstrumentBySymbol(symbol);
		}
	}

	@Override
	public Instrument getInstrumentByOfferId(String offerId)
	{
		synchronized (dataAccessMutex) {
			return manager.getInstrumentByOfferId(offerId);
		}
	}

	/**
	 * The callback is passed straight to the delegate under the lock, and its result reporting
	 * depends on the delegate.
	 */
	@Override
	public void subscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback)
	{
		synchronized (dataAccessMutex) {
			manager.subscribeInstruments(symbols, callback);
		}
	}

	@Override
	public void unsubscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback)
	{
		synchronized (dataAccessMutex) {
			manager.unsubscribeInstruments(symbols, callback);
		}
	}

	@Override
	public void subscribeInstrumentsAndStoreOnServer(String[] symbols, ISubscribeInstrumentsCallback callback)
	{
		synchronized (dataAccessMutex) {
			manager.subscribeInstrumentsAndStoreOnServer(symbols, callback);
		}
	}

	@Override
	public void unsubscribeInstrumentsAndStoreOnServer(String[] symbols, ISubscribeInstrumentsCallback callback)
	{
		synchronized (dataAccessMutex) {
			manager.unsubscribeInstrumentsAndStoreOnServer(symbols, callback);
		}
	}

	@Override
	public Instrument[] getSubscribedInstruments()
	{
		synchronized (dataAccessMutex) {
			return manager.getSubscribedInstruments();
		}
	}

	@Override
	public void subscribeStateChange(IDataManagerStateChangeListener listener)
	{
		synchronized (dataAccessMutex) {
			manager.subscribeStateChange(listener);
		}
	}

	@Override
	public void unsubscribeStateChange(IDataManagerStateChangeListener listener)
	{
		synchronized (dataAccessMutex) {
			manager.unsubscribeStateChange(listener);
		}
	}

	@Override
	public IDataManagerState getState()
	{
		synchronized (dataAccessMutex) {
			return manager.getState();
		}
	}

	/**
	 * Refresh runs under the same lock as every getter, so no getter call through this wrapper
	 * overlaps with it.
	 */
	@Override
	public void refresh()
	{
		synchronized (dataAccessMutex) {
			manager.refresh();
		}
	}
}
