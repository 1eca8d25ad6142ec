/*
 * Contract for a rollover-profiles message that exposes an array of rollover profiles and an
 * account id.
 */
package com.pridaria.api.entity.messages.getrolloverprofiles;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.rolloverprofiles.RolloverProfile;

public interface IGetRolloverProfilesMessage extends IMessage {

  public RolloverProfile[] getRolloverProfiles();
  public String getAccountId();

}
