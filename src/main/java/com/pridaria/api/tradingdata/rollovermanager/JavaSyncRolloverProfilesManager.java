/*
 * Wraps another IRolloverProfilesManager and runs every interface call inside a synchronized block
 * on a lock object passed in by the caller. Each method holds the lock only while forwarding to
 * the wrapped manager, and returns its result unchanged. As a result, all callers that share the
 * same lock object are serialized with one another.
 */
package com.pridaria.api.tradingdata.rollovermanager;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverProfilesManager;

public class JavaSyncRolloverProfilesManager implements IRolloverProfilesManager 
{
	private final IRolloverProfilesManager manager;
	/**
	 * Supplied by the caller rather than created here, so any code outside this wrapper that
	 * synchronizes on the same object is also excluded while these calls run.
	 */
	private final Object dataAccessMutex;
	
	public JavaSyncRolloverProfilesManager(IRolloverProfilesManager manager, Object dataAccessMutex) {
		super();
		this.manager = manager;
		this.dataAccessMutex = dataAccessMutex;
	}

	@Override
	public double getRolloverBuy(Instrument instrument, Account account) {
		synchronized (dataAccessMutex) {
			return manager.getRolloverBuy(instrument, account);
		}
	}
	
	@Override
	public double getRolloverSell(Instrument instrument, Account account) {
		synchronized (dataAccessMutex) {
			return manager.getRolloverSell(instrument, account);
		}
	}
	
	@Override
	public void subscribeStateChange(IDataManagerStateChangeListener listener) {
		synchronized (dataAccessMutex) {
			manager.subscribeStateChange(listener);
		}
	}
	
	@Override 
	public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
		synchronized (dataAccessMutex) {
			manager.unsubscribeStateChange(listener);
		}
	}

	@Override
	public IDataManagerState getState() {
		synchronized (dataAccessMutex) {
			return manager.getState();
		}
	}
	
	@Override
	public void refresh() {
		synchronized (dataAccessMutex) {
			manager.refresh();
		}
	}
}
