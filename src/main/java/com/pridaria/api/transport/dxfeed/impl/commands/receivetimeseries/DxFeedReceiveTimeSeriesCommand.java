/*
 * Forwards time-series data arriving on a JSON socket to subscribed listeners. Once the socket
 * reports a clean open state, onChange attaches the inner message listener. From then on, each
 * incoming JSON node is parsed into DXFeedTimeSeria entries and any non-empty batch is handed to
 * the publisher, which fans it out to registered listeners. stop detaches the message listener.
 * Only create sets socketCommunicator, so onChange and stop need an instance built through it.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.receivetimeseries;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.socket.ISocketStateChangeListener;
import com.pridaria.api.luaxstdlib.socket.SocketCommunicatorState;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.IDXFeedReceiveTimeSeriesListener;
import com.pridaria.api.transport.dxfeed.ISocketReceiveJsonListener;
import com.pridaria.api.transport.dxfeed.JsonSocketCommunicator;
import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;
import com.pridaria.api.transport.dxfeed.impl.parser.readers.dxfeedtimeseriesdatareader.DxFeedTimeSeriesDataReader;

public class DxFeedReceiveTimeSeriesCommand
implements
    ISocketStateChangeListener 
{

	/**
	 * Assigned only by create and used to attach and detach the message listener.
	 */
	protected JsonSocketCommunicator socketCommunicator = null;
	/**
	 * One listener instance per command, so the object passed to unsubscribeJsonReceive in stop is
	 * the same one attached in onChange.
	 */
	protected SocketReceiveMessageListener socketReceiveMessageListener = new SocketReceiveMessageListener();
	protected DxFeedReceiveTimeSeriesPublisher dxFeedReceiveTimeSeriesPublisher = new DxFeedReceiveTimeSeriesPublisher();
	protected ILogger logger = LogManager.getLogger();

	/**
	 * A fresh reader parses each message. Empty result arrays are dropped, so listeners only ever
	 * see batches with at least one entry. A reader failure of type exception is logged and the
	 * message is skipped rather than rethrown to the socket.
	 */
	protected void processMessage(jsonNode jsonNode) 
	{
		DxFeedTimeSeriesDataReader dxFeedTimeSeriesDataReader = new DxFeedTimeSeriesDataReader();
		try 
		{
			DXFeedTimeSeria[] dXFeedTimeSeries = dxFeedTimeSeriesDataReader.read(jsonNode);
			if(dXFeedTimeSeries.length > 0) 
			{
				dxFeedReceiveTimeSeriesPublisher.notifyReceivedTimeSeries(dXFeedTimeSeries);
			}
		} 
		catch (exception exc) 
		{
			logger.error("can not process DxFeedReceiveTimeSeriesCommand response: " + exc.getMessage());
		}
	}

	public void subscribe(IDXFeedReceiveTimeSeriesListener dxFeedReceiveTimeSeriesListener) 
	{
		dxFeedReceiveTimeSeriesPublisher.subscribe(dxFeedReceiveTimeSeriesListener);
	}

	public void unsubscribe(IDXFeedReceiveTimeSeriesListener dxFeedReceiveTimeSeriesListener) 
	{
		dxFeedReceiveTimeSeriesPublisher.unsubscribe(dxFeedReceiveTimeSeriesListener);
	}

	public void stop() 
	{
		socketCommunicator.unsubscribeJsonReceive(socketReceiveMessageListener);
	}

	/**
	 * Only an open state without an error attaches the listener; closed or errored states do
	 * nothing here. Each qualifying notification calls subscribeJsonReceive again with the same
	 * listener instance.
	 */
	public void onChange(SocketCommunicatorState socketCommunicatorState) 
	{
		if(socketCommunicatorState.isOpen() &&
		    !socketCommunicatorState.hasError()) 
		{
			socketCommunicator.subscribeJsonReceive(socketReceiveMessageListener);
		}
	}

	public static DxFeedReceiveTimeSeriesCommand create(JsonSocketCommunicator socketCommunicator) 
	{
		DxFeedReceiveTimeSeriesCommand dxFeedReceiveTimeSeriesCommand = 
		    new DxFeedReceiveTimeSeriesCommand();
		dxFeedReceiveTimeSeriesCommand.socketCommunicator = socketCommunicator;
		return dxFeedReceiveTimeSeriesCommand;
	}

	/**
	 * Delegates each received node to the enclosing command's processMessage.
	 */
	protected class SocketReceiveMessageListener
	implements
	    ISocketReceiveJsonListener 
	{

		public void onReceive(jsonNode jsonNode) 
		{
			processMessage(jsonNode);
		}

	}

}
