/*
 * Starts a periodic rake-out controller for the price session as one step of the login chain built
 * by PdasPriceTerminalController. create copies the services out of a CommandEnvironment and
 * stores the shared price session provider. execute checks that this provider already holds a
 * session, builds the controller through rakeOutControllerFactory with a 300 ms period, starts it
 * and passes the callback to the next step. stop shuts the controller down if one was started.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutController;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class RakeOutPriceSessionCommandExecutor implements IPriceSessionCommandExecutor{
    /**
     * This fixed period in milliseconds is passed to createRakeOutPrices on every execute. It is
     * not read from connectionParameters.
     */
    public static final int DEFAULT_PERIOD_MILLISECOND = 300;
    /**
     * The next step of the chain. When it is null, this step ends the chain silently after
     * starting its controller and calls neither onSuccess nor onError.
     */
    protected IPriceSessionCommandExecutor priceSessionCommandExecutor = null;
    protected IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback = null;

    protected IRakeOutControllerFactory  rakeOutControllerFactory;
    /**
     * Null until execute finds a session, and stop relies on that to skip shutdown.
     */
    protected IRakeOutController rakeOutController = null;

    protected ConnectionParameters connectionParameters = null;
    protected ICommandFactory commandFactory = null;
    protected IMessageFactory messageFactory = null;
    protected IRequestNumberGenerator requestNumberGenerator = null;
    protected IMessageExecutor messageExecutor = null;
    protected IMessageRouter messageRouter = null;
    protected ISessionProvider priceSessionProvider = null;
    protected IConnectionStatusManager connectionStatusManager = null;
    protected ITerminal priceTerminal = null;

    @Override
    public void setSuccessor(IPriceSessionCommandExecutor priceSessionCommandExecutor) {
        this.priceSessionCommandExecutor = priceSessionCommandExecutor;
    }

    @Override
    public void execute(IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback) {
        // The callback is kept in a field but is used only within this call to report an error or
        // hand on to the successor.
        this.pdasPriceTerminalControllerCallback = pdasPriceTerminalControllerCallback;
        // The session must have been stored by an earlier step. When it is absent, onError ends
        // the chain here and no controller is created.
        if (priceSessionProvider.getSession() != null) {
            // The controller is started before the successor runs, so it is already working when
            // the success step reports the session.
            rakeOutController = rakeOutControllerFactory.createRakeOutPrices(commandFactory, connectionParameters, priceSessionProvider, messageFactory, messageExecutor,  messageRouter, connectionStatusManager, requestNumberGenerator, DEFAULT_PERIOD_MILLISECOND,  priceTerminal);
            rakeOutController.start();

            if (priceSessionCommandExecutor != null) {
                priceSessionCommandExecutor.execute(pdasPriceTerminalControllerCallback);
            }
        }
        else {
            pdasPriceTerminalControllerCallback.onError("The pdas price session is empty.");
        }
    }

    public static RakeOutPriceSessionCommandExecutor create(CommandEnvironment commandEnvironment,
                                                            ICommandFactory commandFactory,
                                                            ISessionProvider priceSessionProvider,
                                                            IConnectionStatusManager connectionStatusManager,
                                                            ITerminal priceTerminal,
                                                            IRakeOutControllerFactory rakeOutControllerFactory) {
        RakeOutPriceSessionCommandExecutor rakeOutPriceSessionCommandExecutor = new RakeOutPriceSessionCommandExecutor();
        // This cast requires the environment to hold a ConnectionParameters instance. Any other
        // IConnectionParameters implementation throws ClassCastException here.
        rakeOutPriceSessionCommandExecutor.connectionParameters = (ConnectionParameters)commandEnvironment.getConnectionParameters();
        rakeOutPriceSessionCommandExecutor.commandFactory = commandFactory;
        rakeOutPriceSessionCommandExecutor.messageFactory = commandEnvironment.getMessageFactory();
        rakeOutPriceSessionCommandExecutor.requestNumberGenerator = commandEnvironment.getRequestNumberGenerator();
        rakeOutPriceSessionCommandExecutor.messageExecutor = commandEnvironment.getMessageExecutor();
        rakeOutPriceSessionCommandExecutor.messageRouter = commandEnvironment.getMessageRouter();
        rakeOutPriceSessionCommandExecutor.priceSessionProvider = priceSessionProvider;
        rakeOutPriceSessionCommandExecutor.connectionStatusManager = connectionStatusManager;
        rakeOutPriceSessionCommandExecutor.priceTerminal = priceTerminal;
        rakeOutPriceSessionCommandExecutor.rakeOutControllerFactory = rakeOutControllerFactory;
        return rakeOutPriceSessionCommandExecutor;
    }

    @Override
    public void stop() {
        // There is nothing to shut down when execute never ran or found no session.
        if (rakeOutController != null) {
            rakeOutController.shutdown();
        }
    }
}
