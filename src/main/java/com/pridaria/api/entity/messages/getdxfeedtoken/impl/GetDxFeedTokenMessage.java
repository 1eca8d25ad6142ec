/*
 * Holds the token in a protected field that stays null until the builder subclass sets it; getType
 * returns the tag "GetDxFeedToken".
 */
package com.pridaria.api.entity.messages.getdxfeedtoken.impl;

import com.pridaria.api.entity.messages.getdxfeedtoken.IGetDxFeedTokenMessage;

public class GetDxFeedTokenMessage implements IGetDxFeedTokenMessage {

    protected String token = null;

    public GetDxFeedTokenMessage() {
    }


    public String getToken() {
        return token;
    }

    /**
     * @see com.pridaria.api.entity.messages.IMessage#getType()
     */
    public String getType() {
        return "GetDxFeedToken";
    }
}
