/*
 * Holds one outgoing request as a type, a URL and an XML body, which the static create method sets
 * in one step; the getters only return them.
 */
package com.pridaria.api.transport.pdas.impl;

import com.pridaria.api.transport.ITransportMessage;

public class PdasTransportMessage
  implements ITransportMessage
{
  protected String type;
  protected String url;
  protected String xmlBody;

  public String getXmlBody()
  {
    return this.xmlBody;
  }

  public String getUrl()
  {
    return this.url;
  }

  @Override
  public String getType()
  {
    return this.type;
  }

  public static PdasTransportMessage create(String type, String url, String xmlBody)
  {
    PdasTransportMessage message = new PdasTransportMessage();
    message.type = type;
    message.url = url;
    message.xmlBody = xmlBody;
    return message;
  }
}
