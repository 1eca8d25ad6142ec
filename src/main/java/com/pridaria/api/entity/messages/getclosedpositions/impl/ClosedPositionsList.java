/*
 * Typed wrapper over the list base class: get casts each stored element to ClosedPositionUpdate,
 * set and add accept only that type, and toArray copies the contents out.
 */
package com.pridaria.api.entity.messages.getclosedpositions.impl;

import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.luaxstdlib.list;

public class ClosedPositionsList extends list {


    public ClosedPositionsList() {
    }


    public ClosedPositionUpdate get(int key) {
        return (ClosedPositionUpdate) super.get(key);
    }


    public void set(int position, ClosedPositionUpdate newVal) {
        super.set(position, newVal);
    }


    public void add(ClosedPositionUpdate newVal) {
        super.add(newVal);
    }

    /**
     * Allocates a new array sized by length() and fills positions 0 to length()-1, so a list of
     * two updates yields a two-element array in the same order.
     */
    public ClosedPositionUpdate[] toArray() {
        ClosedPositionUpdate[] arr = new ClosedPositionUpdate[super.length()];
        for (int i = 0; i <= super.length() - 1; ++i) {
            arr[i] = (ClosedPositionUpdate) super.get(i);
        }

        return arr;
    }
}
