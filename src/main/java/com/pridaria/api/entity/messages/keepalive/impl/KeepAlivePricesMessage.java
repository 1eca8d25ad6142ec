/*
 * Keep-alive variant that differs from KeepAliveMessage only in its type tag.
 */
package com.pridaria.api.entity.messages.keepalive.impl;

public class KeepAlivePricesMessage extends KeepAliveMessage {

    @Override
    public String getType() {
        return "KeepAlivePrices";
    }
}
