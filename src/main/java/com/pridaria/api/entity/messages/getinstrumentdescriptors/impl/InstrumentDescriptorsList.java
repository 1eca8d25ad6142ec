/*
 * Typed wrapper over the list base class for InternalInstrumentDescriptor: get casts the stored
 * element, set and add accept only that type, and toArray copies everything out.
 */
package com.pridaria.api.entity.messages.getinstrumentdescriptors.impl;

import com.pridaria.api.entity.instrument.InternalInstrumentDescriptor;
import com.pridaria.api.luaxstdlib.list;

public class InstrumentDescriptorsList extends list {


    public InstrumentDescriptorsList() {
    }


    public InternalInstrumentDescriptor get(int key) {
        return (InternalInstrumentDescriptor) super.get(key);
    }


    public void set(int position, InternalInstrumentDescriptor newVal) {
        super.set(position, newVal);
    }


    public void add(InternalInstrumentDescriptor newVal) {
        super.add(newVal);
    }

    /**
     * Sizes the array from length() and fills positions 0 to length()-1, so a list of three
     * descriptors yields a three-element array in the same order.
     */
    public InternalInstrumentDescriptor[] toArray() {
        InternalInstrumentDescriptor[] arr = new InternalInstrumentDescriptor[super.length()];
        for (int i = 0; i <= super.length() - 1; ++i) {
            arr[i] = (InternalInstrumentDescriptor) super.get(i);
        }

        return arr;
    }
}
