/*
 * Typed wrapper over the luaxstdlib list that holds LeverageProfile values and exports them as a
 * LeverageProfile array.
 */
package com.pridaria.api.entity.messages.getleverageprofile.impl;

import com.pridaria.api.entity.leverageprofiles.LeverageProfile;
import com.pridaria.api.luaxstdlib.list;

public class LeverageProfilesList extends list {

    @Override
    public LeverageProfile get(final int index) {
        // Throws ClassCastException if the element at that index is not a LeverageProfile.
        return (LeverageProfile) super.get(index);
    }

    public void set(final int index, LeverageProfile leverageProfile) {
        super.set(index, leverageProfile);
    }

    public void add(LeverageProfile leverageProfile) {
        super.add(leverageProfile);
    }

    public LeverageProfile[] toArray() {
        // Creates a fresh array for each call, sized to length(), and copies from index 0 up to
        // length()-1; for example, two stored profiles give an array of length 2, and an empty
        // list gives an empty array.
        LeverageProfile result[] = new LeverageProfile[super.length()];
        for (int i = 0; i <= super.length() - 1; i++)
            result[i] = (LeverageProfile) super.get(i);
        return result;
    }

}
