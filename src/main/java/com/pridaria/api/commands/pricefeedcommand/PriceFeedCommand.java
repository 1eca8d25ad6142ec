/*
 * Subscribes or unsubscribes a set of instruments to price data through the price terminal that
 * serves the descriptor's price stream. execute looks up that terminal's lazy initializer in the
 * session storage and asks it for an initialized terminal, which arrives in
 * GetInitializedPriceTerminalCallback. For a terminal of type "pdas", the command takes that
 * terminal's session and terminal and goes down the parent's send path, where
 * createTransportMessage builds the request. For type "dxfeed", it subscribes or unsubscribes the
 * instruments' symbols on the connection directly, and DXFeedSubscriptionCallback then publishes
 * one price feed message per instrument through the message router. Errors reported to either
 * callback are logged and forwarded to the optional priceFeedCommandCallback.
 */
package com.pridaria.api.commands.pricefeedcommand;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.controllers.priceterminallazyinitializer.impl.DXFeedPriceTerminalLazyInitializer;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.getpricefeed.impl.GetPriceFeedMessageBuilder;
import com.pridaria.api.entity.session.PriceTerminalData;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.session.priceterminal.IGetInitializedPriceTerminalCallback;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedSubscriptionCallback;
import com.pridaria.api.transport.dxfeed.impl.adapters.IDXFeedOfferParametersController;
import com.pridaria.api.utils.IDxFeedNamesProvider;
import com.pridaria.api.utils.MessageBuilder;

public class PriceFeedCommand extends SendSingleCommandWithoutResponse {

    /**
     * Maps instrument symbols to the names sent on the dxfeed connection; only the dxfeed path
     * reads it.
     */
    protected IDxFeedNamesProvider dxFeedNamesProvider;

    /**
     * The session for sending price feed command
     */
    protected ISession priceSession;

    /**
     * Message router
     */
    protected IMessageRouter messageRouter;
    
    /**
     * Request number
     */
    protected int requestNumber;

    /**
     * The descriptor with parameters for sending to server
     */
    protected PriceFeedCommandDescriptor descriptor;

    /**
     * List of instruments
     */
    protected InstrumentDescriptor[] instruments;

    /**
     * Session storage
     */
    protected ISessionStorage sessionStorage;

    /**
     * Price terminal initializer
     */
    protected IPriceTerminalLazyInitializer priceTerminalInitializer;

    /**
     * PriceTerminal instance that received from PriceTerminalLazyInitializer
     */
    protected ITerminal terminal;
    /**
     * Callback that will be notified if errors occurred during
     * Subscription processing
     */
    protected IPriceFeedCommandCallback priceFeedCommandCallback;

    /**
     * The error callback starts out null, and both inner callbacks check for null, so without one
     * set, errors are only logged.
     */
    public PriceFeedCommand() {
        this.commandName = "PriceFeedCommand";
        this.priceFeedCommandCallback = null;
    }

    /**
     * Executes the command
     */
    @Override
    public void execute() {
        // Kept in a field rather than a local, because GetInitializedPriceTerminalCallback later
        // reads its terminal type and, on the dxfeed path, casts it to reach the offer parameters
        // controller. sessionStorage and descriptor must be set before this line runs.
        priceTerminalInitializer = this.sessionStorage
                .getPriceTerminalInitializerByPriceStreamId(this.descriptor.getFxcmDasMessagePriceStream());
        if (priceTerminalInitializer != null) {
            GetInitializedPriceTerminalCallback callback = new GetInitializedPriceTerminalCallback();
            DXFeedSubscriptionCallback dxfeedCallback = new DXFeedSubscriptionCallback();
            callback.setDxfeedCallback(dxfeedCallback);
            priceTerminalInitializer.getInitializedPriceTerminal(callback);
        } else {
            // When no initializer matches, the command only logs: priceFeedCommandCallback is not
            // called and nothing is sent.
            logger.error("Not found price terminal for price stream '" +
                    descriptor.getFxcmDasMessagePriceStream() + "'");
        }
    }

    /**
     * Calls execute() method of parent
     */
    protected void executeCommand() {
        // execute is overridden in this class, so the inner callback uses this method to reach the
        // parent's execute; calling execute() instead would repeat the terminal lookup rather than
        // send.
        super.execute();
    }

    /**
     * Creates the command request message
     *
     * @return New instance of {@link ITransportMessage}
     */
    @Override
    protected ITransportMessage createTransportMessage() {
        // terminal and priceSession are filled in only on the pdas path, just before
        // executeCommand runs, so this message is only built with them set on that path.
        return this.messageFactory
                .createPriceFeedCommandMessage(
                        this.priceSession,
                        this.terminal,
                        this.instruments,
                        this.descriptor,
                        this.requestNumber);
    }

    protected class GetInitializedPriceTerminalCallback implements IGetInitializedPriceTerminalCallback {

        protected DXFeedSubscriptionCallback dxfeedCallback;

        public void setDxfeedCallback(DXFeedSubscriptionCallback dxfeedCallback) {
            this.dxfeedCallback = dxfeedCallback;
        }

        @Override
        public void onError(String error) {
            logger.error(error);
            if(priceFeedCommandCallback != null) {
                priceFeedCommandCallback.onError(error);
            }
        }

        @Override
        public void onSuccess(Object priceTerminal) {
            // A null terminal, or a terminal type other than "pdas" or "dxfeed", ends here without
            // sending, logging or calling the error callback.
            if (priceTerminal != null) {
                if (PriceFeedCommand.this.priceTerminalInitializer.getPriceTerminalType() != null &&
                        PriceFeedCommand.this.priceTerminalInitializer.getPriceTerminalType().equals("pdas")) {
                    PriceTerminalData ptd = (PriceTerminalData) priceTerminal;
                    PriceFeedCommand.this.terminal = ptd.getPriceTerminal();
                    PriceFeedCommand.this.priceSession = ptd.getPriceSession();
                    executeCommand();
                } else if (PriceFeedCommand.this.priceTerminalInitializer.getPriceTerminalType() != null &&
                        PriceFeedCommand.this.priceTerminalInitializer.getPriceTerminalType().equals("dxfeed")) {
                    IDXFeedConnection dxfeedConnection = (IDXFeedConnection) priceTerminal;
                    final IDXFeedOfferParametersController dxFeedOfferParametersController = ((DXFeedPriceTerminalLazyInitializer) priceTerminalInitializer).getDXFeedOfferParametersController();
                    // Only the exact value SUBSCRIBE ("1") subscribes; UNSUBSCRIBE, an empty
                    // string and null all fall to the else branch and unsubscribe. On subscribe,
                    // the symbols are registered with the offer parameters controller before the
                    // quote subscription starts.
                    if (descriptor.getSubscriptionRequestType() != null &&
                            descriptor.getSubscriptionRequestType().equals(PriceFeedCommandDescriptorBuilder.SUBSCRIBE)) {
                        dxFeedOfferParametersController.addSymbols(dxFeedNamesProvider.getSymbolsForDxFeed(getSymbols()));
                        dxfeedConnection.subscribeForQuotes(
                                dxFeedNamesProvider.getSymbolsForDxFeed(getSymbols()),
                                dxfeedCallback
                        );
                    } else {
                        dxfeedConnection.unsubscribeFromQuotes(
                                dxFeedNamesProvider.getSymbolsForDxFeed(getSymbols()),
                                dxfeedCallback
                        );
                    }
                }
            }
        }

        /**
         * Returns the instruments' symbols in the same order, so two instruments with symbols A
         * and B give {A, B}; instruments must be non-null here.
         */
        protected String[] getSymbols() {
            String[] symbols = new String[instruments.length];
            for (int i = 0; i <= instruments.length - 1; i++) {
                symbols[i] = instruments[i].getSymbol();
            }
            return symbols;
        }

    }

    protected class DXFeedSubscriptionCallback implements IDXFeedSubscriptionCallback {
        @Override
        public void onSuccess() {
            // Builds one locked message per instrument, carrying its symbol, its offer id and a
            // request id made from the request number. Request number 42, for example, gives
            // "requestid-42" on every message. All the messages are published in a single call.
            IMessage[] responses = new IMessage[instruments.length];
            for (int i = 0; i <= instruments.length - 1; i++) {
                GetPriceFeedMessageBuilder responseBuilder = new GetPriceFeedMessageBuilder();
                responseBuilder.setSymbol(instruments[i].getSymbol());
                responseBuilder.setRequestId("requestid-" + String.valueOf(requestNumber));
                responseBuilder.setOfferId(instruments[i].getOfferId());
                IMessage response = MessageBuilder.createLockedMessage(responseBuilder.build());
                responses[i] = response;
            }
            messageRouter.publishNewMessage(responses);
        }

        @Override
        public void onError(String error) {
            logger.error(error);
            if(priceFeedCommandCallback != null) {
                priceFeedCommandCallback.onError(error);
            }
        }
    }
}
