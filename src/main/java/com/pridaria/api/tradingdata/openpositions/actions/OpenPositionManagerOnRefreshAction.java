/*
 * Publisher action that tells one listener to reload through onRefresh; it carries no position
 * data.
 */
package com.pridaria.api.tradingdata.openpositions.actions;

import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.pridaria.api.service.publisher.ICommonPublisherAction;

public class OpenPositionManagerOnRefreshAction implements ICommonPublisherAction
{

	protected IOpenPositionChangeListener listener;
	
	public static ICommonPublisherAction create()
	{
		OpenPositionManagerOnRefreshAction action = new OpenPositionManagerOnRefreshAction();
		
		return action;
	}
	
	public void setListener(Object listener)
	{
		this.listener = (IOpenPositionChangeListener)listener;
	}

	/**
	 * setListener must have been called first; otherwise the listener field is null here.
	 */
	public void execute()
	{
		this.listener.onRefresh();
	}
}
