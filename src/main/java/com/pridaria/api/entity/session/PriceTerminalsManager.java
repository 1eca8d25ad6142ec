/*
 * Maps price stream ids to price terminal lazy initializers in a string_map. An initializer added
 * with no ids is stored under NO_PRICE_STREAM_ID_KEY, and lookups with a null or empty id read
 * that same key.
 */
package com.pridaria.api.entity.session;

import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;

public class PriceTerminalsManager {

	public static final String NO_PRICE_STREAM_ID_KEY = "noPriceStreamIdKey";

	// stores lazy initializers with key = priceStreamId
	protected string_map mapByStreamId = new string_map();

	public PriceTerminalsManager() {
	}

	public IPriceTerminalLazyInitializer getPriceTerminalInitializer(String priceStreamId) {
		// Example: after adding A with null ids, a lookup with "" returns A, while a lookup for an
		// id never added returns null without falling back to A.
		if (priceStreamId == null || stdlib.len(priceStreamId) == 0) {
			priceStreamId = NO_PRICE_STREAM_ID_KEY;
		}

		if (mapByStreamId.contains(priceStreamId)) {
			return (IPriceTerminalLazyInitializer) mapByStreamId.get(priceStreamId);
		} else {
			return null;
		}
	}

	public void addPriceTerminalInitializer(String[] mappedStreamIds, IPriceTerminalLazyInitializer initializer) {
		if (mappedStreamIds == null || mappedStreamIds.length == 0) {
			mapByStreamId.set(NO_PRICE_STREAM_ID_KEY, initializer);
		} else {
			for (int i = 0; i <= mappedStreamIds.length - 1; i++) {
				mapByStreamId.set(mappedStreamIds[i], initializer);
			}
		}

	}
}
