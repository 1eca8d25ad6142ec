/*
 * Builder that is itself the message: descriptors are appended to the inherited list one at a time
 * or from another list, and build returns this instance.
 */
package com.pridaria.api.entity.messages.getinstrumentdescriptors.impl;

import com.pridaria.api.entity.instrument.InternalInstrumentDescriptor;
import com.pridaria.api.luaxstdlib.stdlib;

public class GetInstrumentDescriptorsMessageBuilder extends GetInstrumentDescriptorsMessage {

    public GetInstrumentDescriptorsMessageBuilder() {
    }


    public void addInstrumentDescriptor(InternalInstrumentDescriptor newVal) {
        instrumentsList.add(newVal);
    }


    /**
     * A null argument adds nothing; otherwise each element is appended in index order, after the
     * ones already present.
     */
    public void addInstrumentDescriptors(InstrumentDescriptorsList arr) {
        if (instrumentsList == null) {
            stdlib.print("instrumentsList == nil");
        }

        if (arr != null) {
            for (int i = 0; i <= arr.length() - 1; ++i) {
                instrumentsList.add(arr.get(i));
            }
        }

    }


    public GetInstrumentDescriptorsMessage build() {
        return this;
    }
}
