/*
 * Typed wrapper over the luaxstdlib list that holds RolloverProfile values. get casts each
 * element, set and add take only that type, and toArray copies the elements by index into a new
 * array sized to the list.
 */
package com.pridaria.api.entity.messages.getrolloverprofiles.impl;

import com.pridaria.api.entity.rolloverprofiles.RolloverProfile;

public class RolloverProfilesList extends com.pridaria.api.luaxstdlib.list     {  public RolloverProfile get(int index) {    return (RolloverProfile)super.get(index);  }  public void set(int index, RolloverProfile value) {    super.set(index, value);  }  public void add(RolloverProfile value) {    super.add(value);  }  public RolloverProfile[] toArray() {    RolloverProfile[] array = new RolloverProfile[super.length()];    for(int i=0;i<=super.length() - 1;i++) {      array[i] = (RolloverProfile)super.get(i);    }    return array;  } };
