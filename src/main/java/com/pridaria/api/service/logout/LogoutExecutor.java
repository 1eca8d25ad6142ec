/*
 * execute stops all controllers, then sends a logout command built from the current session while
 * a timeout scheduler runs alongside it. Whichever comes first, the command's success, error or
 * cancel callback or the timer, reaches CommandStatusListener.stop, which stops the timer and runs
 * the caller's finish action. The logger is taken at construction from LogManager, whose shared
 * wrapper still picks up sinks set later.
 */
package com.pridaria.api.service.logout;

import com.pridaria.api.commands.ICommand;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.controllers.controllersbreaker.IControllersBreaker;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Executing Logout command and process the result
 * Get current session object, send a logout command to server
 * and process the result.
 */
public class LogoutExecutor implements ILogoutExecutor {
    protected ICommandFactory commandFactory;
    protected ISessionProvider sessionProvider;
    protected IMessageExecutor messageExecutor;
    protected IMessageFactory messageFactory;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected ILogger logger;
    protected CommandStatusListener commandStatusListener;
    protected scheduler timeOutScheduler;
    /**
     * Delay before the logout counts as failed: 2000 ms by default, and a new value applies from
     * the next execute call.
     */
    protected int timeoutInMilliseconds;
    protected IControllersBreaker controllersBreaker;

    public LogoutExecutor() {
        logger = LogManager.getLogger();
        commandStatusListener = null;
        timeOutScheduler = null;
        timeoutInMilliseconds = 2000;
    }

    public void setTimeoutInMilliseconds(int timeoutInMillisecondsArg) {
        timeoutInMilliseconds = timeoutInMillisecondsArg;
    }

    /**
     * All collaborators must be supplied here, because execute dereferences the breaker, command
     * factory and session provider without null checks.
     */
    public static LogoutExecutor create(ICommandFactory commandFactoryArg, ISessionProvider sessionProviderArg, IMessageFactory messageFactoryArg, IMessageExecutor messageExecutorArg, IRequestNumberGenerator requestNumberGeneratorArg, IControllersBreaker controllersBreakerArg) {
        LogoutExecutor result = new LogoutExecutor();
        result.commandFactory = commandFactoryArg;
        result.sessionProvider = sessionProviderArg;
        result.messageExecutor = messageExecutorArg;
        result.requestNumberGenerator = requestNumberGeneratorArg;
        result.messageFactory = messageFactoryArg;
        result.controllersBreaker = controllersBreakerArg;
        return result;
    }

    public void execute(action finishActionArg) {
        // Each call gets a fresh listener holding its own finish action, and TimeoutAction reports
        // through whichever listener is current.
        commandStatusListener = new CommandStatusListener();
        commandStatusListener.setFinishAction(finishActionArg);

        controllersBreaker.stopAll();

        timeOutScheduler = scheduler.create(timeoutInMilliseconds, new TimeoutAction());

        ICommand command = commandFactory.createLogoutCommand(sessionProvider.getSession(), messageExecutor, messageFactory, requestNumberGenerator);
        command.subscribeStatusChange(commandStatusListener);
        // The timer starts before the command runs, so a command that finishes inside execute
        // still finds a running timer to stop.
        timeOutScheduler.startWithDelay();
        command.execute();
    }

    protected class TimeoutAction implements action {
        public void invoke() {
            // A timeout is handled as an error: it is logged as "logout.onError(): Logout timeout"
            // and then finishes the logout.
            commandStatusListener.onError("Logout timeout");
        }
    }

    protected class CommandStatusListener implements ICommandStatusListener {
        protected action finishAction;

        public void setFinishAction(action finishActionArg) {
            finishAction = finishActionArg;
        }

        public void onSuccess(IMessage responseArg) {
            stop();
        }

        public void onError(String errorDescripitonArg) {
            logger.error("logout.onError(): " + errorDescripitonArg);
            stop();
        }

        public void onCancel() {
            logger.info("logout.onCancel()");
            stop();
        }

        /**
         * Clearing finishAction before invoking it makes the action run at most once, even when a
         * late response and the timeout both arrive.
         */
        protected void stop() {
            // After the first stop the scheduler field is null, so later calls skip it.
            if (timeOutScheduler != null) {
                timeOutScheduler.stop();
                timeOutScheduler = null;
            }
            if (finishAction != null) {
                action finish = finishAction;
                finishAction = null;
                finish.invoke();
            }
        }
    }
}
