/*
 * Builds the GetAccountCommissions request for a batch of account and offer ids by handing command
 * 169 and that message type to the shared buildWithCommand along with all the caller's arguments.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

import java.util.Date;

public class PdasGetAccountCommissionsRequestMessage extends APdasBatchByAcctAndOffersRequestMessage
{
  public ITransportMessage build(ISession session, String[] accountIds, String[] offerIds, IRequestNumberGenerator requestNumberGenerator, Date creationTime)
  {
    return buildWithCommand(session, accountIds, offerIds, requestNumberGenerator, creationTime, "169", "GetAccountCommissions");
  }
}
