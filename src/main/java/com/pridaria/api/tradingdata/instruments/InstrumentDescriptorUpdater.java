/*
 * Copies the subscription status from an instrument update onto a descriptor, but only when the
 * update flags that status as changed.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.instrument.InstrumentDescriptorBuilder;
import com.pridaria.api.entity.instrument.InstrumentUpdate;

public class InstrumentDescriptorUpdater {

	public static void processUpdate(InstrumentUpdate instrumentUpdate, InstrumentDescriptor out) {
		// The descriptor passed in must actually be an InstrumentDescriptorBuilder; any other
		// implementation throws ClassCastException here, before the change flag is even checked.
		InstrumentDescriptorBuilder out_ = (InstrumentDescriptorBuilder) out;

		if (instrumentUpdate.isSubscriptionStatusChanged()) {
			out_.setSubscriptionStatus(instrumentUpdate.getInstrument().getSubscriptionStatus());
		}
	}

}
