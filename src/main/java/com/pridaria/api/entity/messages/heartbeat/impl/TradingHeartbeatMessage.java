/*
 * Heartbeat that keeps every inherited field but reports its own type tag, TestRequestPds.
 */
package com.pridaria.api.entity.messages.heartbeat.impl;

public class TradingHeartbeatMessage extends HeartbeatMessage {
    @Override
    public String getType() {
        return "TestRequestPds";
    }
}
