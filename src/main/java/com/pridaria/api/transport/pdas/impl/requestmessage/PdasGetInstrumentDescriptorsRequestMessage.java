/*
 * Supplies command 166 and the GetInstrumentDescriptors message type to the shared get-data
 * request builder.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

public class PdasGetInstrumentDescriptorsRequestMessage extends APdasGetDataRequestMessage
{
  protected String getCommand()
  {
    return "166";
  }

  protected String getTransportMessageType()
  {
    return "GetInstrumentDescriptors";
  }
}
