/*
 * Bridges dxFeed quotes to the message router: start subscribes a listener to the connection, and
 * each received batch becomes one batch of locked offer-update messages. For every quote the
 * listener first records the price in the parameters controller and only then converts it, so the
 * high, low and volume in each update already include that quote. create wires in the router,
 * instruments provider and controller, and builds the listener and convertor before start can be
 * called.
 */
package com.pridaria.api.transport.dxfeed.impl.adapters;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.updatemessages.impl.OfferUpdateMessageBuilder;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.dxfeed.DXFeedQuote;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedReceiveQuotesListener;
import com.pridaria.api.utils.MessageBuilder;

public class OfferUpdateAdapter implements IOfferUpdateAdapter
{
    protected IMessageRouter messageRouter;

    protected DXFeedQuoteToOfferUpdateConvertor convertor;

    protected DXFeedReceiveQuotesListener dXFeedReceiveQuotesListener;

    protected IDXFeedConnection connection;

    protected IDXFeedOfferParametersController parametersController;

    protected IInstrumentsProvider instrumentsProvider;

    @Override
    public void start(IDXFeedConnection connection)
    {
        // A null connection is ignored, which leaves any earlier connection and subscription in
        // place.
        if (connection != null)
        {
            this.connection = connection;
            connection.subscribeToReceiveQuotes(dXFeedReceiveQuotesListener);
        }
    }

    @Override
    public void stop()
    {
        // The connection reference is kept, so a second stop unsubscribes the same listener again.
        if (connection != null)
        {
            connection.unsubscribeFromReceiveQuotes(dXFeedReceiveQuotesListener);
        }
    }

    public static OfferUpdateAdapter create(IMessageRouter messageRouter, IInstrumentsProvider instrumentsProvider, IDXFeedOfferParametersController parametersController)
    {
        OfferUpdateAdapter adapter = new OfferUpdateAdapter();

        adapter.messageRouter = messageRouter;
        adapter.instrumentsProvider = instrumentsProvider;
        adapter.parametersController = parametersController;

        adapter.initialize();
        return adapter;
    }

    protected void initialize()
    {
        dXFeedReceiveQuotesListener = new DXFeedReceiveQuotesListener();

        convertor = DXFeedQuoteToOfferUpdateConvertor.create(instrumentsProvider, parametersController);
    }

    protected class DXFeedReceiveQuotesListener implements IDXFeedReceiveQuotesListener
    {
        @Override
        public void onQuotesReceived(DXFeedQuote[] quotes)
        {
            IMessage[] messageList = new IMessage[quotes.length];
            for (int i = 0; i <= quotes.length - 1; i++)
            {
                // This must come before convert. Example: if volume is 4 before this quote,
                // collectNewPrice makes it 5, and the built update carries 5.
                notifyParameters(quotes[i]);

                OfferUpdateMessageBuilder builder = new OfferUpdateMessageBuilder();
                builder.setOffer(convertor.convert(quotes[i]));
                builder.setUpdateCommand("UI");

                // Messages keep the order of the quotes; an empty batch still publishes an empty
                // array.
                messageList[i] = MessageBuilder.createLockedMessage(builder.build());
            }

            // There is one publish call for each received batch.
            messageRouter.publishNewMessage(messageList);
        }

        protected void notifyParameters(DXFeedQuote quote)
        {
            String symbol = quote.getSymbol();

            parametersController.collectNewPrice(symbol, quote.getAsk(), quote.getBid());
        }
    }

    protected class EmptyDXFeedReceiveQuotesListener implements IDXFeedReceiveQuotesListener
    {
        @Override
        public void onQuotesReceived(DXFeedQuote[] quotes)
        {
        }
    }
}
