/*
 * Holds one parsed subscription reply: the id of the request it answers, a success flag and an
 * error text. create fills all three fields, and the subscription command compares the id with its
 * own request id before reading the flag and error.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.subscription;

import com.pridaria.api.transport.dxfeed.message.ADXFeedMessage;

public class DxFeedSubscriptionData 
extends
    ADXFeedMessage 
{

  /**
   * Channel name associated with subscription replies.
   */
  public static final String CHANNEL = "/service/sub";
	protected int id;
	protected boolean successful;
	protected String error;
	
	public String getError() {
		// Meaningful when getSuccessful is false; passed straight to the callback's onError.
		return error;
	}

	public boolean getSuccessful() {
		return successful;
	}

	public void DxFeedHandshakeData() 
	{
	  channel = CHANNEL;
	}
	
  public int getId() {
    return id;
  }
	
	public static DxFeedSubscriptionData create(
	  boolean successful,
	  int requestId,
	  String error
	) {
		DxFeedSubscriptionData subscriptionData = new DxFeedSubscriptionData();
		subscriptionData.id = requestId; 
		subscriptionData.successful = successful;
		subscriptionData.error = error;
		return subscriptionData;
	}

}
