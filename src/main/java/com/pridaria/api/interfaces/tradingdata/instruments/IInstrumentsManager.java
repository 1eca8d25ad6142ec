package com.pridaria.api.interfaces.tradingdata.instruments;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.tradingdata.IDataManager;

/**
 * Instrument tracking. The single-instrument and single-descriptor lookups return null when
 * nothing matches, and getAllInstrumentDescriptors returns an empty array.
 * getSubscribedInstruments instead returns null when nothing is loaded, so each getter's empty
 * case needs its own check. Index i of getAllInstruments matches index i of
 * getAllInstrumentDescriptors, so the two arrays must be read together.
 */
public interface IInstrumentsManager extends IDataManager {
    /**
     * Subscribes a symbol to be tracked by instrument manager and store subscription on the server.
     *
     * @param symbols array of symbols
     */
    void subscribeInstrumentsAndStoreOnServer(String[] symbols, ISubscribeInstrumentsCallback callback);

    /**
     * Counterpart of subscribeInstrumentsAndStoreOnServer with the same arguments; the outcome
     * arrives through the callback.
     */
    void subscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback);


    /**
     * Unsubscribes a symbol to be tracked by instrument manager and remove subscription from the server.
     *
     * @param symbols array of symbols
     */
    void unsubscribeInstrumentsAndStoreOnServer(String[] symbols, ISubscribeInstrumentsCallback callback);


    /**
     * Counterpart of unsubscribeInstrumentsAndStoreOnServer; on failure the callback's onError
     * also receives a symbols array.
     */
    void unsubscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback);

    /**
     * Subscribe to instrument changes in real time (as they occur).
     *
     * @param listener Instance of listener.
     */
    void subscribeInstrumentChange(IInstrumentChangeListener listener);

    /**
     * Unsubscribe to instrument changes in real time.
     *
     * @param listener Instance of listener.
     */
    void unsubscribeInstrumentChange(IInstrumentChangeListener listener);

    /**
     * It will return every instrument descriptor
     *
     * @return an array of {@link InstrumentDescriptor}, it returns empty array if there aren't them present
     */
    InstrumentDescriptor[] getAllInstrumentDescriptors();

    /**
     * @return  an array of {@link Instrument}, has strict typing, matching index with {@link #getAllInstrumentDescriptors()}
     *          array property
     */
    Instrument[] getAllInstruments();

    /**
     * Finds an instrument descriptor by his offer id, If a instrument descriptor wasn't found, it returns null
     *
     * @param offerId instrument descriptor's offer id
     * @return instrument descriptor entity is the current one, else null
     */
    InstrumentDescriptor getInstrumentDescriptorByOfferId(String offerId);

    /**
     * Finds an instrument descriptor by his symbol, If a instrument descriptor wasn't found, it returns null
     *
     * @param symbol instrument descriptor's symbol
     * @return instrument descriptor entity is the current one, else null
     */
    InstrumentDescriptor getInstrumentDescriptorBySymbol(String symbol);

    /**
     * Finds an instrument by his offer id, If an instrument wasn't found, it returns null
     *
     * @param offerId instrument's offer id
     * @return instrument entity is the current one, else null
     */
    Instrument getInstrumentByOfferId(String offerId);

    /**
     * Finds an instrument by his symbol, If an instrument wasn't found, it returns null
     *
     * @param symbol instrument's symbol
     * @return instrument entity is the current one, else null
     */
    Instrument getInstrumentBySymbol(String symbol);

    /**
     * It will return an array of subscribed instruments from server.
     * It will return null, if there are no instruments or if they are not loaded so far
     *
     * @return array of subscribed instruments
     */
    Instrument[] getSubscribedInstruments();

}
