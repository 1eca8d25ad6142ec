/*
 * Looks up instrument descriptors for a list of symbols in the descriptor storage. It returns the
 * descriptors it found together with one error message naming every symbol it could not find.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.tradingdata.instruments.InstrumentDescriptorsStorage;

public class InstrumentDescriptorFinderBySymbol {
	protected InstrumentDescriptorsStorage descriptorsStorage;

	public static InstrumentDescriptorFinderBySymbol create(InstrumentDescriptorsStorage descriptorsStorage) {
		InstrumentDescriptorFinderBySymbol res = new InstrumentDescriptorFinderBySymbol();
		res.descriptorsStorage = descriptorsStorage;
		return res;
	}

	/**
	 * Lookups never stop early. Found descriptors keep input order, and each missing symbol is
	 * appended to the message. Example: ["A","B","C"] with B missing gives descriptors for A and C
	 * and the message "Not found instruments for symbols: B".
	 */
	public InstrumentDescriptorFindingResult find( String[] symbols ) {
		list res = new list();
		String errMsg = null;
		int i = 0;
		for (i = 0; i <= symbols.length - 1; ++i) {
			InstrumentDescriptor instrumentDescriptor = descriptorsStorage
					.getInstrumentDescriptorBySymbol(symbols[i]);
			if (instrumentDescriptor != null) {
				res.add(instrumentDescriptor);
			} else {
				errMsg = addError(errMsg,symbols[i]);
			}
		}
		i = 0;
		InstrumentDescriptor[] instruments = new InstrumentDescriptor[res.length()];
		for (i = 0; i <= res.length() - 1; ++i) {
			instruments[i] = (InstrumentDescriptor) res.get(i);
		}
		return InstrumentDescriptorFindingResult.create(instruments, errMsg);
	}

	/**
	 * The first missing symbol starts the message, and each later one is appended after ", ".
	 */
	protected String addError(String errMsg, String symbol) {
		if( errMsg == null ) {
			return "Not found instruments for symbols: " + symbol;
		} 
		else {
			return errMsg + ", " + symbol;
		}
	}
}
