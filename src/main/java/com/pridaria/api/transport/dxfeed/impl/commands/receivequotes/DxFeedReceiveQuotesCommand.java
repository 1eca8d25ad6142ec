/*
 * Turns incoming JSON messages into arrays of quotes and hands each non-empty array to subscribed
 * quote listeners. create only stores the communicator and does not register for state changes, so
 * the caller must register the instance. The JSON listener is attached in onChange when the socket
 * reports open without error, and stop detaches it. Quote listeners are kept by the publisher, so
 * subscribe and unsubscribe work independently of the socket.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.receivequotes;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.socket.ISocketStateChangeListener;
import com.pridaria.api.luaxstdlib.socket.SocketCommunicatorState;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.DXFeedQuote;
import com.pridaria.api.transport.dxfeed.IDXFeedReceiveQuotesListener;
import com.pridaria.api.transport.dxfeed.ISocketReceiveJsonListener;
import com.pridaria.api.transport.dxfeed.JsonSocketCommunicator;
import com.pridaria.api.transport.dxfeed.impl.parser.readers.dxfeedreceivequotesdatareader.DxFeedReceiveQuotesDataReader;

public class DxFeedReceiveQuotesCommand implements ISocketStateChangeListener {

    protected JsonSocketCommunicator socketCommunicator = null;
    protected SocketReceiveMessageListener socketReceiveMessageListener = new SocketReceiveMessageListener();
    protected DxFeedReceiveQuotesPublisher dxFeedReceiveQuotesPublisher = new DxFeedReceiveQuotesPublisher();
    protected ILogger logger = LogManager.getLogger();

    protected void processMessage(jsonNode pMessage) {

        // A new reader is made for every message, so no parse state carries over from one message
        // to the next.
        DxFeedReceiveQuotesDataReader reader = new DxFeedReceiveQuotesDataReader();
        try {
            DXFeedQuote[] dXFeedQuotes = reader.read(pMessage);
            // Empty arrays are dropped, so listeners only hear about messages that yielded at
            // least one quote.
            if (dXFeedQuotes.length > 0) {
                dxFeedReceiveQuotesPublisher.notifyReceivedQuotes(dXFeedQuotes);
            }
        } catch (exception e) {
            logger.error("can not process DxFeedReceiveQuotesCommand response: " + e.getMessage());
        }
    }

    public void subscribe(IDXFeedReceiveQuotesListener pListener) {
        dxFeedReceiveQuotesPublisher.subscribe(pListener);
    }

    public void unsubscribe(IDXFeedReceiveQuotesListener pListener) {
        dxFeedReceiveQuotesPublisher.unsubscribe(pListener);
    }

    public void stop(){
        socketCommunicator.unsubscribeJsonReceive(socketReceiveMessageListener);
    }

    @Override
    public void onChange(SocketCommunicatorState state) {
        // Every open state without error subscribes the same listener object; closed or failed
        // states change nothing here.
        if ( state.isOpen() && !state.hasError())
        {
            socketCommunicator.subscribeJsonReceive(socketReceiveMessageListener);
        }
    }

    protected class SocketReceiveMessageListener implements ISocketReceiveJsonListener {

        @Override
        public void onReceive(jsonNode pData) {
            processMessage(pData);
        }
    }

    public static DxFeedReceiveQuotesCommand create(JsonSocketCommunicator pSocketCommunicator) {

        DxFeedReceiveQuotesCommand instance = new DxFeedReceiveQuotesCommand();
        instance.socketCommunicator = pSocketCommunicator;
        return instance;
    }
}
