package com.pridaria.api.interfaces.tradingdata.instruments;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;

/**
 * Internal instrument lookups by symbol, offer id or Dxfeed symbol, plus on-demand loading by
 * offer id. Unlike IInstrumentsManager it declares no listeners and no load state.
 */
public interface IInstrumentsProvider {
    String getDxfeedSymbolBySymbol(String symbol);

    InstrumentDescriptor[] getAllInstrumentDescriptors();

    Instrument getInstrumentByOfferId(String offerId);

    Instrument getInstrumentBySymbol(String symbol);

    InstrumentDescriptor getInstrumentDescriptorByOfferId(String offerId);

    InstrumentDescriptor getInstrumentDescriptorBySymbol(String symbol);

    /**
     * Finds a descriptor by its Dxfeed symbol rather than its plain symbol.
     */
    InstrumentDescriptor getInstrumentDescriptorByDxfeedSymbol(String symbol);

    /**
     * Check if currently there is any subscribed to PriceType.Streaming instruments in
     * GtpStaticDataManager
     *
     * @param symbol symbol which is used for checking availability of internal dxfeedSymbols
     *               (symbols which are using in DxfeedClient)
     * @return true are there any subscribed instruments
     */
    boolean isPriceStreamHasSubscribedInstruments(String symbol);

    /**
     * It loads the instruments from server and add them to local cache with additional filed - subscribeOnServer=true
     * If the instrument descriptor wasn't found in the local cache, it's request to the server in order to load the instrumentDescriptor
     * In other cases it sends it's  instrumentDescriptor from local cache updates it with subscribeOnServer=true flag
     * and notifies us about the results in the callback
     *
     * @param offerIds offer ids for loading their instruments
     *                 from server
     * @param callback callback for handling result
     */
    void getOrLoadInstrumentsByOfferIds(String[] offerIds, IGetInstrumentsCallback callback);
}
