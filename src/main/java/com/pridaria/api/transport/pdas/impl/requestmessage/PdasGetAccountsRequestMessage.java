/*
 * Supplies command 5 and the GetAccounts message type to the shared get-data request builder.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

public class PdasGetAccountsRequestMessage extends APdasGetDataRequestMessage
{
  protected String getCommand()
  {
    return "5";
  }

  protected String getTransportMessageType()
  {
    return "GetAccounts";
  }
}
