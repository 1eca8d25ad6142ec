/*
 * Rollover-profiles message that keeps its profiles in a RolloverProfilesList and returns them as
 * an array; the builder subclass fills the list.
 */
package com.pridaria.api.entity.messages.getrolloverprofiles.impl;

import com.pridaria.api.entity.messages.getrolloverprofiles.IGetRolloverProfilesMessage;
import com.pridaria.api.entity.rolloverprofiles.RolloverProfile;

public class GetRolloverProfilesMessage implements IGetRolloverProfilesMessage {

  protected String accountId;
  /**
   * The list starts empty, so getRolloverProfiles returns a zero-length array when nothing has
   * been added.
   */
  protected RolloverProfilesList rolloverProfilesList = new RolloverProfilesList();  

  public RolloverProfile[] getRolloverProfiles() {
    return rolloverProfilesList.toArray();
  }

  public String getAccountId() {
    return accountId;
  }
  
  public String getType() {
    return "GetRolloverProfiles";
  }
  
}
