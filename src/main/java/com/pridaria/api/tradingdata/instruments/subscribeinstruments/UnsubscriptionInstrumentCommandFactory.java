/*
 * Unsubscribe counterpart of the subscription factory: it switches on the request's message type
 * string. It builds a price-feed or subscribing-status command through the inherited helpers, or
 * an offers command through the injected command factory. The create method supplies the
 * collaborators these branches read.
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

public class UnsubscriptionInstrumentCommandFactory extends ASubscriptionInstrumentCommandFactory {

    public UnsubscriptionInstrumentCommandFactory() {
        super();
    }

    /**
     * Only three types are handled here, and there is no GetInstruments branch as on the subscribe
     * side. Such a request, like a null type, therefore throws.
     */
    public ICommand createCommandByRequest(ISubscriptionInstrumentRequest request) {
        ICommand result = null;
        String messageType = request.getMessageType();

        if (messageType != null && messageType.equals("PriceFeed")) {
            // "2" and false stand where the subscribe factory passes "1" and true.
            result = createPriceFeedCommand(request, "2");
        } else if (messageType != null && messageType.equals("InstrumentSubscribingStatus")) {
            result = createInstrumentSubscribingStatusCommand(request, false);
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

    public static UnsubscriptionInstrumentCommandFactory create(
            ICommandFactory commandFactory,
            IMessageExecutor messageExecutor,
            IMessageFactory messageFactory,
            ISessionProvider sessionProvider,
            InstrumentDescriptorsStorage instrumentsStorage) {
        // The fields must be set here because the constructor leaves them untouched. The branches
        // above read commandFactory, messageExecutor, sessionProvider and messageFactory.
        UnsubscriptionInstrumentCommandFactory result = new UnsubscriptionInstrumentCommandFactory();
        result.commandFactory = commandFactory;
        result.messageExecutor = messageExecutor;
        result.sessionProvider = sessionProvider;
        result.messageFactory = messageFactory;
        result.instrumentsStorage = instrumentsStorage;

        return result;
    }
}
