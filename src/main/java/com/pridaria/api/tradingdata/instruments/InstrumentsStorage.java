/*
 * Holds instruments indexed by offer id and by symbol, which are added and cleared together so the
 * two maps stay aligned. Lookups return null for unknown keys, and getSubscribedInstruments
 * filters on the subscription status value T.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.luaxstdlib.string_map;

public class InstrumentsStorage {

	protected string_map storage = new string_map();

	protected string_map filterByName = new string_map();

	public InstrumentsStorage() {
		super();
	}

	public Instrument[] getAllInstruments() {
		String[] instrumentKeys = storage.keys();
		int len = instrumentKeys.length;

		Instrument[] instruments = new Instrument[len];
		int i = 0;

		while (i <= len - 1) {
			instruments[i] = (Instrument)storage.get(instrumentKeys[i]);
			i++;
		}

		return instruments;
	}

	public void addInstrument(Instrument v) {
		storage.set(v.getOfferId(), v);
		filterByName.set(v.getSymbol(), v);
	}

	/**
	 * Removal takes a descriptor and uses its offer id and symbol as the keys. Each key is removed
	 * only if present, so the call also works when only one of the two maps holds the instrument.
	 */
	public void removeInstrument(InstrumentDescriptor v) {
		if (storage.contains(v.getOfferId())) {
			storage.remove(v.getOfferId());
		}
		if (filterByName.contains(v.getSymbol())) {
			filterByName.remove(v.getSymbol());
		}
	}

	public Instrument getInstrumentBySymbol(String symbol) {
		if (!filterByName.contains(symbol)) {
			return null;
		}
		return (Instrument)filterByName.get(symbol);
	}

	public Instrument getInstrumentByOfferId(String offerId) {
		if (!storage.contains(offerId)) {
			return null;
		}
		return (Instrument)storage.get(offerId);
	}

	/**
	 * The result has one slot per requested id, in request order, and unknown ids leave null in
	 * their slot; for example, ids [a, x] with only a stored give [instrument a, null].
	 */
	public Instrument[] getInstrumentsByOfferIds(String[] offerIds) {
		Instrument[] result = new Instrument[offerIds.length];
		int i = 0;

		while (i <= offerIds.length - 1) {
			result[i] = getInstrumentByOfferId(offerIds[i]);
			i++;
		}

		return result;
	}

	/**
	 * Works in two passes. The first copies instruments with status T into a scratch array sized
	 * for all instruments, and the second trims that array to the count found; for example, 5
	 * stored with 2 subscribed yields a 2-element array.
	 */
	public Instrument[] getSubscribedInstruments() {
		String[] instrumentKeys = storage.keys();
		int macSize = instrumentKeys.length;

		Instrument[] subscribedInstrument = new Instrument[macSize];
		int index = 0;
		Instrument instrument;
		int i = 0;

		while (i <= macSize - 1) {
			instrument = (Instrument) storage.get(instrumentKeys[i]);
			if (instrument.getSubscriptionStatus() != null && instrument.getSubscriptionStatus().equals("T")) {
				subscribedInstrument[index] = instrument;
				index++;
			}
			i++;
		}

		Instrument[] result = new Instrument[index];
		int l = 0;

		while (l <= index - 1) {
			result[l] = subscribedInstrument[l];
			l++;
		}

		return result;
	}

	public void clear() {
		storage.clear();
		filterByName.clear();
	}

}
