/*
 * Builder that appends rollover profiles and sets the account id on the inherited fields; build
 * returns the same object.
 */
package com.pridaria.api.entity.messages.getrolloverprofiles.impl;

import com.pridaria.api.entity.rolloverprofiles.RolloverProfile;

public class GetRolloverProfilesMessageBuilder extends GetRolloverProfilesMessage { 

  public void addRolloverProfile(RolloverProfile rolloverProfile) {
    rolloverProfilesList.add(rolloverProfile);
  }

  /**
   * Adds each element of src in index order through addRolloverProfile; a null src is ignored
   * without any output.
   */
  public void addRolloverProfiles(RolloverProfilesList src) {
    if( src != null ) {
      for(int __i=0; __i<=src.length() - 1; __i++) {
        int i=(int)__i;
        this.addRolloverProfile(src.get(i));
      }
    }
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public GetRolloverProfilesMessage build() {
    return this;
  }  

}
