/*
 * Subscribes instruments to price feeds. subscribe keeps the descriptors whose subscription status
 * is "T" or "V" and groups them by price stream. For each stream that session storage has a price
 * terminal initializer for, it builds a price-feed request with a fresh request number, turns it
 * into a command through the command factory and executes it. A thrown library exception stops the
 * loop and is reported to the callback as an error; otherwise the callback gets onSuccess after
 * the loop. Command errors are only logged, through a shared PriceFeedCommandCallback and a
 * per-command CommandStatusListener.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.commands.ICommand;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.pricefeedcommand.IPriceFeedCommandCallback;
import com.pridaria.api.commands.pricefeedcommand.PriceFeedCommandDescriptor;
import com.pridaria.api.commands.pricefeedcommand.PriceFeedCommandDescriptorBuilder;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.tradingdata.instruments.ISubscriptionInstrumentRequest;
import com.pridaria.api.tradingdata.instruments.SubscriptionInstrumentRequest;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.InstrumentDescriptorSplitterByPriceStream;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.InstrumentDescriptorsGroupedByPriceStream;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class OfferSubscriber implements IOfferSubscriber {
    protected IInstrumentsProvider instrumentsProvider;
    protected ICommandFactory commandFactory;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected ISessionStorage sessionStorage;
    /**
     * Defaults to LogManager.getLogger() in create. Callbacks and listeners copy this reference
     * when subscribe builds them, so setLogger affects only later subscribe calls.
     */
    protected ILogger logger;

    protected PriceFeedCommandCallback PriceFeedCommandCallback_create(ILogger logger) {
        PriceFeedCommandCallback newInstance = new PriceFeedCommandCallback();
        newInstance.logger = logger;
        return newInstance;
    }

    protected CommandStatusListener CommandStatusListener_create(ILogger logger) {
        CommandStatusListener newInstance = new CommandStatusListener();
        newInstance.logger = logger;
        return newInstance;
    }

    public static OfferSubscriber create(ICommandFactory commandFactory, IMessageRouter messageRouter, IInstrumentsProvider instrumentsProvider, IRequestNumberGenerator requestNumberGenerator, ISessionStorage sessionStorage) {
        OfferSubscriber newGetAllOffersRequestCreator = new OfferSubscriber();

        newGetAllOffersRequestCreator.requestNumberGenerator = requestNumberGenerator;
        newGetAllOffersRequestCreator.commandFactory = commandFactory;
        newGetAllOffersRequestCreator.instrumentsProvider = instrumentsProvider;
        newGetAllOffersRequestCreator.sessionStorage = sessionStorage;
        newGetAllOffersRequestCreator.logger = LogManager.getLogger();
        return newGetAllOffersRequestCreator;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void subscribe(InstrumentDescriptor[] instruments, IOfferSubscriberCallback callback) {
        InstrumentDescriptorsGroupedByPriceStream grouped = new InstrumentDescriptorSplitterByPriceStream().split(collectDescriptorsForRequest(instruments));

        String[] priceStreams = grouped.getPriceStreams();
        // Sized to all streams; slots for streams without a price terminal initializer stay null.
        ICommand[] commands = new ICommand[priceStreams.length];

        // One callback instance is shared by every command built in this call.
        PriceFeedCommandCallback priceFeedCommandCallback = PriceFeedCommandCallback_create(logger);
        try {
            for (int i = 0; i <= priceStreams.length - 1; ++i) {
                // Streams without a price terminal initializer in session storage are skipped
                // without any error.
                if (sessionStorage.getPriceTerminalInitializerByPriceStreamId(priceStreams[i]) != null) {
                    String[] offerIds = grouped.getOffersIds(priceStreams[i]);
                    // Passed to createPriceFeedCommand, where it becomes the subscription request
                    // type.
                    String mdUpdateType = "1";
                    ISubscriptionInstrumentRequest pricefeedRequest = SubscriptionInstrumentRequest.createPriceFeed(
                            requestNumberGenerator.getNextRequestNumber(),
                            "PriceFeed",
                            offerIds,
                            priceFeedCommandCallback
                    );
                    commands[i] = createPriceFeedCommand(pricefeedRequest, mdUpdateType);
                    ICommand newCommand = commands[i];
                    newCommand.subscribeStatusChange(CommandStatusListener_create(logger));
                    commands[i].execute();
                }
            }
            // Reached once every eligible command has been executed, so success here means the
            // commands were started, not that any feed answered.
            callback.onSuccess();
        } catch (exception e) {
            this.cancel(e.getMessage(), callback);
        }
    }

    protected void cancel(String errorMessage, IOfferSubscriberCallback callback) {
        callback.onError(errorMessage);
    }

    /**
     * Keeps, in input order, the descriptors whose status is exactly "T" or "V", and skips a null
     * status. For example, statuses T, null, X, V keep only the first and last.
     */
    protected InstrumentDescriptor[] collectDescriptorsForRequest(InstrumentDescriptor[] instruments) {
        list result = new list();
        for (int i = 0; i <= instruments.length - 1; ++i)
            if (((instruments[i].getSubscriptionStatus() != null) && instruments[i].getSubscriptionStatus().equals("T"))
                    || ((instruments[i].getSubscriptionStatus() != null) && instruments[i].getSubscriptionStatus().equals("V")))
                result.add(instruments[i]);


        InstrumentDescriptor[] tmpResult = new InstrumentDescriptor[result.length()];
        for (int i = 0; i <= result.length() - 1; ++i)
            tmpResult[i] = (InstrumentDescriptor) result.get(i);
        return tmpResult;
    }

    protected ICommand createPriceFeedCommand(ISubscriptionInstrumentRequest request, String mdUpdateType) {
        // Resolves every offer id to its descriptor; a single missing one aborts the whole
        // subscribe through the thrown exception.
        InstrumentDescriptor[] descriptors = createInstrumentDescriptors(request.getOfferIds());


        // Taken from the first descriptor only; in subscribe, all ids of one request come from a
        // single price stream group. With no ids it stays null.
        String priceStreamId = null;
        if (descriptors.length > 0)
            priceStreamId = descriptors[0].getPriceStreamId();

        PriceFeedCommandDescriptor descriptor = preparePriceFeedCommandDescriptor(mdUpdateType, priceStreamId);

        ICommand tmpResult = commandFactory.createPriceFeedCommand(
                descriptors,
                descriptor,
                request.getRequestNumber(),
                request.getPriceFeedCommandCallback()
        );
        return tmpResult;
    }

    protected InstrumentDescriptor[] createInstrumentDescriptors(String[] offerIds) {
        InstrumentDescriptor[] descriptors = new InstrumentDescriptor[offerIds.length];
        for (int i = 0; i <= offerIds.length - 1; ++i) {
            InstrumentDescriptor descriptor = instrumentsProvider.getInstrumentDescriptorByOfferId(offerIds[i]);

            if (descriptor == null)
                throw exception.create(0, "Instrument descriptor for offerId = " + offerIds[i] + " not found.");
            descriptors[i] = descriptor;
        }
        return descriptors;
    }

    /**
     * Every field but two is fixed: market depth 1, update type 0, timing interval "0" and
     * weekends included. The caller's mdUpdateType goes to the subscription request type and the
     * stream id to the price stream field.
     */
    protected PriceFeedCommandDescriptor preparePriceFeedCommandDescriptor(String mdUpdateType, String dasMessagePriceStream) {
        PriceFeedCommandDescriptorBuilder descriptorBuilder = new PriceFeedCommandDescriptorBuilder();
        descriptorBuilder.setSubscriptionRequestType(mdUpdateType);
        descriptorBuilder.setMarketDepth(1);
        descriptorBuilder.setMdUpdateType(0);
        descriptorBuilder.setFxcmTimingInterval("0");
        descriptorBuilder.setFxcmDasMessagePriceStream(dasMessagePriceStream);
        descriptorBuilder.setIncludeWeekends(true);
        return descriptorBuilder.build();
    }

    /**
     * Overrides only onError, which writes the message to the logger given at creation.
     */
    protected class PriceFeedCommandCallback extends IPriceFeedCommandCallback {
        protected ILogger logger;

        public void onError(String errorMessage) {
            logger.error("OfferSubscriber.PriceFeedCommandCallback.onError(): " + errorMessage);
        }
    }

    /**
     * Logs command errors and ignores success and cancel, so nothing from here reaches the
     * subscriber's callback.
     */
    protected class CommandStatusListener implements ICommandStatusListener {
        protected ILogger logger;

        public void onSuccess(IMessage message) {
        }

        public void onError(String errorMessage) {
            logger.error("OfferSubscriber.CommandStatusListener.onError(): " + errorMessage);
        }

        public void onCancel() {
        }
    }
}
