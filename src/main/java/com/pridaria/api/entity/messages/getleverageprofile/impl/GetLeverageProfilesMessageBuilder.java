/*
 * Mutable subclass that appends leverage profiles one at a time or from a LeverageProfilesList,
 * sets the account id, and then returns itself from build.
 */
package com.pridaria.api.entity.messages.getleverageprofile.impl;

import com.pridaria.api.entity.leverageprofiles.LeverageProfile;

/**
 * Implementation of getleverageprofile message builder.
 */
public class GetLeverageProfilesMessageBuilder extends GetLeverageProfilesMessage{

    public void addLeverageProfile(LeverageProfile leverageProfile) {
        leverageProfilesList.add(leverageProfile);
    }

    public void addLeverageProfiles(LeverageProfilesList leverageProfiles) {
        if (leverageProfiles != null) {
            // Sends each element through addLeverageProfile, so both add paths end in the same
            // append; a null list is ignored.
            for (int i = 0; i <= leverageProfiles.length() - 1; i++)
                addLeverageProfile(leverageProfiles.get(i));
        }
    }

    public void setAccountId(final String value) {
        accountId = value;
    }

    /**
     * Returns this instance, so any profile added or account id set afterwards still reaches the
     * built message.
     */
    public GetLeverageProfilesMessage build(){
        return this;
    }

}
