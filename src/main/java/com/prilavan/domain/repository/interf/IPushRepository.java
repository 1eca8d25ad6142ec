/*
 * Declares the push operations the domain layer uses: reading and saving a subscription and
 * listing topics under a session id, getting a token for a device and binding a token to it,
 * changing the language and sending a setOptiMove request. The network calls declare IOException,
 * so callers must handle transport failures. init, changeLanguage and setOptiMove declare none and
 * return nothing.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.model.local.OptiMoveRequest;
import com.prilavan.model.local.PushyToken;
import com.prilavan.model.local.Subscription;
import com.prilavan.model.remote.TopicsResponse;

import java.io.IOException;

public interface IPushRepository {

    void init();

    /**
     * The subscription is looked up by session id and token id together.
     */
    Subscription getSubscription(String sessionId, String tokenId) throws IOException;

    boolean setSubscription(String sessionId, Subscription subscription) throws IOException;

    void changeLanguage(String sessionId, String newLang);

    PushyToken getPushyToken(String deviceId) throws IOException;

    boolean bindToken(String deviceId, String pushyToken) throws IOException;

    TopicsResponse getTopics(String sessionID) throws IOException;

    void setOptiMove(String sessionId, String accountId, OptiMoveRequest optiMoveRequest);
}
