/*
 * Turns one dxFeed quote into an OfferUpdate, combining the quote's bid, ask and bid time with an
 * offer id from the instruments provider and the high, low and volume from the parameters
 * controller. The quote symbol is the key for both lookups, unchanged, so it must be the dxFeed
 * name under which the provider and controller hold their data.
 */
package com.pridaria.api.transport.dxfeed.impl.adapters;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.offer.OfferUpdate;
import com.pridaria.api.entity.offer.OfferUpdateBuilder;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.transport.dxfeed.DXFeedQuote;

public class DXFeedQuoteToOfferUpdateConvertor
{
    protected IDXFeedOfferParametersController parametersController;

    protected IInstrumentsProvider instrumentsProvider;

    public OfferUpdate convert(DXFeedQuote quote)
    {
        String symbol = quote.getSymbol();

        OfferUpdateBuilder offerUpdateBuilder = new OfferUpdateBuilder();
        offerUpdateBuilder.setOfferId(getOfferId(symbol));
        offerUpdateBuilder.setBidAsReal(quote.getBid());
        offerUpdateBuilder.setAskAsReal(quote.getAsk());
        offerUpdateBuilder.setBidTradable("T");
        offerUpdateBuilder.setAskTradable("T");
        // Untracked symbols yield 0 for high, low and volume.
        offerUpdateBuilder.setHighAsReal(parametersController.getHighBySymbol(symbol));
        offerUpdateBuilder.setLowAsReal(parametersController.getLowBySymbol(symbol));
        offerUpdateBuilder.setVolumeAsInt(parametersController.getVolumeBySymbol(symbol));
        offerUpdateBuilder.setQuoteId("");

        // The update's time comes from the bid time; the ask time is not used.
        offerUpdateBuilder.setTimeAsDate(quote.getBidTime());

        return offerUpdateBuilder.build();
    }

    protected String getOfferId(String symbol)
    {
        InstrumentDescriptor instrument = instrumentsProvider.getInstrumentDescriptorByDxfeedSymbol(symbol);
        if (instrument != null)
        {
            return instrument.getOfferId();
        }
        // An unknown symbol still produces an update, with an empty offer id.
        return "";
    }

    public static DXFeedQuoteToOfferUpdateConvertor create(IInstrumentsProvider instrumentsProvider, IDXFeedOfferParametersController parametersController)
    {
        DXFeedQuoteToOfferUpdateConvertor convertor = new DXFeedQuoteToOfferUpdateConvertor();
        convertor.instrumentsProvider = instrumentsProvider;
        convertor.parametersController = parametersController;

        return convertor;
    }
}
