/*
 * Contract for broadcasting a command's outcome (success with a message, error text or
 * cancellation) to registered status listeners.
 */
package com.pridaria.api.commands.publisher;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.entity.messages.IMessage;

public interface ICommandStatusPublisher {

	public void subscribe(ICommandStatusListener listener);
	
	public void unsubscribe(ICommandStatusListener listener);
	
	public void notifySuccess(IMessage message);
	
	public void notifyError(String error);
	
	public void notifyCancel();
}
