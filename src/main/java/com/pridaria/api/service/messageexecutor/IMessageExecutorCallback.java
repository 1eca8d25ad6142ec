/*
 * Outcome of an executor run: sent successfully, or an error text.
 */
package com.pridaria.api.service.messageexecutor;

public interface IMessageExecutorCallback {

	public void onSuccessSent();
	public void onError(String errorMessage);
	
}
