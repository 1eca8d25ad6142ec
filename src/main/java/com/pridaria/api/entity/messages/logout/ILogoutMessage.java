/*
 * Marker contract for logout messages, adding nothing to IMessage.
 */
package com.pridaria.api.entity.messages.logout;

import com.pridaria.api.entity.messages.IMessage;

public interface ILogoutMessage extends IMessage { }
