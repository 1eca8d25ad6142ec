/*
 * Publisher action that delivers one captured position-change notification to a single listener's
 * onChange callback.
 */
package com.pridaria.api.tradingdata.openpositions.actions;

import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.pridaria.api.service.publisher.ICommonPublisherAction;

public class OpenPositionManagerOnChangedAction implements ICommonPublisherAction
{

	protected IOpenPositionChangeListener listener;
	protected OpenPositionInfo openPositionInfo;
	
	/**
	 * Captures the position info now; setListener must be called before execute, or execute throws
	 * a NullPointerException.
	 */
	public static ICommonPublisherAction create(OpenPositionInfo openPositionInfo)
	{
		OpenPositionManagerOnChangedAction action = new OpenPositionManagerOnChangedAction();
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
		this.listener.onChange(this.openPositionInfo);
	}
}
