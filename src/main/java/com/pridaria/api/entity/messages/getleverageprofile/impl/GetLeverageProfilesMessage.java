/*
 * Holds leverage profiles and an account id set through GetLeverageProfilesMessageBuilder;
 * getLeverageProfiles copies the list into a new array, and getType reports the fixed name
 * GetLeverageProfiles.
 */
package com.pridaria.api.entity.messages.getleverageprofile.impl;

import com.pridaria.api.entity.leverageprofiles.LeverageProfile;
import com.pridaria.api.entity.messages.getleverageprofile.IGetLeverageProfileMessage;

/**
 * Implementation of getleverageprofile messages.
 */
public class GetLeverageProfilesMessage implements IGetLeverageProfileMessage {

    protected LeverageProfilesList leverageProfilesList = new LeverageProfilesList();
    /**
     * Has no initializer, so getAccountId returns null until setAccountId runs.
     */
    protected String accountId;

    @Override
    public LeverageProfile[] getLeverageProfiles() {
        return leverageProfilesList.toArray();
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public String getType() {
        return "GetLeverageProfiles";
    }
}
