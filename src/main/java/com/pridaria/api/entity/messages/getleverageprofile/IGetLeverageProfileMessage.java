package com.pridaria.api.entity.messages.getleverageprofile;

import com.pridaria.api.entity.leverageprofiles.LeverageProfile;
import com.pridaria.api.entity.messages.IMessage;

/**
 * Interface upon which all getleverageprofile messages are implemented.
 */
public interface IGetLeverageProfileMessage extends IMessage {

    /**
     * Gets leverage profile
     *
     * @return leverageProfile array
     */
    LeverageProfile[] getLeverageProfiles();

    /**
     * Gets account id.
     *
     * @return account id value
     */
    String getAccountId();

}
