/*
 * Groups instrument descriptors by price stream id and also gathers the stream ids and offer ids
 * into string arrays, returning all three inside an InstrumentDescriptorsGroupedByPriceStream.
 * split makes one pass over the input and sends each descriptor to both id lists and to
 * addDescriptorToMap, which keeps one list of descriptors per stream id in input order.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.utils.CollectionUtils;

public class InstrumentDescriptorSplitterByPriceStream {
  public InstrumentDescriptorsGroupedByPriceStream split(InstrumentDescriptor[] instrumentDescriptors) {
    list priceStreams = new list();
    list offersIds = new list();
    string_map descriptorsByPriceStream = new string_map();

    // With an empty input the loop bound count - 1 is -1, so the loop is skipped and the result
    // holds empty arrays and an empty map.
    double instrumentCount = instrumentDescriptors.length;

    for (int i = 0; i <= instrumentCount - 1; i++) {
      InstrumentDescriptor instrumentDescriptor = instrumentDescriptors[i];
      CollectionUtils.addStringToList(priceStreams, instrumentDescriptor.getPriceStreamId());
      CollectionUtils.addStringToList(offersIds, instrumentDescriptor.getOfferId());
      addDescriptorToMap(descriptorsByPriceStream, instrumentDescriptor);
    }

    return InstrumentDescriptorsGroupedByPriceStream.create(
        CollectionUtils.stringListToArray(priceStreams),
        CollectionUtils.stringListToArray(offersIds),
        descriptorsByPriceStream);
  }

  protected void addDescriptorToMap(string_map descriptorsByPriceStream, InstrumentDescriptor instrumentDescriptor) {
    list descriptors;

    // A stream seen for the first time gets a new list, which is stored in the map before the
    // append, so the add below reaches the map either way; streams A, B, A give A -> [first,
    // third] and B -> [second].
    if (descriptorsByPriceStream.contains(instrumentDescriptor.getPriceStreamId()))
      descriptors = (list) descriptorsByPriceStream.get(instrumentDescriptor.getPriceStreamId());
    else {
      descriptors = new list();
      descriptorsByPriceStream.set(instrumentDescriptor.getPriceStreamId(), descriptors);
    }

    descriptors.add(instrumentDescriptor);
  }
}
