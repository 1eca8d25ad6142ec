/*
 * Immutable pair of the descriptors found for some symbols and an error message.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;

public class InstrumentDescriptorFindingResult {
	protected InstrumentDescriptor[] descriptors;
	/**
	 * Null when every symbol was found, since the finder starts from null and sets it only on a
	 * miss.
	 */
	protected String error;

	public static InstrumentDescriptorFindingResult create(InstrumentDescriptor[] descriptors, String error) {
		InstrumentDescriptorFindingResult res = new InstrumentDescriptorFindingResult();
		res.descriptors = descriptors;
		res.error = error;
		return res;
	}

	public InstrumentDescriptor[] getResult() {
		return this.descriptors;
	}

	public String getError() {
		return this.error;
	}
}
