/*
 * Sends one subscribe or unsubscribe request over the JSON socket and waits for the reply carrying
 * the same id. execute first attaches a message listener and a state listener, then builds the
 * message through subclass hooks, records its id and sends it. Incoming nodes are parsed, and the
 * first reply with the matching id drives the callback and detaches both listeners. A socket close
 * reports an error through the callback. initBase must run before execute, because it creates the
 * listeners and stores the communicator.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.subscription;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.socket.ISocketStateChangeListener;
import com.pridaria.api.luaxstdlib.socket.SocketCommunicatorState;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.IDXFeedSubscriptionCallback;
import com.pridaria.api.transport.dxfeed.ISocketReceiveJsonListener;
import com.pridaria.api.transport.dxfeed.JsonSocketCommunicator;
import com.pridaria.api.transport.dxfeed.impl.parser.readers.DxFeedSubscriptionDataReader;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessageFactory;

public class DxFeedSubscriptionCommand {

  /**
   * Selects which hook execute uses; any other value makes execute report an error without
   * sending, while the listeners it just attached stay on until stop.
   */
  public static final int SUBSCRIBE_COMMAND = 0;
  public static final int UNSUBSCRIBE_COMMAND = 1;
	protected JsonSocketCommunicator socketCommunicator = null;
	protected IDXFeedSubscriptionCallback callback = null;
	protected IDXFeedMessageFactory dXFeedMessageFactory;
	protected int commandType;
	protected String clientId = "";
	/**
	 * Zero until execute records the id of the sent message; replies are matched against it.
	 */
	protected int requestId = 0;
	protected scheduler heartbeatScheduler;
  protected DxFeedSubscriptionCommand.SocketReceiveMessageListener socketReceiveMessageListener;
  protected DxFeedSubscriptionCommand.SocketStateChangeListener socketStateChangeListener;
  protected ILogger logger = LogManager.getLogger();

	public void initBase(
		JsonSocketCommunicator socketCommunicator,
	  IDXFeedMessageFactory dXFeedMessageFactory, 
	  IDXFeedSubscriptionCallback callback, 
		String clientId,
		int commandType
	) 
	{
		this.socketCommunicator = socketCommunicator;
		this.dXFeedMessageFactory = dXFeedMessageFactory;
		this.callback = callback;
		this.clientId = clientId;
		this.commandType = commandType;
		// Both listeners get a back reference to this command so they can call processMessage and
		// share its callback.
		socketReceiveMessageListener = new DxFeedSubscriptionCommand.SocketReceiveMessageListener();
		socketReceiveMessageListener.setBaseObject(this);
    socketStateChangeListener = new DxFeedSubscriptionCommand.SocketStateChangeListener();
    socketStateChangeListener.setBaseObject(this);
	}

	/**
	 * Listeners are attached before sending so that a reply arriving immediately after send is not
	 * missed.
	 */
	public void execute() 
	{
		socketCommunicator.subscribeJsonReceive(socketReceiveMessageListener);
		socketCommunicator.subscribeStateChange(socketStateChangeListener);
		if(commandType == SUBSCRIBE_COMMAND) {
			logger.debug("Start command 'DxFeedSubscribeCommand'");
			IDXFeedMessage dXFeedMessage = createDxFeedSubscribeMessage();
			requestId = dXFeedMessage.getId();
			socketCommunicator.send(dXFeedMessage.getMessage());
		} else if(commandType == UNSUBSCRIBE_COMMAND) {
			logger.debug("Start command 'DxFeedUnsubscribeCommand'");
			IDXFeedMessage dXFeedMessage = createDxFeedUnsubscribeMessage();
			requestId = dXFeedMessage.getId();
			socketCommunicator.send(dXFeedMessage.getMessage());
		} else {
			callback.onError("Command type " + String.valueOf(commandType) + " is not supported.");
		}
	}

	/**
	 * Detaches both listeners; needed when no matching reply ever arrives, since only a matching
	 * reply detaches them automatically.
	 */
	public void stop() 
	{
		logger.debug("Stop command 'DxFeedSubscriptionCommand'");
		socketCommunicator.unsubscribeJsonReceive(socketReceiveMessageListener);
		socketCommunicator.unsubscribeStateChange(socketStateChangeListener);
	}

	/**
	 * Subclasses override these two hooks to build the actual request; the base versions return
	 * null.
	 */
	protected IDXFeedMessage createDxFeedSubscribeMessage() 
	{
		return null;
	}

	protected IDXFeedMessage createDxFeedUnsubscribeMessage() 
	{
	  return null;
	}

	/**
	 * Nodes that the reader does not turn into subscription data, or whose id differs, are
	 * ignored, so other traffic on the shared socket passes through. Example: with requestId 7, a
	 * reply with id 5 is skipped; a reply with id 7 and successful true calls onSuccess once and
	 * then detaches both listeners, so later replies are not processed.
	 */
	protected void processMessage(jsonNode jsonNode) 
	{
		DxFeedSubscriptionDataReader dxFeedSubscriptionDataReader = new DxFeedSubscriptionDataReader();
		DxFeedSubscriptionData dxFeedSubscriptionData = dxFeedSubscriptionDataReader.read(jsonNode);
		if(dxFeedSubscriptionData != null &&
		    requestId == dxFeedSubscriptionData.getId()) 
		{
			if(callback != null) 
			{
				if(dxFeedSubscriptionData.getSuccessful()) 
				{
					callback.onSuccess();
				} 
				else 
				{
					callback.onError(dxFeedSubscriptionData.getError());
				}
			}
			socketCommunicator.unsubscribeJsonReceive(socketReceiveMessageListener);
			socketCommunicator.unsubscribeStateChange(socketStateChangeListener);
		}
	}

	/**
	 * Reports every closed-state notification as an error until the command detaches, appending
	 * the underlying error message when the state carries one.
	 */
	protected class SocketStateChangeListener
	implements
	    ISocketStateChangeListener 
	{
	  public DxFeedSubscriptionCommand baseObject;

	  public void setBaseObject(DxFeedSubscriptionCommand baseObject) {
	    this.baseObject = baseObject;
	  }

	  public void onChange(SocketCommunicatorState socketCommunicatorState) {
	    if (socketCommunicatorState.isClosed()) {
	      String errorValue;
	      if (socketCommunicatorState.hasError()) {
	        IFXConnectLiteError socketConnectException = socketCommunicatorState.getError();
	        errorValue = "DXFeed connection is closed. " + socketConnectException.getMessage();
	      } else {
	        errorValue = "DXFeed connection is closed.";
	      }
	      callback.onError(errorValue);
	    }
	  }

	}

	/**
	 * Catches exception from processMessage and logs it, so a parse failure does not propagate
	 * into the socket communicator and the listener stays attached for later replies.
	 */
	protected class SocketReceiveMessageListener
	implements
	    ISocketReceiveJsonListener 
	{
		public DxFeedSubscriptionCommand baseObject;

		public void setBaseObject(DxFeedSubscriptionCommand baseObject) {
			this.baseObject = baseObject;
		}

		public void onReceive(jsonNode jsonNode) 
		{
			try 
			{
				baseObject.processMessage(jsonNode);
			} 
			catch (exception exc) 
			{
				logger.error("can not process DxFeedSubscription response: " + exc.getMessage());
			}
		}

	}

}
