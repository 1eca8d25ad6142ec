/*
 * Holds one result of splitting descriptors by price stream: the stream id array, the array of all
 * offer ids, and a string_map from stream id to a list of descriptors, all set by create. The
 * per-stream getters copy that stream's list into a fresh array, in list order.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.string_map;

public class InstrumentDescriptorsGroupedByPriceStream {
  protected String[] priceStreams;
  protected String[] offerIds;
  protected string_map descriptorsByStreamId;

  public static InstrumentDescriptorsGroupedByPriceStream create(final String[] priceStreams, final String[] offersIds, final string_map instrumentDescriptorsByPriceStreamId) {
    InstrumentDescriptorsGroupedByPriceStream self = new InstrumentDescriptorsGroupedByPriceStream();

    self.priceStreams = priceStreams;
    self.offerIds = offersIds;
    self.descriptorsByStreamId = instrumentDescriptorsByPriceStreamId;

    return self;
  }

  public String[] getPriceStreams() {
    return priceStreams;
  }

  /**
   * The contains test and the null check together make an unknown stream id yield an empty array
   * rather than null.
   */
  public InstrumentDescriptor[] getInstrumentDescriptors(String priceStreamId) {
    list descs = descriptorsByStreamId.contains(priceStreamId) ? (list) descriptorsByStreamId.get(priceStreamId) : null;

    if (descs == null) return new InstrumentDescriptor[0];

    InstrumentDescriptor[] descArray = new InstrumentDescriptor[descs.length()];

    for (int i = 0; i <= descs.length() - 1; i++) {
      descArray[i] = (InstrumentDescriptor) descs.get(i);
    }

    return descArray;
  }

  public String[] getAllOffersIds() {
    // Returns the array that was passed to create, not a copy.
    return offerIds;
  }

  /**
   * Offer ids here are read from the grouped descriptors, not from offerIds, so they follow the
   * order of that stream's list; an unknown stream gives an empty array.
   */
  public String[] getOffersIds(String priceStreamId) {
    list descs = descriptorsByStreamId.contains(priceStreamId) ? (list) descriptorsByStreamId.get(priceStreamId) : null;

    if (descs == null) return new String[0];

    String[] offersIds = new String[descs.length()];

    for (int i = 0; i <= descs.length() - 1; i++) {
      offersIds[i] = ((InstrumentDescriptor) descs.get(i)).getOfferId();
    }

    return offersIds;
  }
}
