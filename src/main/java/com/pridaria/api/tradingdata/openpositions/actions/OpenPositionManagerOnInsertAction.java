/*
 * Publisher action that delivers one captured new-position notification to a single listener's
 * onAdd callback.
 */
package com.pridaria.api.tradingdata.openpositions.actions;

import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.pridaria.api.service.publisher.ICommonPublisherAction;

public class OpenPositionManagerOnInsertAction implements ICommonPublisherAction
{

	protected IOpenPositionChangeListener listener;
	protected OpenPositionInfo openPositionInfo;
	
	/**
	 * Captures the position info now; setListener must be called before execute, or execute throws
	 * a NullPointerException.
	 */
	public static ICommonPublisherAction create(OpenPositionInfo openPositionInfo)
	{
		OpenPositionManagerOnInsertAction action = new OpenPositionManagerOnInsertAction();
		action.openPositionInfo = openPositionInfo;
		
		return action;
	}
	
	/**
	 * The cast fails with a ClassCastException for anything but an IOpenPositionChangeListener.
	 */
	public void setListener(Object listener)
	{
		this.listener = (IOpenPositionChangeListener)listener;
	}

	public void execute()
	{
		this.listener.onAdd(this.openPositionInfo);
	}
}
