package com.pridaria.api.service.messagerouter;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.lockedmessage.ILockedMessage;

/**
 * 
 * This helper should be used by storages till temporary approach usage.
 * 
 * "Locked" messages are used in the lua API for accounts locking till accounts loading.
 * (to "synchronyze" complex methods call before accounts loaded).
 * The wrapped message is extracted and published again through the router.
 *
 */
public class TemporaryLockedMessageHandler {

	protected IMessageRouter messageRouter;
	
	/**
	 * Returns nothing: the listener subscribed on the router is the only reference that keeps this
	 * handler reachable.
	 */
	public static void create(IMessageRouter messageRouter) {
		TemporaryLockedMessageHandler obj = new TemporaryLockedMessageHandler();
		obj.messageRouter = messageRouter;
		obj.setMessageReceiver();
	}
	
	protected void setMessageReceiver() {

		messageRouter.subscribeNewMessageReceive( "LockedMessage", new ReceiveNewMessageListener() );
		
	}
	
	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

		public void onNewMessageReceive(IMessage message) {
			
			if( message.getType() == null || !message.getType().equals( "LockedMessage" ) ) return;
			
			IMessage[] msgs = new IMessage[] { ( (ILockedMessage) message ).getMessage() };
			
			// Unlike 'JavaSyncDataAccessLockedMessageHandler', the unwrapped message is
			// republished without holding any mutex.
			messageRouter.publishNewMessage( msgs );
		}
		
	}
}
