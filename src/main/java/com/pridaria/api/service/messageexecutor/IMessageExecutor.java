/*
 * Contract for running a transport message, reporting the outcome through a callback, and
 * cancelling.
 */
package com.pridaria.api.service.messageexecutor;

import com.pridaria.api.transport.ITransportMessage;

public interface IMessageExecutor {
	
	public void execute( ITransportMessage message, IMessageExecutorCallback callback );
	
	public void cancel();

}
