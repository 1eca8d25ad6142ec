/*
 * Makes sure the dxFeed offers among a set of offer ids are loaded before a callback runs. check
 * resolves each id to an instrument descriptor and lets the separator keep the dxFeed ones. It
 * then passes their distinct offer ids, with the callback, to the offers loader. When none remain,
 * the callback runs at once, inside check.
 */
package com.pridaria.api.utils;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersLoader;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.tradingdata.instruments.IInstrumentDescriptorsSeparator;

public class DxFeedOffersEnsurer {
	public static DxFeedOffersEnsurer create(
		IInstrumentsProvider instrumentsProvider,
		IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator,
		IInternalOffersLoader internalOffersLoader
	) {
		DxFeedOffersEnsurer ret = new DxFeedOffersEnsurer();
		ret.instrumentsProvider = instrumentsProvider;
		ret.instrumentDescriptorsSeparator = instrumentDescriptorsSeparator;
		ret.internalOffersLoader = internalOffersLoader;
		return ret;
	}
	
	public void check(String[] offerIds, action callback) {
		list instruments = new list();
		int i;
		for (i = 0; i <= offerIds.length - 1; i++) {
			InstrumentDescriptor descriptor
				= instrumentsProvider.getInstrumentDescriptorByOfferId(
					offerIds[i]);
			// Ids the provider cannot resolve are dropped without notice.
			if (descriptor != null) {
				instruments.add(descriptor);
			}
		}
		// The separator takes an array, so the collected descriptors are copied out of the list in
		// order.
		InstrumentDescriptor[] arr = new InstrumentDescriptor[instruments.length()];
		for (i = 0; i <= instruments.length() - 1; i++) {
			arr[i] = (InstrumentDescriptor)instruments.get(i);
		}
		InstrumentDescriptor[] dxfeedInstruments =
			instrumentDescriptorsSeparator.getDxfeedDescriptors(arr);
		if (dxfeedInstruments.length > 0) {
			list ids = new list();
			for (i = 0; i <= dxfeedInstruments.length - 1; i++) {
				// addStringToList drops duplicate offer ids, so each offer is requested once.
				CollectionUtils.addStringToList(
					ids,
					dxfeedInstruments[i].getOfferId());
			}
			// From here the loader decides when the callback runs.
			internalOffersLoader.ensureOffersLoaded(
				CollectionUtils.stringListToArray(ids),
				callback);
		}
		else {
			callback.invoke();
		}
	}
	
	protected IInstrumentsProvider instrumentsProvider;
	protected IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator;
	protected IInternalOffersLoader internalOffersLoader;
}
