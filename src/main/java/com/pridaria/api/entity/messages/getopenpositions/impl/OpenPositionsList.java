/*
 * Typed wrapper over the luaxstdlib list that stores OpenPositionUpdate values and exports them as
 * a typed array.
 */
package com.pridaria.api.entity.messages.getopenpositions.impl;

import com.pridaria.api.entity.openpositions.OpenPositionUpdate;
import com.pridaria.api.luaxstdlib.list;

public class OpenPositionsList extends list {

    @Override
    public OpenPositionUpdate get(final int index) {
        // Casts the stored value; an element of any other type throws ClassCastException.
        return (OpenPositionUpdate) super.get(index);
    }

    public void set(final int index, OpenPositionUpdate openPosition) {
        super.set(index, openPosition);
    }

    public void add(OpenPositionUpdate openPosition) {
        super.add(openPosition);
    }

    public OpenPositionUpdate[] toArray() {
        // Allocates a new array per call, sized to length(), and copies the elements in index
        // order; for example, four positions fill slots 0 to 3, and an empty list gives an empty
        // array.
        OpenPositionUpdate result[] = new OpenPositionUpdate[super.length()];
        for (int i = 0; i <= super.length() - 1; i++)
            result[i] = (OpenPositionUpdate) super.get(i);
        return result;
    }

}
