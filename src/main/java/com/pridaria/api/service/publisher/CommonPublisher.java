/*
 * Keeps listeners in insertion order without duplicates and runs an action against each.
 * notifyAction hands each listener to the shared action through setListener and then calls
 * execute. The action must therefore work on the listener set just before each execute.
 */
package com.pridaria.api.service.publisher;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.logger.LogManager;

/**
 * 
 * Keeps a list of listeners and notifies each of them through an 'ICommonPublisherAction'.
 * Failures of single listeners are logged and don't stop the notification.
 *
 */
public class CommonPublisher implements ICommonPublisher {

	protected list listeners = new list();
	protected ILogger logger = LogManager.getLogger();
	
	public int length() { return listeners.length(); }
	
	public void subscribe( Object listener ) {
		try {
			// Duplicates are found by reference comparison, so equal but distinct objects are both
			// kept.
			if( !isAlreadySubscribed(listener) ) listeners.add( listener );
		} catch (exception e) {
			logger.error("Listener subscribe failed: "+ e.getMessage());
		}
	}
	
	public void unsubscribe( Object listener ) {
		try {
			for (int i = 0; i <= listeners.length()-1; i++) {
				// Removes only the first reference match; an unknown listener is ignored.
				if( listener == listeners.get( i ) ) {
					listeners.remove(i);
					break;
				}
			}
		} catch (exception e) {
			logger.error("Listener unsubscribe failed: "+ e.getMessage());
		}
	}
	
	public void notifyAction( ICommonPublisherAction action ) {
		
		Object[] listeners_arr = listeners.toArray();
		
		for (int i = 0; i <= listeners_arr.length-1; i++) {
			Object listener = listeners_arr[i];
			
			action.setListener(listener);
			// A failure is logged and the loop goes on; only the library 'exception' type is
			// caught.
			try { action.execute(); } catch (exception e) {
				logger.error("Listener failed: "+ e.getMessage());
			}
		}
	}

	protected boolean isAlreadySubscribed( Object listener ) {
		
		for (int i = 0; i <= listeners.length()-1; i++) {
			if( listener == listeners.get( i ) ) return true;
		}
		
		return false;
	}
}
