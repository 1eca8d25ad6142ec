/*
 * Builder with nothing to set, where build simply returns this instance.
 */
package com.pridaria.api.entity.messages.logout.impl;

import com.pridaria.api.entity.messages.IMessage;

public class LogoutMessageBuilder extends LogoutMessage {
    public IMessage build() {
        return this;
    }
}
