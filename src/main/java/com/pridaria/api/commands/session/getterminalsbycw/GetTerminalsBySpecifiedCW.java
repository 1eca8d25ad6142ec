/*
 * Resolves a single trading terminal for a login. execute builds a HostsReceiver, asks the command
 * factory for a trading-terminals command, subscribes a listener and runs that command. The
 * listener checks the message type and then picks a terminal: one terminal is returned as it is,
 * several are matched on subId, and an empty list is an error. Known error codes from the inner
 * command become readable texts before they reach the caller's callback.
 */
package com.pridaria.api.commands.session.getterminalsbycw;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.session.getterminals.receiver.HostsReceiver;
import com.pridaria.api.commands.session.getterminals.receiver.IHostsReceiver;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.gettradingterminalsmessage.IGetTradingTerminalsMessage;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.service.logger.LogManager;

/**
 * Get terminals by sub id specified in connection parameters (cw)
 *
 */
public class GetTerminalsBySpecifiedCW implements ICommandWithStop {
    /**
     * These texts go to the callback in place of the raw INCORRECT_CONNECTION and
     * INCORRECT_CREDENTIALS codes.
     */
    public static final String INCORRECT_CONNECTION_ERROR = "Incorrect connection";
    public static final String INCORRECT_CREDENTIALS_ERROR = "Incorrect user name or password";

    protected IGetTerminalsBySpecifiedCWCallback callback;

    protected ILogger logger = LogManager.getLogger();

    protected httpCommunicator communicator;

    protected IConnectionParameters connectionParameters;
    protected String login;
    protected String tradingSystemUrl;
    protected String connection;
    protected String subId;

    protected ICommandFactory commandFactory;

    /**
     * Stays null until execute runs, so stop does nothing when called earlier.
     */
    protected ICommandWithStop tradingTerminalsCommand = null;

    /**
     * Is used for creating an instance of 'GetTerminalsBySpecifiedCW' class.
     *
     * @param commandFactory the a instance of the {@code ICommandFactory}
     * @param communicator the a instance of the {@code httpCommunicator}
     * @param connectionParameters a instance of the {@code IConnectionParameters}
     * @param login the name of user
     * @param tradingSystemUrl the url in trading system
     * @param connection the connection
     * @param subId the sub id
     * @param callback the {@code IGetTerminalsBySpecifiedCWCallback}
     * @return the instance of the {@code ICommandWithStop}
     */
    public static ICommandWithStop create(ICommandFactory commandFactory, httpCommunicator communicator,
            IConnectionParameters connectionParameters, String login, String tradingSystemUrl, String connection,
            String subId, IGetTerminalsBySpecifiedCWCallback callback) {
        // The fields are set directly because there is no constructor that takes them; an instance
        // made with new and not through create keeps them null.
        GetTerminalsBySpecifiedCW command = new GetTerminalsBySpecifiedCW();

        command.login = login;
        command.tradingSystemUrl = tradingSystemUrl;
        command.connection = connection;
        command.subId = subId;

        command.callback = callback;

        command.communicator = communicator;
        command.connectionParameters = connectionParameters;

        command.commandFactory = commandFactory;

        return command;
    }

    @Override
    public void stop() {
        if (tradingTerminalsCommand != null) {
            tradingTerminalsCommand.stop();
        }
    }

    /**
     * Status listeners are not stored; results reach only the callback passed to create.
     */
    @Override
    public void subscribeStatusChange(ICommandStatusListener listener) {

    }

    @Override
    public void unsubscribeStatusChange(ICommandStatusListener listener) {

    }

    @Override
    public void execute() {
        logger.debug("GetTerminalsBySpecifiedCW. request trading terminals");

        // The application name comes from connectionParameters, not from a create argument, so
        // that object must be set before execute.
        IHostsReceiver hostsReceiver = HostsReceiver.create(communicator, connectionParameters.getApplicationName());
        tradingTerminalsCommand = commandFactory.createGetTradingTerminalsCommand(login, tradingSystemUrl, connection,
                hostsReceiver);

        // The listener is subscribed before execute so that a result reported while execute runs
        // is not missed.
        TerminalCommandStatusListener listener = new TerminalCommandStatusListener();
        tradingTerminalsCommand.subscribeStatusChange(listener);
        tradingTerminalsCommand.execute();
    }

    protected class TerminalCommandStatusListener implements ICommandStatusListener {

        @Override
        public void onSuccess(IMessage message) {
            IGetTradingTerminalsMessage terminalMessage;
            // A null message, or one whose type is not GetTradingTerminals, ends with an error
            // before the cast below is reached.
            if (message != null) {
                if (message.getType() != null && message.getType().equals("GetTradingTerminals")) {
                    terminalMessage = (IGetTradingTerminalsMessage) message;
                } else {
                    callback.onError(
                            "GetTerminalsBySpecifiedCW. The message in 'Terminal CommandStatusListener' is invalid or has an unexpected type");
                    return;
                }
            } else {
                callback.onError(
                        "GetTerminalsBySpecifiedCW. The message in 'Terminal CommandStatusListener' is invalid or has an unexpected type");
                return;
            }

            final ITradingTerminal[] terminals = terminalMessage.getTradingTerminals();
            logger.debug(
                    "GetTerminalsBySpecifiedCW. terminals received. count: " + String.valueOf(terminals.length));

            if (terminals.length == 0) {
                logger.warning("GetTerminalsBySpecifiedCW. no trading terminal found");
                callback.onError("No trading terminal found.");
                return;
            }

            // With several terminals, the first whose subId equals the requested one wins, and
            // null subIds are skipped. For example, subIds A, null and B with subId "B" return the
            // third terminal. With no match, the caller gets the same text as for an empty list.
            if (terminals.length > 1) {
                for (int i = 0; i <= terminals.length - 1; i++) {
                    if (terminals[i].getSubId() != null && terminals[i].getSubId().equals(subId)) {
                        callback.onSuccess(terminals[i]);
                        return;
                    }
                }
                logger.warning("GetTerminalsBySpecifiedCW. no trading terminal found for sub id");
                callback.onError("No trading terminal found.");
            } else {
                // A lone terminal is returned without comparing its subId.
                callback.onSuccess(terminals[0]);
            }
        }

        @Override
        public void onError(String error) {
            // The codes 3 and 7 appear only in the log. Any other error, including null, is passed
            // on unchanged; a null error is logged as "...failed.null".
            if (error != null && error.equals("INCORRECT_CREDENTIALS")) {
                logger.warning("GetTerminalsBySpecifiedCW. request terminals failed. code: "
                        + String.valueOf(3) + " error: "
                        + INCORRECT_CREDENTIALS_ERROR);
                callback.onError(INCORRECT_CREDENTIALS_ERROR);
            } else if (error != null && error.equals("INCORRECT_CONNECTION")) {
                logger.warning("GetTerminalsBySpecifiedCW. request terminals failed. code: "
                        + String.valueOf(7) + " error: "
                        + INCORRECT_CONNECTION_ERROR);
                callback.onError(INCORRECT_CONNECTION_ERROR);
            } else {
                logger.warning("GetTerminalsBySpecifiedCW. request terminals failed." + error);
                callback.onError(error);
            }
        }

        /**
         * A cancel from the inner command produces neither a log line nor a callback.
         */
        @Override
        public void onCancel() {
        }
    }
}
