/*
 * Fans received time-series arrays out to IDXFeedReceiveTimeSeriesListener subscribers through a
 * CommonPublisher. notifyReceivedTimeSeries wraps the array in one action object and hands it to
 * the publisher. The action's execute calls the listener set through setListener, so setListener
 * has to run first: the listener field starts as null.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.receivetimeseries;

import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.transport.dxfeed.IDXFeedReceiveTimeSeriesListener;
import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;

public class DxFeedReceiveTimeSeriesPublisher {

	protected CommonPublisher publisher = new CommonPublisher();

	/**
	 * Packs the array into an action; the same array reference is stored, not a copy.
	 */
	protected ICommonPublisherAction ReceivedTimeSeriesAction_create(DXFeedTimeSeria[] dXFeedTimeSeria) 
	{
		ReceivedTimeSeriesAction receivedTimeSeriesAction = new ReceivedTimeSeriesAction();
		receivedTimeSeriesAction.dXFeedTimeSeries = dXFeedTimeSeria;
		return receivedTimeSeriesAction;
	}
	
	public void subscribe(IDXFeedReceiveTimeSeriesListener receiveTimeSeriesListener) {
		publisher.subscribe(receiveTimeSeriesListener);
	}

	public void unsubscribe(IDXFeedReceiveTimeSeriesListener receiveTimeSeriesListener) {
		publisher.unsubscribe(receiveTimeSeriesListener);
	}

	public void notifyReceivedTimeSeries(DXFeedTimeSeria[] dXFeedTimeSeria) 
	{
		publisher.notifyAction(ReceivedTimeSeriesAction_create(dXFeedTimeSeria));
	}

	/**
	 * Carries one batch and the listener it is delivered to.
	 */
	protected class ReceivedTimeSeriesAction implements ICommonPublisherAction 
	{

		protected DXFeedTimeSeria[] dXFeedTimeSeries;
		protected IDXFeedReceiveTimeSeriesListener listener;
		
		public void setListener(Object listener) 
		{
			// Casts unconditionally, so passing anything other than an
			// IDXFeedReceiveTimeSeriesListener raises ClassCastException here.
			this.listener = (IDXFeedReceiveTimeSeriesListener)listener;
		}

		public void execute() 
		{
			listener.onTimeSeriesReceived(dXFeedTimeSeries);
		}

	}

}
