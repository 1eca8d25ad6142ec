/*
 * Builder whose setToken writes the inherited field; build returns this same object as the
 * message.
 */
package com.pridaria.api.entity.messages.getdxfeedtoken.impl;

public class GetDxFeedTokenMessageBuilder extends GetDxFeedTokenMessage {

    public GetDxFeedTokenMessageBuilder() {
    }


    public void setToken(String newVal) {
        this.token = newVal;
    }


    public GetDxFeedTokenMessage build() {
        return this;
    }
}
