package com.pridaria.api.service.publisher;

/**
 * Per-listener work: setListener picks the target, then execute runs it.
 */
public interface ICommonPublisherAction {
	
	public void setListener( Object listener );
	public void execute();
	
}
