/*
 * Serializes every access to a positions summary manager by wrapping it: each interface method
 * locks a caller-supplied mutex and forwards its arguments to the wrapped manager, returning that
 * manager's result unchanged. Passing one mutex object to several such wrappers makes their calls
 * mutually exclusive with one another.
 */
package com.pridaria.api.tradingdata.positionssummary;

import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryChangeListener;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;

public class JavaSyncPositionsSummaryManager implements IPositionsSummaryManager {

	private final IPositionsSummaryManager manager;
	/**
	 * The caller supplies this lock rather than it being created here, so it can be the same lock
	 * that other code holds while reading or changing shared trading data.
	 */
	private final Object dataAccessMutex;
	
	public JavaSyncPositionsSummaryManager(IPositionsSummaryManager manager, Object dataAccessMutex){
		this.manager = manager;
		this.dataAccessMutex = dataAccessMutex;
	}
	
	@Override
	public void subscribePositionsSummaryChange(
			IPositionsSummaryChangeListener positionsSummaryChangeListener) {
		synchronized (dataAccessMutex) {
			manager.subscribePositionsSummaryChange(positionsSummaryChangeListener);
		}
	}

	@Override
	public void unsubscribePositionsSummaryChange(
			IPositionsSummaryChangeListener positionsSummaryChangeListener) {
		synchronized (dataAccessMutex) {
			manager.unsubscribePositionsSummaryChange(positionsSummaryChangeListener);
		}
	}

	@Override
	public PositionsSummary getPositionsSummary(String symbol) {
		synchronized (dataAccessMutex) {
			return manager.getPositionsSummary(symbol);
		}
	}

	@Override
	public PositionsSummary[] getPositionsSummarySnapshot() {
		synchronized (dataAccessMutex) {
			// The lock covers only the forwarded call. Once the array is returned, the caller
			// reads it without holding the mutex.
			return manager.getPositionsSummarySnapshot();
		}
	}
	
	@Override
	public void subscribeStateChange(IDataManagerStateChangeListener stateChangeListener){
		synchronized (dataAccessMutex) {
			manager.subscribeStateChange(stateChangeListener);
		}
	}
	
	@Override
	public void unsubscribeStateChange(IDataManagerStateChangeListener stateChangeListener){
		synchronized (dataAccessMutex) {
			manager.unsubscribeStateChange(stateChangeListener);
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
			// A refresh holds the mutex for its whole run, so any other call on the same mutex
			// waits until it finishes.
			manager.refresh();
		}
	}

}
