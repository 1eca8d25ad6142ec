/*
 * Starts a periodic test-request controller for the price session as one step of the login chain
 * built by PdasPriceTerminalController. create copies the services out of a CommandEnvironment and
 * also stores a separate callback for the test-request controller. execute checks the shared price
 * session provider, builds the controller with a 30000 ms period and that callback, starts it and
 * hands the login callback to the next step. stop shuts the controller down if one was started.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestController;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerCallback;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class TestRequestCommandExecutor implements IPriceSessionCommandExecutor {
    /**
     * This period in milliseconds is passed to createTestRequestPrices, so 30000 is 30 seconds,
     * one hundred times the rake-out step's 300 ms.
     */
    public static final int DEFAULT_PERIOD_MILLISECOND = 30000;
    /**
     * The next step; in the login chain this is the rake-out step. When it is null, this step ends
     * the chain without calling onSuccess.
     */
    protected IPriceSessionCommandExecutor priceSessionCommandExecutor = null;
    protected IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback = null;

    protected ITestRequestControllerFactory testRequestControllerFactory;
    protected ITestRequestController testRequestController = null;

    /**
     * Passed to the controller factory on each execute and kept apart from the login callback.
     * Errors that reach it are not passed to pdasPriceTerminalControllerCallback here.
     */
    protected ITestRequestControllerCallback testRequestControllerCallback = null;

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
        this.pdasPriceTerminalControllerCallback = pdasPriceTerminalControllerCallback;
        // Without a session from an earlier step, onError ends the chain and no test-request
        // controller is created.
        if (priceSessionProvider.getSession() != null) {
            // The controller is started before the successor runs, so test requests are already
            // scheduled when the rake-out step begins.
            testRequestController = testRequestControllerFactory.createTestRequestPrices(commandFactory, connectionParameters, priceSessionProvider, messageFactory, messageExecutor,  messageRouter,  requestNumberGenerator, DEFAULT_PERIOD_MILLISECOND,  priceTerminal, testRequestControllerCallback);
            testRequestController.start();

            if (priceSessionCommandExecutor != null) {
                priceSessionCommandExecutor.execute(pdasPriceTerminalControllerCallback);
            }
        }
        else {
            pdasPriceTerminalControllerCallback.onError("The pdas price session is empty.");
        }
    }

    public static TestRequestCommandExecutor create(CommandEnvironment commandEnvironment,
                                                            ICommandFactory commandFactory,
                                                            ISessionProvider priceSessionProvider,
                                                            IConnectionStatusManager connectionStatusManager,
                                                            ITerminal priceTerminal,
                                                            ITestRequestControllerFactory testRequestControllerFactory,
                                                    ITestRequestControllerCallback testRequestControllerCallback) {
        TestRequestCommandExecutor testRequestCommandExecutor = new TestRequestCommandExecutor();
        // This cast requires the environment to hold a ConnectionParameters instance. Any other
        // IConnectionParameters implementation throws ClassCastException here.
        testRequestCommandExecutor.connectionParameters = (ConnectionParameters)commandEnvironment.getConnectionParameters();
        testRequestCommandExecutor.commandFactory = commandFactory;
        testRequestCommandExecutor.messageFactory = commandEnvironment.getMessageFactory();
        testRequestCommandExecutor.requestNumberGenerator = commandEnvironment.getRequestNumberGenerator();
        testRequestCommandExecutor.messageExecutor = commandEnvironment.getMessageExecutor();
        testRequestCommandExecutor.messageRouter = commandEnvironment.getMessageRouter();
        testRequestCommandExecutor.priceSessionProvider = priceSessionProvider;
        testRequestCommandExecutor.connectionStatusManager = connectionStatusManager;
        testRequestCommandExecutor.priceTerminal = priceTerminal;
        testRequestCommandExecutor.testRequestControllerFactory = testRequestControllerFactory;
        // Stored so that each execute hands the same callback to the controller it creates.
        testRequestCommandExecutor.testRequestControllerCallback = testRequestControllerCallback;

        return testRequestCommandExecutor;
    }

    @Override
    public void stop() {
        // The controller is null when execute never ran or found no session, and then there is
        // nothing to shut down.
        if (testRequestController != null) {
            testRequestController.shutdown();
        }
    }



}
