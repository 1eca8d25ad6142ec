/*
 * Listener registry that applies an action object to every subscribed listener.
 */
package com.pridaria.api.service.publisher;

public interface ICommonPublisher {

	public void subscribe(Object listener);
	public void unsubscribe(Object listener);
	
	public void notifyAction( ICommonPublisherAction action );
}
