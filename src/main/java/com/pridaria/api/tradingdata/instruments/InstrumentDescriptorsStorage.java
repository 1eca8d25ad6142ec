/*
 * Keeps instrument descriptors indexed three ways, by offer id, by symbol and by dxFeed symbol. It
 * also keeps a symbol-to-dxFeed-symbol map and a list of price stream ids that have had a
 * subscribed descriptor. addInstrumentDescriptor fills these indexes together and clear empties
 * all of them, so the lookups agree only while writes go through these two methods. Each getter
 * checks contains first and returns null for an unknown key.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.instrument.InternalInstrumentDescriptor;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class InstrumentDescriptorsStorage {

	protected string_map storageDescriptors = new string_map();

	protected string_map descriptorsBySymbol = new string_map();

	protected string_map dxFeedSymbolBySymbol = new string_map();

	protected string_map descriptorsByDxFeedSymbol = new string_map();

	/**
	 * Holds StringValueObject wrappers of stream ids, kept free of duplicates by
	 * addStreamInSubscriptionsList; entries are removed only by clear.
	 */
	protected list streamsWithSubscription = new list();

	public InstrumentDescriptorsStorage() {
		super();
	}

	public void clear() {
		storageDescriptors.clear();
		descriptorsBySymbol.clear();
		dxFeedSymbolBySymbol.clear();
		descriptorsByDxFeedSymbol.clear();
		streamsWithSubscription.clear();
	}

	/**
	 * Returns one element for each key of storageDescriptors, in whatever order keys() yields
	 * them.
	 */
	public InstrumentDescriptor[] getAllInstrumentDescriptors() {

		String[] descriptorKeys = storageDescriptors.keys();
		int len = descriptorKeys.length;

		InstrumentDescriptor[] descriptors = new InstrumentDescriptor[len];
		int i = 0;

		while (i <= len - 1) {
			descriptors[i] = (InstrumentDescriptor)storageDescriptors.get(descriptorKeys[i]);
			i++;
		}

		return descriptors;
	}

	/**
	 * Linear scan that returns true at the first wrapper whose value equals priceStreamId;
	 * wrappers holding null never match.
	 */
	public boolean isPriceStreamHasSubscribedInstruments(String priceStreamId) {
		boolean result = false;

		{
			int i = 0;
			while (i <= streamsWithSubscription.length() - 1) {
				if (((StringValueObject) streamsWithSubscription.get(i)).get() != null && ((StringValueObject) streamsWithSubscription.get(i)).get().equals(priceStreamId)) {
					result = true;
					return result;
				}
				i++;
			}
		}

		return result;
	}

	public void addInstrumentDescriptor(InternalInstrumentDescriptor v) {
		InstrumentDescriptor d = InternalInstrumentDescriptor.createInstrumentDescriptor(v);

		// Status T marks a subscribed descriptor, so its price stream is recorded; any other
		// status adds nothing and does not remove a stream already recorded.
		if (d.getSubscriptionStatus() != null && d.getSubscriptionStatus().equals("T")) {
			addStreamInSubscriptionsList(d.getPriceStreamId());
		}

		storageDescriptors.set(d.getOfferId(), d);
		String symbol = d.getSymbol();
		descriptorsBySymbol.set(symbol, d);

		// The dxFeed symbol is read from the internal descriptor v, not from d. A null or empty
		// symbol leaves both dxFeed maps untouched, so getDxfeedSymbolBySymbol later returns null
		// for that symbol.
		String dxFeedSymbol = v.getDxFeedSymbol();
		if (dxFeedSymbol != null && stdlib.len(dxFeedSymbol) > 0) {
			descriptorsByDxFeedSymbol.set(dxFeedSymbol, d);
			dxFeedSymbolBySymbol.set(symbol, StringValueObject.create(dxFeedSymbol));
		}
	}

	public InstrumentDescriptor getInstrumentDescriptorBySymbol(String symbol) {
		if (!descriptorsBySymbol.contains(symbol)) {
			return null;
		}
		return (InstrumentDescriptor)descriptorsBySymbol.get(symbol);
	}

	public InstrumentDescriptor getInstrumentDescriptorByDxfeedSymbol(String dxFeedSymbol) {
		if (!descriptorsByDxFeedSymbol.contains(dxFeedSymbol)) {
			return null;
		}
		return (InstrumentDescriptor)descriptorsByDxFeedSymbol.get(dxFeedSymbol);
	}

	public String getDxfeedSymbolBySymbol(String symbol) {
		if (!dxFeedSymbolBySymbol.contains(symbol)) {
			return null;
		}
		return ((StringValueObject) dxFeedSymbolBySymbol.get(symbol)).get();
	}


	public InstrumentDescriptor getInstrumentDescriptorByOfferId(String offerId) {
		if (!storageDescriptors.contains(offerId)) {
			return null;
		}
		return (InstrumentDescriptor)storageDescriptors.get(offerId);
	}

	/**
	 * Appends streamId only when no existing wrapper equals it; for example, two subscribed
	 * descriptors on one stream add that stream once.
	 */
	protected void addStreamInSubscriptionsList(String streamId) {
		boolean alreadyAdded = false;

		{
			int i = 0;
			while (i <= streamsWithSubscription.length() - 1) {
				if (((StringValueObject) streamsWithSubscription.get(i)).get() != null && ((StringValueObject) streamsWithSubscription.get(i)).get().equals(streamId)) {
					alreadyAdded = true;
					break;
				}
				i++;
			}
		}

		if (!alreadyAdded) {
			streamsWithSubscription.add(StringValueObject.create(streamId));
		}
	}

}
