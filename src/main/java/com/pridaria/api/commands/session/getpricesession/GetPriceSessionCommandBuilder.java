/*
 * Adds a setter for each dependency and setting the polling command reads, and build hands back
 * the same object as a GetPriceSessionCommand without copying or checking anything. Every setter
 * must be called before execute, since execute and the request action read these fields directly.
 */
package com.pridaria.api.commands.session.getpricesession;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class GetPriceSessionCommandBuilder extends GetPriceSessionCommand
{
  public void setPeriodInMilliseconds(int value)
  {
    this.periodInMilliseconds = value;
  }

  /**
   * Widened from int to double; a value of 0 puts the deadline at the start time, so the first
   * empty reply arriving later ends the run with a timeout.
   */
  public void setTimeoutInSeconds(int value)
  {
    this.timeoutInSeconds = value;
  }

  public void setMessageExecutor(IMessageExecutor value)
  {
    this.messageExecutor = value;
  }

  public void setMessageRouter(IMessageRouter value)
  {
    this.messageRouter = value;
  }

  public void setTemporarySession(String value)
  {
    this.temporarySession = value;
  }

  public void setLogin(String value)
  {
    this.login = value;
  }

  public void setApplicationName(String value)
  {
    this.applicationName = value;
  }

  public void setMessageFactory(IMessageFactory value)
  {
    this.messageFactory = value;
  }

  public void setTerminal(ITradingTerminal value)
  {
    this.terminal = value;
  }

  public void setPriceTerminal(ITerminal value)
  {
    // May stay null, the constructor's default; it is passed as is to the message factory.
    this.priceTerminal = value;
  }

  public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator)
  {
    this.requestNumberGenerator = requestNumberGenerator;
  }

  /**
   * Returns this, so setters called afterwards still change the returned command, including while
   * it runs.
   */
  public GetPriceSessionCommand build()
  {
    return this;
  }
}
