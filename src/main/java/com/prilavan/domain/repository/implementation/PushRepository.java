/*
 * Talks to two remote push services over Retrofit. One handles subscriptions, topics, language and
 * the OptiMove request, and the other fetches and binds device tokens. init() reads both base
 * addresses from the system settings, falls back to built-in defaults, and builds the two service
 * clients. Every other method uses those clients, so init() must run first or they throw
 * NullPointerException. Each call uses Retrofit's blocking execute(), so callers wait on the
 * network on their own thread.
 */
package com.prilavan.domain.repository.implementation;

import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.IPushRepository;
import com.prilavan.model.local.OptiMoveRequest;
import com.prilavan.model.local.PushyToken;
import com.prilavan.model.local.Subscription;
import com.prilavan.model.remote.TopicsResponse;
import com.prilavan.rest.PushBindService;
import com.prilavan.rest.PushService;
import com.prilavan.rest.RestClient;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

public class PushRepository implements IPushRepository {

    private static final String TAG = "PushRepository";
    private final IForexConnectLiteHelper forexConnectLiteHelper;
    /**
     * Null until init() runs; used by the subscription, topic, language and OptiMove calls.
     */
    private PushService mPushService;
    private PushBindService mPushBindService;
    private boolean initComplete = false;

    @Inject
    public PushRepository(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    @Override
    public void init() {

        ISystemSettingsProvider systemSettingsProvider = forexConnectLiteHelper.getSystemSettingsProvider();
        String pushUrl = systemSettingsProvider.getPush2URL();

        // A null or empty setting falls back to the default address.
        if (pushUrl == null || pushUrl.equals("")) {
            pushUrl = "https://service.example/push2/";
        }

        // Drops any text before the first "http", so a value with extra leading characters reaches
        // the client starting at its scheme. A value with no "http" gives indexOf -1, and
        // substring then throws StringIndexOutOfBoundsException.
        mPushService = RestClient.getPushService(pushUrl.substring(pushUrl.indexOf("http")));

        pushUrl = systemSettingsProvider.getPushBindURL();

        if (pushUrl == null || pushUrl.equals("")) {
            pushUrl = "https://service.example/pushbind/";
        }

        mPushBindService = RestClient.getPushbindService(pushUrl.substring(pushUrl.indexOf("http")));

        initComplete = true;

    }

    @Override
    public Subscription getSubscription(final String sessionId, final String tokenId) throws IOException {

        // A non-success HTTP status returns null, while a network failure propagates as
        // IOException, so callers must handle both.
        Response<Subscription> response = mPushService.getSubscription(sessionId, tokenId).execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            return null;
        }
    }

    @Override
    public boolean setSubscription(final String sessionId, final Subscription subscription) throws IOException {

        Response response = mPushService.setSubscription(sessionId, subscription).execute();

        return response.isSuccessful();
    }

    @Override
    public void changeLanguage(final String sessionId, final String newLang) {

        try {
            // Failures are printed and not rethrown, and the response status is not checked, so
            // callers get no sign that the language change did not apply.
            mPushService.setLanguage(sessionId, newLang).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public PushyToken getPushyToken(final String deviceId) throws IOException {

        Response<PushyToken> response = mPushBindService.getToken(deviceId).execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            // Unlike getSubscription and getTopics, a non-success status becomes an IOException
            // here, so a failed response never yields null.
            throw new IOException();
        }

    }

    @Override
    public boolean bindToken(final String deviceId, final String pushyToken) throws IOException {
        Response response = mPushBindService.bindToken(deviceId, pushyToken).execute();
        return response.isSuccessful();
    }

    @Override
    public TopicsResponse getTopics(String sessionID) throws IOException {

        Response<TopicsResponse> response = mPushService.getTopics(sessionID).execute();

        if (response.isSuccessful()) {
            return response.body();
        } else {
            return null;
        }
    }

    @Override
    public void setOptiMove(String sessionId, String accountId, final OptiMoveRequest optiMoveRequest) {

        try {
            // As in changeLanguage, errors are only printed and the response status is ignored.
            mPushService.setOptiMove(sessionId, accountId, optiMoveRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
