/*
 * Typed wrapper over the luaxstdlib list that stores InstrumentUpdate values and can copy them out
 * into a typed array.
 */
package com.pridaria.api.entity.messages.getinstruments.impl;

import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.luaxstdlib.list;

public class InstrumentsList extends list {

    @Override
    public InstrumentUpdate get(final int index) {
        // The cast throws ClassCastException if the stored element is not an InstrumentUpdate.
        return (InstrumentUpdate) super.get(index);
    }

    public void set(final int index, InstrumentUpdate instrument) {
        super.set(index, instrument);
    }

    public void add(InstrumentUpdate instrument) {
        super.add(instrument);
    }

    public InstrumentUpdate[] toArray() {
        // Allocates a new array on each call, sized to the current length, and fills it from
        // indices 0 to length()-1; an empty list gives a zero-length array, and three items give
        // slots 0, 1 and 2.
        InstrumentUpdate result[] = new InstrumentUpdate[super.length()];
        for (int i = 0; i <= super.length() - 1; i++)
            result[i] = (InstrumentUpdate) super.get(i);
        return result;
    }

}
