/*
 * Contract for registering and removing state-change listeners and for announcing a new
 * data-manager state to those registered.
 */
package com.pridaria.api.tradingdata.publisher;

import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;

public interface IDataManagerStatePublisher {
	
	public void subscribe(IDataManagerStateChangeListener l);
	public void unsubscribe(IDataManagerStateChangeListener l);
	public void notifyStateChange(IDataManagerState state);
	
}
