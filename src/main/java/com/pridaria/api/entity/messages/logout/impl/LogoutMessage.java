/*
 * Logout message with no data beyond its fixed type tag.
 */
package com.pridaria.api.entity.messages.logout.impl;

import com.pridaria.api.entity.messages.logout.ILogoutMessage;

public class LogoutMessage implements ILogoutMessage {

    @Override
    public String getType() {
        return "Logout";
    }
}
