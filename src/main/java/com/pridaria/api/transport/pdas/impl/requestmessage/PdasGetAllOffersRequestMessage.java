/*
 * Builds a GetAllOffers request for a set of offer ids. localBuild stores the ids and request
 * number, then delegates to the inherited build. The overrides supply command 9, the message type,
 * the stored number and one offer-ids group.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.utils.MessageBuilder;

import java.util.Date;

public class PdasGetAllOffersRequestMessage extends APdasGetDataRequestMessage
{
  protected String[] offerIds;
  protected int requestNumber;

  public ITransportMessage localBuild(String[] offerIds, ISession session, int requestNumber, Date creationTime)
  {
    this.offerIds = offerIds;
    this.requestNumber = requestNumber;
    // The stored fields change on every call, and unlike the instruments request this passes the
    // inherited requestNumberGenerator field to build rather than null.
    return super.build(session, this.requestNumberGenerator, creationTime);
  }

  protected int getRequestNumber()
  {
    return this.requestNumber;
  }

  protected IPdasMessageGroup[] getAdditionalGroups(IPdasMessageFieldFactory fieldFactory)
  {
    return new IPdasMessageGroup[] { MessageBuilder.getOfferIdsGroup(fieldFactory, this.offerIds) };
  }

  protected String getCommand()
  {
    return "9";
  }

  protected String getTransportMessageType()
  {
    return "GetAllOffers";
  }
}
