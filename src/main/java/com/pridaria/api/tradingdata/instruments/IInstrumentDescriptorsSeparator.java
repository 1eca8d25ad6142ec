/*
 * Contract for cutting an instrument descriptor array down to the descriptors that belong to one
 * of two price terminal types.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;

public interface IInstrumentDescriptorsSeparator {

	public InstrumentDescriptor[] getPdasDescriptors(InstrumentDescriptor[] descriptors);

	public InstrumentDescriptor[] getDxfeedDescriptors(InstrumentDescriptor[] descriptors);

}
