/*
 * Turns a subscription request into a command by switching on its message type string. Price-feed
 * and subscribing-status requests go to helpers inherited from the base factory. Instrument and
 * offer lists are built by the injected command factory from the request's offer ids and request
 * number. Instances should come from create, which fills the collaborators that every branch
 * reads.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.commands.ICommand;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.tradingdata.instruments.ISubscriptionInstrumentRequest;
import com.pridaria.api.tradingdata.instruments.InstrumentDescriptorsStorage;
import com.pridaria.api.transport.IMessageFactory;

public class SubscriptionInstrumentCommandFactory extends ASubscriptionInstrumentCommandFactory {

    public SubscriptionInstrumentCommandFactory() {
        super();
    }

    /**
     * The comparison is exact and case-sensitive. A null or unrecognised type, such as "Quotes",
     * reaches the else branch and throws with the type in its message, so the initial null is
     * never returned unassigned.
     */
    public ICommand createCommandByRequest(ISubscriptionInstrumentRequest request) {
        ICommand result = null;
        String messageType = request.getMessageType();

        if (messageType != null && messageType.equals("PriceFeed")) {
            // The unsubscribe factory passes "2" and false to these same two helpers, and those
            // literals are the only difference between the two calls.
            result = createPriceFeedCommand(request, "1");
        } else if (messageType != null && messageType.equals("InstrumentSubscribingStatus")) {
            result = createInstrumentSubscribingStatusCommand(request, true);
        } else if (messageType != null && messageType.equals("GetInstruments")) {
            // The session is fetched when the command is created, so the command gets whatever
            // session the provider holds at that moment.
            result = commandFactory.createGetAllInstrumentsCommand(
                    request.getOfferIds(),
                    messageExecutor,
                    sessionProvider.getSession(),
                    messageFactory,
                    request.getRequestNumber());
        } else if (messageType != null && messageType.equals("GetOffers")) {
            result = commandFactory.createGetAllOffersCommand(
                    request.getOfferIds(),
                    messageExecutor,
                    sessionProvider.getSession(),
                    messageFactory,
                    request.getRequestNumber());
        } else {
            throw exception.create(0, "Command for " + messageType + " is not supported");
        }

        return result;
    }

    public static SubscriptionInstrumentCommandFactory create(
            ICommandFactory commandFactory,
            IMessageExecutor messageExecutor,
            IMessageFactory messageFactory,
            ISessionProvider sessionProvider,
            InstrumentDescriptorsStorage instrumentsStorage) {
        // The constructor sets nothing, so this is where the fields read by createCommandByRequest
        // get their values.
        SubscriptionInstrumentCommandFactory result = new SubscriptionInstrumentCommandFactory();
        result.commandFactory = commandFactory;
        result.messageExecutor = messageExecutor;
        result.sessionProvider = sessionProvider;
        result.messageFactory = messageFactory;
        result.instrumentsStorage = instrumentsStorage;

        return result;
    }
}
