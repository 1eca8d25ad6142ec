/*
 * Message contract exposing a set of system properties as a string_map.
 */
package com.pridaria.api.entity.messages.systemproperties;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.luaxstdlib.string_map;

public interface ISystemPropertiesMessage extends IMessage {

    string_map getProperties();
}
