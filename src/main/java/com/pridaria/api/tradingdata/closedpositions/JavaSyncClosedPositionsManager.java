/*
 * Wraps another closed-positions manager so that every call, including listener subscription,
 * snapshot reads, state queries and refresh, runs while holding one shared monitor object. Each
 * method locks dataAccessMutex and forwards to the wrapped manager with its arguments unchanged,
 * so these calls cannot interleave with any other code that locks the same object.
 */
package com.pridaria.api.tradingdata.closedpositions;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionChangeListener;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionsManager;

public class JavaSyncClosedPositionsManager implements IClosedPositionsManager {

	private final IClosedPositionsManager manager;
	/**
	 * The monitor comes from the caller rather than being created here, so several objects can be
	 * handed the same mutex and serialize against one another.
	 */
	private final Object dataAccessMutex;

	public JavaSyncClosedPositionsManager(IClosedPositionsManager manager, Object dataAccessMutex) {
		this.manager = manager;
		this.dataAccessMutex = dataAccessMutex;
	}

	@Override
	public void subscribeClosedPositionChange(IClosedPositionChangeListener l) {
		synchronized (dataAccessMutex) {
			manager.subscribeClosedPositionChange(l);
		}
	}

	@Override
	public void unsubscribeClosedPositionChange(IClosedPositionChangeListener l) {
		synchronized (dataAccessMutex) {
			manager.unsubscribeClosedPositionChange(l);
		}
	}

	@Override
	public ClosedPosition getClosedPosition(String closeId) {
		synchronized (dataAccessMutex) {
			return manager.getClosedPosition(closeId);
		}
	}

	@Override
	public ClosedPosition[] getClosedPositionsSnapshot() {
		synchronized (dataAccessMutex) {
			// The array is produced by the wrapped manager while the lock is held, but the lock is
			// released on return, so anything the caller does with the array afterwards runs
			// outside it.
			return manager.getClosedPositionsSnapshot();
		}
	}

	@Override
	public void subscribeStateChange(IDataManagerStateChangeListener stateChangeListener) {
		synchronized (dataAccessMutex) {
			manager.subscribeStateChange(stateChangeListener);
		}
	}

	@Override
	public void unsubscribeStateChange(IDataManagerStateChangeListener stateChangeListener) {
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
			manager.refresh();
		}
	}
}
