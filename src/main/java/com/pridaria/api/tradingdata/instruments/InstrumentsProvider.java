/*
 * Exposes instrument and descriptor lookups through the IInstrumentsProvider interface by
 * forwarding every call unchanged to an InstrumentsManager. Each method returns whatever the
 * manager returns, so null results and callback timing are decided by the manager.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.tradingdata.instruments.IGetInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;

public class InstrumentsProvider implements IInstrumentsProvider {

	protected InstrumentsManager manager;

	public InstrumentsProvider() {
		super();
	}

	/**
	 * The manager field is assigned only here, so instances should be built through this factory;
	 * the return type limits callers to the interface methods.
	 */
	public static IInstrumentsProvider create(InstrumentsManager manager) {
		InstrumentsProvider obj = new InstrumentsProvider();
		obj.manager = manager;
		return obj;
	}

	public boolean isPriceStreamHasSubscribedInstruments(String priceStreamId) {
		return manager.isPriceStreamHasSubscribedInstruments(priceStreamId);
	}

	public Instrument getInstrumentByOfferId(String offerId) {
		return manager.getInstrumentByOfferId(offerId);
	}

	public Instrument getInstrumentBySymbol(String symbol) {
		return manager.getInstrumentBySymbol(symbol);
	}

	public InstrumentDescriptor[] getAllInstrumentDescriptors() {
		return manager.getAllInstrumentDescriptors();
	}

	public InstrumentDescriptor getInstrumentDescriptorByOfferId(String offerId) {
		return manager.getInstrumentDescriptorByOfferId(offerId);
	}

	public InstrumentDescriptor getInstrumentDescriptorBySymbol(String symbol) {
		return manager.getInstrumentDescriptorBySymbol(symbol);
	}

	public InstrumentDescriptor getInstrumentDescriptorByDxfeedSymbol(String dxFeedSymbol) {
		return manager.getInstrumentDescriptorByDxfeedSymbol(dxFeedSymbol);
	}

	public String getDxfeedSymbolBySymbol(String symbol) {
		return manager.getDxfeedSymbolBySymbol(symbol);
	}

	/**
	 * Returns nothing; any result reaches the caller only through the callback, which is passed to
	 * the manager as is.
	 */
	public void getOrLoadInstrumentsByOfferIds(String[] offerIds, IGetInstrumentsCallback callback) {
		manager.getOrLoadInstrumentsByOfferIds(offerIds, callback);
	}
}
