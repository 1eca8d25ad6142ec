/*
 * Filters instrument descriptors by the type of price terminal their price stream maps to, giving
 * either the pdas or the dxfeed subset. Both public methods delegate to getDescriptors, which
 * looks up each descriptor's price stream id in the session storage passed to create and keeps the
 * input order.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.luaxstdlib.list;

public class InstrumentDescriptorsSeparator implements IInstrumentDescriptorsSeparator {

	protected ISessionStorage sessionStorage = null;

	public InstrumentDescriptorsSeparator() {
		super();
	}

	public static InstrumentDescriptorsSeparator create(ISessionStorage sessionStorage) {
		InstrumentDescriptorsSeparator obj = new InstrumentDescriptorsSeparator();
		obj.sessionStorage = sessionStorage;
		return obj;
	}

	public InstrumentDescriptor[] getPdasDescriptors(InstrumentDescriptor[] descriptors) {
		return getDescriptors(descriptors, "pdas");
	}

	public InstrumentDescriptor[] getDxfeedDescriptors(InstrumentDescriptor[] descriptors) {
		return getDescriptors(descriptors, "dxfeed");
	}

	protected InstrumentDescriptor[] getDescriptors(InstrumentDescriptor[] descriptors, String priceStreamType) {
		// With no session storage there is nothing to look up, so the input array itself is
		// returned unfiltered rather than a copy.
		if (sessionStorage == null) {
			return descriptors;
		}

		list descriptorList = new list();

		{
			int i = 0;
			while (i <= descriptors.length - 1) {
				InstrumentDescriptor d = descriptors[i];
				IPriceTerminalLazyInitializer priceTerminalLazyInitializer = sessionStorage.getPriceTerminalInitializerByPriceStreamId(d.getPriceStreamId());

				// A descriptor is dropped when its stream has no initializer or when its terminal
				// type is null or different; for example, a dxfeed descriptor is left out of the
				// pdas result.
				if (priceTerminalLazyInitializer != null) {
					if (priceTerminalLazyInitializer.getPriceTerminalType() != null && priceTerminalLazyInitializer.getPriceTerminalType().equals(priceStreamType)) {
						descriptorList.add(d);
					}
				}
				i++;
			}
		}

		// The matches are copied into a typed array sized to the match count, in input order; if
		// nothing matched, the result is an empty array.
		InstrumentDescriptor[] result = new InstrumentDescriptor[descriptorList.length()];
		{
			int i = 0;
			while (i <= descriptorList.length() - 1) {
				InstrumentDescriptor d = (InstrumentDescriptor) descriptorList.get(i);
				result[i] = d;
				i++;
			}
		}
		return result;
	}

}
