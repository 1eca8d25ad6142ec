/*
 * Fans a data-manager state change out to listeners through a CommonPublisher created in the
 * constructor. notifyStateChange wraps the state in a StateChangeAction and hands it to the
 * publisher. The action is bound to one listener through setListener and then calls that
 * listener's onStateChange with the wrapped state.
 */
package com.pridaria.api.tradingdata.publisher;

import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;

public class DataManagerStatePublisher implements IDataManagerStatePublisher {
	
	protected ICommonPublisher publisher;

	public void subscribe(IDataManagerStateChangeListener listener) {
	        publisher.subscribe(listener);
	}
	public void unsubscribe(IDataManagerStateChangeListener listener) {
	        publisher.unsubscribe(listener);
	}
	public void notifyStateChange(IDataManagerState state) {
	        ICommonPublisherAction action = StateChangeAction_create(state);
	        publisher.notifyAction(action);
	}
	
	public DataManagerStatePublisher() { 
		super();
	 
		publisher = new CommonPublisher();  
	} 
	
	protected ICommonPublisherAction StateChangeAction_create(IDataManagerState state)
	{
	   StateChangeAction obj = new StateChangeAction();
	   obj.state = state;
	   return obj;
	}
	
	/**
	 * setListener casts its argument, so it must be given an IDataManagerStateChangeListener.
	 * execute needs setListener to have been called first, or listener is still null.
	 */
	protected class StateChangeAction implements ICommonPublisherAction {
		protected IDataManagerStateChangeListener listener;
		protected IDataManagerState state; 
		
		public void setListener(Object obj) {
		        listener = (IDataManagerStateChangeListener)obj;
		}
		public void execute() {
		        listener.onStateChange(state);
		}
		
	}
}
