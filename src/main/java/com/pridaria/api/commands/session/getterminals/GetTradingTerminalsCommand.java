/*
 * Fetches a hosts text for a login from a URL through a hosts receiver, parses it into trading
 * terminals and publishes the result. execute hands the receiver this command's
 * HostsReceiverCallback, which forwards the text or the error back into notifyOnHostsReceived or
 * notifyOnErrorWhenHostsReceived. Text marked as version 6.0 goes to the version 6 parser and any
 * other text to the older parser. The resulting terminals are wrapped in a message for success
 * listeners.
 */
package com.pridaria.api.commands.session.getterminals;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.commands.session.getterminals.parser.HostsParser;
import com.pridaria.api.commands.session.getterminals.parser.IHostsParser;
import com.pridaria.api.commands.session.getterminals.parser.v6.HostsParserV6;
import com.pridaria.api.commands.session.getterminals.receiver.IHostsReceiver;
import com.pridaria.api.entity.messages.data.hosts.HostsParserResponse;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.gettradingterminalsmessage.IGetTradingTerminalsMessage;
import com.pridaria.api.entity.messages.gettradingterminalsmessage.impl.GetTradingTerminalsMessageBuilder;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;

public class GetTradingTerminalsCommand implements ICommandWithStop {

    protected String login;
    protected String url;
    protected ICommandStatusPublisher publisher = new CommandStatusPublisher();
    protected IHostsReceiver hostsReceiver;
    protected HostsReceiverCallback hostsReceiverCallback;
    protected IHostsParser hostsV6Parser = new HostsParserV6();
    protected IHostsParser hostsParser = new HostsParser();
    protected ILogger logger;
    /**
     * Names the hosts source. It is passed to the receiver and the parsers and appears in every
     * warning and error text.
     */
    protected String connection;

    public GetTradingTerminalsCommand() {
        // The callback is created once and keeps a reference back to this command, and each
        // execute passes that same callback.
        this.hostsReceiverCallback = HostsReceiverCallback.create(this);
        this.logger = LogManager.getLogger();
    }

    /*
     * Getters
     */

    public String getLogin() {
        return login;
    }

    public String getUrl() {
        return url;
    }

    public String getConnection() {
        return connection;
    }
    
    public void execute() {
        this.logger.debug("Execute command 'GetTradingTerminalsCommand'");
        this.hostsReceiver.receiveHosts(login, url, connection, hostsReceiverCallback);
    }

    public void subscribeStatusChange(ICommandStatusListener listener) {
        this.publisher.subscribe(listener);
    }

    public void unsubscribeStatusChange(ICommandStatusListener listener) {
        this.publisher.unsubscribe(listener);
    }

    public void notifyOnHostsReceived(String hosts) {
        logger.debug("Command 'GetTradingTerminalsCommand' completed");
        // Null or zero-length text is published as an error naming the connection, and no parser
        // runs.
        if(hosts == null || stdlib.len(hosts) <=0 ) {
            logger.warning("GetTradingTerminalsCommand. The " + connection + " is empty.");
            publisher.notifyError("The " + connection + " is empty.");
            return;
        }
        try {
            HostsParserResponse response;
            // Example: text containing version="6.0" with exactly that quoting goes to
            // hostsV6Parser. Text with version="5.0" or no version attribute goes to hostsParser.
            if(is6version(hosts)) {
                response = hostsV6Parser.parse(hosts, connection);
            } else {
                response = hostsParser.parse(hosts, connection);
            }
            // A parser reports failure in one of two ways. A non-null error in its response takes
            // the same path as a receive error. A thrown library exception is published as a
            // corrupted-connection error.
            if(response.getError() != null) {
                notifyOnErrorWhenHostsReceived(response.getError());
            }
            else {
                notifyOnTradingTerminalsReceived(response.getTerminals());
            }
        } catch (exception e) {
            logger.warning("GetTradingTerminalsCommand. The " + connection + " is corrupted. Error: " + e.getMessage());
            publisher.notifyError("The " + connection + " is corrupted. Error: " + e.getMessage());
        }
    }

    public void notifyOnErrorWhenHostsReceived(String error) {
        logger.error("Command 'GetTradingTerminalsCommand' failed: " + error);
        publisher.notifyError(error);
    }

    public void stop() {
        // The receiver is cancelled and then a cancel status is published. Nothing checks whether
        // a result was already published.
        this.hostsReceiver.cancel();
        this.publisher.notifyCancel();
    }

    protected void notifyOnTradingTerminalsReceived(ITradingTerminal[] terminals) {
        GetTradingTerminalsMessageBuilder builder = new GetTradingTerminalsMessageBuilder();
        builder.setTradingTerminals(terminals);
        IGetTradingTerminalsMessage message = builder.build();
        this.publisher.notifySuccess(message);
    }

    protected boolean is6version(String hosts){
        // Any non-negative index from stdlib.indexOf means the marker text is present somewhere in
        // the hosts text.
        return stdlib.indexOf(hosts, "version=\"6.0\"", false)>=0;
    }

}
