/*
 * Delivers messages to listeners registered under the message's type string. The 'listeners' map
 * holds one list per type, created on the first subscription for that type. publishNewMessage
 * looks up that list for each message and calls every listener in order. It logs library
 * exceptions so one failing listener doesn't stop the rest.
 */
package com.pridaria.api.service.messagerouter;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.service.logger.LogManager;

public class MessageRouter implements IMessageRouter {
	
	/**
	 * Maps a message type to its list of listeners; a list stays in the map even after unsubscribe
	 * empties it.
	 */
	protected string_map listeners = new string_map();
	protected ILogger logger = LogManager.getLogger();

	public void subscribeNewMessageReceive(String messageType, IReceiveNewMessageListener listener) {
		
		if( messageType == null || listener == null ) 
			throw exception.create(0, "messageType or listener is not defined");
		
		list typeListeners;
		
		if( listeners.contains(messageType) )
			typeListeners = (list)listeners.get(messageType);
		else {
			typeListeners = new list();
			listeners.set(messageType, typeListeners);
		}
		
		// Duplicates are checked by reference, so subscribing the same listener twice leaves one
		// entry.
		if( !isAlreadySubscribed(typeListeners, listener) ) typeListeners.add(listener);
	}

	
	public void unsubscribeNewMessageReceive(String messageType, IReceiveNewMessageListener listener) {
		if( messageType == null ) throw exception.create(0, "messageType is not defined");
		if( listener == null ) return;
		
		if( !listeners.contains(messageType) ) return;
		
		list typeListeners = (list)listeners.get(messageType);
		
		for (int i = 0; i <= typeListeners.length()-1; i++) {
			if( listener == typeListeners.get( i ) ) {
				typeListeners.remove(i);
				break;
			}
		}
	}

	
	public void publishNewMessage(IMessage[] messages) {
		if( messages == null ) return;
		
		for (int i = 0; i <= messages.length-1; i++) {
			IMessage message = messages[i];
			if( !listeners.contains( message.getType() ) ) continue;
			
			list typeListeners = (list)listeners.get( message.getType() );
			// Listeners are called from an array taken before the loop rather than from the list
			// itself.
			Object[] typeListeners_arr = typeListeners.toArray();
			
			for (int j = 0; j <= typeListeners_arr.length-1; j++) {
				
				IReceiveNewMessageListener listener = (IReceiveNewMessageListener)typeListeners_arr[j];
				
				try{
					listener.onNewMessageReceive( message );
				} catch(exception e) {
					logger.error("MessageRouter. 'onNewMessageReceive' for message type '"+message.getType()+"' throws: "+ e.getMessage());
				}	
			}
		}
	}
	
	protected boolean isAlreadySubscribed( list listeners, IReceiveNewMessageListener listener ) {
		
		for (int i = 0; i <= listeners.length()-1; i++) {
			if( listener == listeners.get( i ) ) return true;
		}
		
		return false;
	}
}
