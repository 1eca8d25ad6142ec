/*
 * Reply body of PushService.getTopics, filled from JSON by the Gson converter and read only
 * through its getter.
 */
package com.prilavan.model.remote;

/**
 * Push topics of a session: the names of the subscribed topics.
 */
public class TopicsResponse {

    private String[] subscriptions;

    public String[] getSubscriptions() {
        return subscriptions;
    }
}
