/*
 * Wraps another leverage profiles manager so that each interface call runs inside a synchronized
 * block on a caller-supplied mutex, serializing it with any other code that locks the same object.
 * Each method only delegates under the lock. The lock is not held for later calls made on returned
 * objects, such as the used margin provider.
 */
package com.pridaria.api.tradingdata.leverageprofilesmanager;

import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.ILeverageProfilesManager;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.IUsedMarginProvider;

public class JavaSyncLeverageProfilesManager implements ILeverageProfilesManager
{

	/**
	 * Passing the same instance to several wrappers makes their calls mutually exclusive.
	 */
	private final Object dataAccessMutex;

	private final ILeverageProfilesManager manager;

	public JavaSyncLeverageProfilesManager(ILeverageProfilesManager manager, Object dataAccessMutex)
	{
		this.manager = manager;
		this.dataAccessMutex = dataAccessMutex;
	}

	public IUsedMarginProvider getUsedMarginProvider() {
		synchronized (dataAccessMutex) {
			return manager.getUsedMarginProvider();
		}
	}

	public void subscribeStateChange(IDataManagerStateChangeListener listener) {
		synchronized (dataAccessMutex) {
			manager.subscribeStateChange(listener);
		}
	}

	public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
		synchronized (dataAccessMutex) {
			manager.unsubscribeStateChange(listener);
		}
	}

	public IDataManagerState getState() {
		synchronized (dataAccessMutex) {
			return manager.getState();
		}
	}

	public void refresh() {
		synchronized (dataAccessMutex) {
			manager.refresh();
		}
	}

}
