/*
 * Builds one batched close-position request for a symbol, with one group per position descriptor,
 * and wraps the serialized batch in a "CloseOrder" transport message. buildMessage creates the
 * batch header and list, then calls creatCloseGroup once per descriptor. Each group carries its
 * own name/value parameter list. Request ids come from the shared generator, so a batch of N
 * descriptors draws N + 1 numbers: one for the batch and one for each group. Groups are added in
 * descriptor order, each tagged with its 1-based position.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsForSymbolRequest;
import com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;
import com.pridaria.api.utils.DateTimeParser;

import java.util.Date;

public class PdasCloseAllPositionsForSymbolMessage
  extends APdasBatchRequestMessage
{
  /**
   * Returns a transport message whose body is the serialized batch and whose URL is derived from
   * the session's first terminal URL. A null descriptors array throws at the length check, while
   * an empty array yields a batch with an empty group list.
   */
  public ITransportMessage buildMessage(ISession session, CloseAllPositionsForSymbolRequest request, double pointSize, ClosePositionDescriptor[] descriptors, String parties, String offerId, IRequestNumberGenerator requestNumberGenerator, Date date, ITimeController timeController)
  {
    IPdasMessageFieldFactory factory = new PdasMessageFieldFactory();
    PdasMessageSerializer serializer = new PdasMessageSerializer();
    // Only the first URL is used, so an empty URL array throws ArrayIndexOutOfBoundsException
    // here.
    ITerminalUrl terminalUrl = session.getTradingTerminal().getUrls()[0];
    // The batch id has the form sessionId-number, for example "S1-7"; this draws the first number
    // from the generator before any group does.
    IPdasMessage message = APdasBatchRequestMessage.createBatchMessage(0, factory, session, date, session.getSessionId() + "-" + String.valueOf(requestNumberGenerator.getNextRequestNumber()));
    message.addChild(factory.createStringField("9028", "34"));
    IPdasMessageList closeGroups = factory.createList("9036");
    // The loop walks the descriptors in array order; with length 0 the test 0 <= -1 fails at once
    // and no group is added.
    int i = 0;
    while (i <= descriptors.length - 1)
    {
      ClosePositionDescriptor descriptor = descriptors[i];
      // group indices are 1-based
      i += 1;
      // Because i is increased first, the first descriptor gets index 1 and the third gets index
      // 3.
      IPdasMessageGroup closeGroup = creatCloseGroup(factory, session, request, pointSize, offerId, requestNumberGenerator, descriptor, parties, timeController, i);
      closeGroups.addChild(closeGroup);
    }
    // The list is attached only after every group is in it, so the serialized order follows the
    // descriptor order.
    message.addChild(closeGroups);
    message.addChild(factory.createIntField("9073", 0));
    message.addChild(factory.createStringField("SID", session.getSessionId()));
    // The transport name, URL and payload together make one request for the whole batch.
    return PdasTransportMessage.create("CloseOrder", createRequestUrl(terminalUrl), serializer.serialize(message));
  }
  
  /**
   * Builds one close group: common item fields, then a parameter list, then index and session
   * fields. Every parameter is a small group pairing a name field keyed "9017" with a value field
   * keyed "9018".
   */
  protected IPdasMessageGroup creatCloseGroup(IPdasMessageFieldFactory factory, ISession session, CloseAllPositionsForSymbolRequest request, double pointSize, String offerId, IRequestNumberGenerator requestNumberGenerator, ClosePositionDescriptor descriptor, String parties, ITimeController timeController, int index)
  {
    // Each group draws a fresh number, so group ids differ from the batch id and from each other
    // in the same sessionId-number form.
    String requestId = session.getSessionId() + "-" + String.valueOf(requestNumberGenerator.getNextRequestNumber());
    IPdasMessageGroup closeGroup = factory.createGroup();
    APdasRequestMessage.fillPdasMessageItem(closeGroup, factory, session, null, requestId);
    IPdasMessageList parameters = factory.createList("9016");
    // One variable is reused for each parameter group; each new group is created before its fields
    // are added, so no fields carry over from one parameter to the next.
    Object parameterGroup = factory.createGroup();
    ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9017", "AcctID"));
    ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9018", request.getAcctId()));
    parameters.addChild((IPdasMessageGroup)parameterGroup);
    parameterGroup = factory.createGroup();
    ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9017", "OfferID"));
    ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9018", offerId));
    parameters.addChild((IPdasMessageGroup)parameterGroup);
    parameterGroup = factory.createGroup();
    ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9017", "BuySell"));
    ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9018", descriptor.getBuySell()));
    parameters.addChild((IPdasMessageGroup)parameterGroup);
    // The custom id is sent only when it is non-null and has positive length; an empty string adds
    // nothing.
    if ((request.getCustomId() != null) && (stdlib.len(request.getCustomId()) > 0))
    {
      parameterGroup = factory.createGroup();
      ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9017", "QTXT"));
      ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9018", request.getCustomId()));
      parameters.addChild((IPdasMessageGroup)parameterGroup);
    }
    // The time-in-force value is sent under the name "GTC", whatever the value itself is.
    if ((request.getTimeInForce() != null) && (stdlib.len(request.getTimeInForce()) > 0))
    {
      parameterGroup = factory.createGroup();
      ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9017", "GTC"));
      ((IPdasMessageGroup)parameterGroup).addChild(factory.createStringField("9018", request.getTimeInForce()));
      parameters.addChild((IPdasMessageGroup)parameterGroup);
      // An expiry is added only when time in force is exactly "GTD", and only inside the block
      // above, so it never appears without a time-in-force entry.
      if ((request.getTimeInForce() != null) && (request.getTimeInForce().equals("GTD")))
      {
        IPdasMessageGroup expireGroup = factory.createGroup();
        expireGroup.addChild(factory.createStringField("9017", "EXPIRE_DT"));
        // The expiration date is converted to server time before formatting, so the sent string
        // reflects the server clock rather than the local one.
        expireGroup.addChild(factory.createStringField("9018", DateTimeParser.toDateTimeString(timeController.toServerTime(request.getExpirationDate()))));
        parameters.addChild(expireGroup);
      }
    }
    // This flag is added to every group with the fixed value "Y".
    Object settingGroup = factory.createGroup();
    ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9017", "NET_QTY_FLG"));
    ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9018", "Y"));
    parameters.addChild((IPdasMessageGroup)settingGroup);
    // Rate parameters are added only when a rate range was filled in; otherwise the group carries
    // CLIENTRATE but no Rate, Rate2 or Rate3.
    if (request.isRateRangeFilled())
    {
      String rateValue;
      // A non-zero range sends a band around the client rate. Example: client rate 1.1000, range
      // 5, point size 0.0001 gives Rate2 = 1.1000 − 0.0005 = 1.0995 and Rate3 = 1.1005.
      if (request.getRateRange() != 0.0D)
      {
        settingGroup = factory.createGroup();
        ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9017", "Rate2"));
        rateValue = variantCast.castToString(variantCast.fromReal(Double.valueOf(descriptor.getClientRate() - request.getRateRange() * pointSize)));
        ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9018", rateValue));
        parameters.addChild((IPdasMessageGroup)settingGroup);
        settingGroup = factory.createGroup();
        ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9017", "Rate3"));
        rateValue = variantCast.castToString(variantCast.fromReal(Double.valueOf(descriptor.getClientRate() + request.getRateRange() * pointSize)));
        ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9018", rateValue));
        parameters.addChild((IPdasMessageGroup)settingGroup);
      }
      else
      {
        // A filled range of exactly zero sends the client rate alone as "Rate".
        settingGroup = factory.createGroup();
        ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9017", "Rate"));
        rateValue = variantCast.castToString(variantCast.fromReal(Double.valueOf(descriptor.getClientRate())));
        ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9018", rateValue));
        parameters.addChild((IPdasMessageGroup)settingGroup);
      }
    }
    // The client rate is always sent, whether or not a range was given.
    settingGroup = factory.createGroup();
    ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9017", "CLIENTRATE"));
    String clientRate = variantCast.castToString(variantCast.fromReal(Double.valueOf(descriptor.getClientRate())));
    ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9018", clientRate));
    parameters.addChild((IPdasMessageGroup)settingGroup);
    // QID repeats this group's request id, so it matches the id given to fillPdasMessageItem.
    settingGroup = factory.createGroup();
    ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9017", "QID"));
    ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9018", requestId));
    parameters.addChild((IPdasMessageGroup)settingGroup);
    // Parties is sent only when the string is non-null and non-empty.
    if ((parties != null) && (stdlib.len(parties) > 0))
    {
      settingGroup = factory.createGroup();
      ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9017", "Parties"));
      ((IPdasMessageGroup)settingGroup).addChild(factory.createStringField("9018", parties));
      parameters.addChild((IPdasMessageGroup)settingGroup);
    }
    closeGroup.addChild(parameters);
    // index is the 1-based position supplied by buildMessage.
    closeGroup.addChild(factory.createIntField("9020", index));
    closeGroup.addChild(factory.createStringField("9028", "34"));
    closeGroup.addChild(factory.createStringField("SID", session.getSessionId()));
    return closeGroup;
  }
}
