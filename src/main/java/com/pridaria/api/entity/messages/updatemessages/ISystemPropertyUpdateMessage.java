package com.pridaria.api.entity.messages.updatemessages;

/**
 * Base interface for trading settings updates.
 *
 */
public interface ISystemPropertyUpdateMessage extends IUpdateMessage {
    /**
     * In SystemPropertyUpdateMessage both getters return null until the builder sets them.
     */
    public String getParameterName();

    public String getParameterValue();
}
