/*
 * Builds the GetLeverageProfileByAcct request for a batch of account and offer ids by handing
 * command 143 and that message type to the shared buildWithCommand along with the caller's
 * arguments.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

import java.util.Date;

public class PdasGetLeverageProfileByAcctRequestMessage extends APdasBatchByAcctAndOffersRequestMessage
{
  public ITransportMessage build(ISession session, String[] accountIds, String[] offerIds, IRequestNumberGenerator requestNumberGenerator, Date creationTime)
  {
    return buildWithCommand(session, accountIds, offerIds, requestNumberGenerator, creationTime, "143", "GetLeverageProfileByAcct");
  }
}
