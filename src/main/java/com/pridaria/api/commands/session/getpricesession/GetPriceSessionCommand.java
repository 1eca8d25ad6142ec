/*
 * Configures the persistent-session poll for price sessions by naming the empty reply, real reply
 * and outgoing status request types.
 */
package com.pridaria.api.commands.session.getpricesession;

import com.pridaria.api.commands.session.getpersistentsession.AGetPersistentSessionCommand;

public class GetPriceSessionCommand extends AGetPersistentSessionCommand
{
  public GetPriceSessionCommand()
  {
    // Runs after the base constructor, which has already read the type names below, so only the
    // log name changes here.
    this.commandName = "GetPriceSessionCommand";
  }

  protected String getEmptyMessageType()
  {
    return "GetEmptyPriceSession";
  }

  protected String getRealMessageType()
  {
    return "GetPriceSession";
  }

  protected String getTransportMessageType()
  {
    return "GetPriceSessionStatus";
  }
}
