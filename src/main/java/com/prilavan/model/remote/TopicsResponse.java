package com.prilavan.model.remote;

/**
 * Push topics of a session: the subscription bit set and the topic names.
 */
public class TopicsResponse {

    private int sub;

    private String[] subscriptions;

    public int getSub() {
        return sub;
    }

    public String[] getSubscriptions() {
        return subscriptions;
    }
}
