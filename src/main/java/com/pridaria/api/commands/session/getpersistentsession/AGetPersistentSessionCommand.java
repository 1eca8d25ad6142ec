/*
 * Polls a server for a persistent session until a real answer, an error or a timeout ends the run.
 * execute subscribes one listener to both the real and the empty reply types, then starts a
 * scheduler whose action stops that scheduler and sends one status request through the message
 * executor. An empty reply carrying this command's request id restarts the scheduler with a delay
 * unless the deadline has passed. A real reply, a send error, an unexpected type or the passed
 * deadline unsubscribes both types and reports to status subscribers. Subclasses supply the three
 * message type names.
 */
package com.pridaria.api.commands.session.getpersistentsession;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.getpersistentsession.IGetPersistentSessionEmptyMessage;
import com.pridaria.api.entity.messages.getpersistentsession.IGetPersistentSessionMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messageexecutor.IMessageExecutorCallback;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.DateTimeParser;

import java.util.Date;

public class AGetPersistentSessionCommand
  implements ICommandWithStop
{
  /**
   * Status subscribers added through subscribeStatusChange receive the single notifySuccess or
   * notifyError that ends a run.
   */
  protected ICommandStatusPublisher publisher = new CommandStatusPublisher();
  protected scheduler pollingScheduler;
  protected ReceiveNewMessageListener receiveNewMessageListener;
  /**
   * Deadline as a Julian day number with a fractional day; set in execute and compared against on
   * each empty reply.
   */
  protected double timeoutJulian;
  /**
   * Scheduler period between polls, 300 by default.
   */
  protected int periodInMilliseconds;
  protected double timeoutInSeconds;
  protected IMessageExecutor messageExecutor;
  protected IMessageRouter messageRouter;
  protected IMessageFactory messageFactory;
  protected String temporarySession;
  protected String login;
  protected String applicationName;
  protected ITradingTerminal terminal;
  protected ITerminal priceTerminal;
  protected IRequestNumberGenerator requestNumberGenerator;
  /**
   * Set by stop and cleared by execute; a request action that is already scheduled checks it and
   * sends nothing.
   */
  protected boolean canceled;
  protected ILogger logger;
  /**
   * Used only in log text; subclass constructors overwrite it.
   */
  protected String commandName;

  public AGetPersistentSessionCommand()
  {
    this.receiveNewMessageListener = new ReceiveNewMessageListener();
    // These calls run during base construction but dispatch to the subclass overrides, so
    // overrides must not depend on subclass fields, which are not yet initialised here; without an
    // override they throw.
    this.receiveNewMessageListener.emptyMessageType = getEmptyMessageType();
    this.receiveNewMessageListener.realMessageType = getRealMessageType();
    this.periodInMilliseconds = 300;
    this.timeoutInSeconds = 60.0D;
    this.canceled = false;
    this.logger = LogManager.getLogger();
    this.commandName = "AGetPersistentSessionCommand";
    this.priceTerminal = null;
  }

  protected String getRealMessageType()
  {
    throw exception.create(0, "getRealMessageType() is not implemented");
  }

  protected String getEmptyMessageType()
  {
    throw exception.create(0, "getEmptyMessageType() is not implemented");
  }

  protected ITerminalUrl getUrl()
  {
    throw exception.create(0, "getUrl() is not implemented");
  }

  protected ITerminalUrl getTerminalUrl()
  {
    throw exception.create(0, "getUrl() is not implemented");
  }

  protected String getTransportMessageType()
  {
    throw exception.create(0, "getTransportMessageType() is not implemented");
  }

  /**
   * Requires the router, factory, executor, session and login to be set first; subscribing happens
   * before the first request so an early reply is not lost.
   */
  public void execute()
  {
    this.logger.debug("Execute command '" + this.commandName + "'");
    // Clears a cancel left by an earlier stop so the same object can run again.
    this.canceled = false;

    this.messageRouter.subscribeNewMessageReceive(getRealMessageType(), this.receiveNewMessageListener);
    this.messageRouter.subscribeNewMessageReceive(getEmptyMessageType(), this.receiveNewMessageListener);

    GetSessionStatusRequestAction getSessionStatusRequestAction = new GetSessionStatusRequestAction();
    getSessionStatusRequestAction.emptyMessageType = getEmptyMessageType();
    getSessionStatusRequestAction.realMessageType = getRealMessageType();
    getSessionStatusRequestAction.transportMessageType = getTransportMessageType();
    this.pollingScheduler = scheduler.create(this.periodInMilliseconds, getSessionStatusRequestAction);

    Date currentTime = stdlib.nowutc();

    this.logger.debug("!TMT! start timeout at: " + DateTimeParser.toShortIso(currentTime));
    this.timeoutJulian = stdlib.toJdn(currentTime);
    this.logger.debug("!TMT! julian now: " + String.valueOf(this.timeoutJulian));
    // Adds the timeout as a fraction of a day: 60 / 86400 ≈ 0.000694, so a start at JDN 2460000.5
    // gives a deadline of about 2460000.500694.
    this.timeoutJulian += this.timeoutInSeconds / 86400.0D;
    this.logger.debug("!TMT! julian timeout at: " + String.valueOf(this.timeoutJulian));

    // Runs the request action at once instead of after the first period.
    this.pollingScheduler.startImmediately();
  }

  public void subscribeStatusChange(ICommandStatusListener commandStatusListener)
  {
    this.publisher.subscribe(commandStatusListener);
  }

  public void unsubscribeStatusChange(ICommandStatusListener commandStatusListener)
  {
    this.publisher.unsubscribe(commandStatusListener);
  }

  /**
   * Sets the flag before stopping the scheduler so a request action that fires concurrently
   * returns without sending, then cancels the executor's in-flight send.
   */
  public void stop()
  {
    this.logger.debug("Stop command '" + this.commandName + "'");
    this.canceled = true;
    this.pollingScheduler.stop();
    this.messageExecutor.cancel();
  }

  protected class ReceiveNewMessageListener
    implements IReceiveNewMessageListener
  {
    public String emptyMessageType;
    public String realMessageType;

    protected ReceiveNewMessageListener()
    {
    }

    /**
     * Dispatches on the message type; a null type falls through to the last branch and ends the
     * command as unexpected.
     */
    public void onNewMessageReceive(IMessage message)
    {
      AGetPersistentSessionCommand.this.logger.debug(AGetPersistentSessionCommand.this.commandName + ". Receive message: " + message.getType());

      if ((message.getType() != null) && (message.getType().equals(this.realMessageType)))
      {
        IGetPersistentSessionMessage getPersistentSessionMessage = (IGetPersistentSessionMessage)message;
        // Replies to other sessions' requests are ignored and leave both subscriptions in place.
        if (!isMyRequestId(getPersistentSessionMessage.getRequestId()))
          return;

        // Both types are unsubscribed before notifying so no later reply reaches this listener
        // after the result is published.
        AGetPersistentSessionCommand.this.messageRouter.unsubscribeNewMessageReceive(this.realMessageType, AGetPersistentSessionCommand.this.receiveNewMessageListener);
        AGetPersistentSessionCommand.this.messageRouter.unsubscribeNewMessageReceive(this.emptyMessageType, AGetPersistentSessionCommand.this.receiveNewMessageListener);

        String error = getPersistentSessionMessage.getError();
        // A non-null error takes precedence over the payload; otherwise the whole message is
        // passed on as the success result.
        if (error != null)
          AGetPersistentSessionCommand.this.publisher.notifyError(error);
        else
          AGetPersistentSessionCommand.this.publisher.notifySuccess(message);
      }
      else if ((message.getType() != null) && (message.getType().equals(this.emptyMessageType)))
      {
        if (!isMyRequestId(((IGetPersistentSessionEmptyMessage)message).getRequestId()))
          return;

        Date realCurrentTime = stdlib.nowutc();
        double currentJulian = stdlib.toJdn(realCurrentTime);
        // The deadline is checked only when an empty reply arrives, so the timeout is reported up
        // to one poll round trip after it actually passed.
        if (currentJulian > AGetPersistentSessionCommand.this.timeoutJulian)
        {
          AGetPersistentSessionCommand.this.logger.debug("!TMT! timeout happened at: " + DateTimeParser.toShortIso(realCurrentTime));
          AGetPersistentSessionCommand.this.logger.debug("!TMT! julian happened: " + String.valueOf(currentJulian));
          AGetPersistentSessionCommand.this.logger.debug("!TMT! julian timeout was set: " + String.valueOf(AGetPersistentSessionCommand.this.timeoutJulian));

          AGetPersistentSessionCommand.this.messageRouter.unsubscribeNewMessageReceive(this.realMessageType, AGetPersistentSessionCommand.this.receiveNewMessageListener);
          AGetPersistentSessionCommand.this.messageRouter.unsubscribeNewMessageReceive(this.emptyMessageType, AGetPersistentSessionCommand.this.receiveNewMessageListener);
          AGetPersistentSessionCommand.this.publisher.notifyError("Persistent session receiving timeout");
          return;
        }

        // Schedules the next poll; because invoke stopped the scheduler, only this call keeps
        // polling going.
        AGetPersistentSessionCommand.this.pollingScheduler.startWithDelay();
      }
      else
      {
        AGetPersistentSessionCommand.this.messageRouter.unsubscribeNewMessageReceive(this.realMessageType, AGetPersistentSessionCommand.this.receiveNewMessageListener);
        AGetPersistentSessionCommand.this.messageRouter.unsubscribeNewMessageReceive(this.emptyMessageType, AGetPersistentSessionCommand.this.receiveNewMessageListener);
        AGetPersistentSessionCommand.this.publisher.notifyError("Unexpected message type: " + message.getType());
      }
    }

    protected boolean isMyRequestId(String requestId)
    {
      // True only when requestId begins with the temporary session followed by a dash: for session
      // "abc", "abc-7" gives index 0 and matches, while "xabc-7" gives 1 and does not.
      return stdlib.indexOf(requestId, AGetPersistentSessionCommand.this.temporarySession + "-", false) == 0;
    }
  }

  protected class GetSessionStatusRequestAction
    implements action
  {
    public String transportMessageType;
    public String emptyMessageType;
    public String realMessageType;

    protected GetSessionStatusRequestAction()
    {
    }

    /**
     * Runs as a one-shot: it stops the scheduler first so the period does not fire again while a
     * request is in flight.
     */
    public void invoke()
    {
      // Null before execute has assigned the scheduler.
      if (AGetPersistentSessionCommand.this.pollingScheduler == null)
      {
        return;
      }
      AGetPersistentSessionCommand.this.pollingScheduler.stop();

      if (AGetPersistentSessionCommand.this.canceled)
      {
        return;
      }
      // Each poll builds a new request from the session, login, both terminals and the subclass's
      // transport type.
      ITransportMessage message = AGetPersistentSessionCommand.this.messageFactory.createSessionStatusRequestMessage(AGetPersistentSessionCommand.this.temporarySession, AGetPersistentSessionCommand.this.login, AGetPersistentSessionCommand.this.terminal, AGetPersistentSessionCommand.this.priceTerminal, this.transportMessageType, AGetPersistentSessionCommand.this.requestNumberGenerator);
      MessageExecutorCallback messageExecutorCallback = new MessageExecutorCallback();
      messageExecutorCallback.emptyMessageType = this.emptyMessageType;
      messageExecutorCallback.realMessageType = this.realMessageType;
      // A new callback per send carries the type names it needs to unsubscribe if the send fails.
      AGetPersistentSessionCommand.this.messageExecutor.execute(message, messageExecutorCallback);
    }
  }

  protected class MessageExecutorCallback
    implements IMessageExecutorCallback
  {
    public String realMessageType;
    public String emptyMessageType;

    public MessageExecutorCallback()
    {
    }

    public void onSuccessSent()
    {
      AGetPersistentSessionCommand.this.logger.debug("Message '" + AGetPersistentSessionCommand.this.commandName + "' successfully sent");
    }

    /**
     * A send failure ends the run: invoke has already stopped the scheduler, so after
     * unsubscribing nothing sends again and the error text goes to subscribers.
     */
    public void onError(String errorMessage)
    {
      AGetPersistentSessionCommand.this.logger.error("Send message '" + AGetPersistentSessionCommand.this.commandName + "' failed: " + errorMessage);

      AGetPersistentSessionCommand.this.messageRouter.unsubscribeNewMessageReceive(this.realMessageType, AGetPersistentSessionCommand.this.receiveNewMessageListener);
      AGetPersistentSessionCommand.this.messageRouter.unsubscribeNewMessageReceive(this.emptyMessageType, AGetPersistentSessionCommand.this.receiveNewMessageListener);
      AGetPersistentSessionCommand.this.publisher.notifyError(errorMessage);
    }
  }
}
