/*
 * Typed wrapper over the luaxstdlib list that holds OfferUpdate values and can copy them into an
 * OfferUpdate array.
 */
package com.pridaria.api.entity.messages.getoffers.impl;

import com.pridaria.api.entity.offer.OfferUpdate;
import com.pridaria.api.luaxstdlib.list;

public class OffersList extends list {

    @Override
    public OfferUpdate get(final int index) {
        // The downcast throws ClassCastException if the element is of another type.
        return (OfferUpdate) super.get(index);
    }

    public void set(final int index, OfferUpdate offer) {
        super.set(index, offer);
    }

    public void add(OfferUpdate offer) {
        super.add(offer);
    }

    public OfferUpdate[] toArray() {
        // Returns a new array on each call, sized to the current length and filled from indices 0
        // through length()-1; an empty list returns a zero-length array.
        OfferUpdate result[] = new OfferUpdate[super.length()];
        for (int i = 0; i <= super.length() - 1; i++)
            result[i] = (OfferUpdate) super.get(i);
        return result;
    }

}
