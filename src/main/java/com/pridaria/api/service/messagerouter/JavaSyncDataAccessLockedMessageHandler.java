package com.pridaria.api.service.messagerouter;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.lockedmessage.ILockedMessage;
import com.pridaria.api.tradingdata.accounts.AccountsStorage;

/**
 * 
 * See usefull javadoc info in the 'TemporaryLockedMessageHandler' class.
 * 
 * This helper synchronizes data access between methods calls in the wrapper and message processing.
 * For that it's need to use 'storages' constructors with additional param: 'dataAccessMutex' object.
 * 
 * This class is Java specific.
 * 
 */
public class JavaSyncDataAccessLockedMessageHandler {
	
	private final Object dataAccessMutex;
	protected IMessageRouter messageRouter;
	
	public JavaSyncDataAccessLockedMessageHandler(Object dataAccessMutex, IMessageRouter messageRouter ) {
		this.dataAccessMutex = dataAccessMutex;
		this.messageRouter = messageRouter;
		// Subscribing in the constructor makes the handler active as soon as it is built.
		setMessageReceiver();
	}
	
	protected void setMessageReceiver() {

		messageRouter.subscribeNewMessageReceive( "LockedMessage", new ReceiveNewMessageListener() );
		
	}
	
	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
		
		protected AccountsStorage storage;

		public void setStorage(AccountsStorage storage) {
			this.storage = storage;
		}

		public void onNewMessageReceive(IMessage message) {
			
			// Only 'LockedMessage' is unwrapped; any other type would fail the 'ILockedMessage'
			// cast below.
			if( message.getType() == null || !message.getType().equals( "LockedMessage" ) ) return;
			
			// The wrapped message is republished while holding the mutex. Its listeners therefore
			// run while wrapper calls on the same mutex wait.
			synchronized (dataAccessMutex) {
			
					IMessage[] msgs = new IMessage[] { ( (ILockedMessage ) message ).getMessage() };
					
					messageRouter.publishNewMessage( msgs );
				
			}
		}
		
	}
}
