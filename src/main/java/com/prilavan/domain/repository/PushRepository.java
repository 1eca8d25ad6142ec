/*
 * Talks to the push-notification REST backends through two Retrofit services. One handles
 * subscriptions, language, topics and OptiMove requests; the other gets and binds a push token.
 * init and initPushbind must be called first, because each creates the service the other methods
 * use and both fields start out null. setSubscription, changeLanguage, getPushyToken and bindToken
 * use enqueue and run asynchronously, while getSubscription, getTopics and setOptiMove call
 * execute and block the calling thread.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.model.local.OptiMoveRequest;
import com.prilavan.model.local.PushyToken;
import com.prilavan.model.local.Subscription;
import com.prilavan.model.remote.TopicsResponse;
import com.prilavan.rest.PushBindService;
import com.prilavan.rest.PushService;
import com.prilavan.rest.RestClient;
import com.prilavan.threading.MainThread;
import com.prilavan.threading.MainThreadImpl;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushRepository {

    private static final String TAG = PushRepository.class.getSimpleName();

    public static final String QA_PUSH_URL = "https://qa-push.broker.example/push2/";
    public static final String DEFAULT_PUSH_URL = "https://push.broker.example/push2/";
    public static final String DEFAULT_PUSHBIND_URL = "https://push.broker.example/pushbind/";

    private static PushRepository sInstance;

    /**
     * Null until init runs; every subscription, language, topics and OptiMove call goes through
     * it.
     */
    private PushService mPushService;
    /**
     * Null until initPushbind runs; used only by the token calls.
     */
    private PushBindService mPushBindService;

    private static final String DEFAULT_DB_NAME = "GBDEMO";
    private static final String DEFAULT_FORM_NAME = "TSMobile";
    private static final int DEFAULT_ID = 202;

    private MainThread mMainThread;

    private PushRepository() {
        mMainThread = MainThreadImpl.getInstance();
    }

    public static PushRepository getInstance() {
        if (sInstance == null) {
            synchronized (PushRepository.class) {
                if (sInstance == null) {
                    sInstance = new PushRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Falls back to defaultEndpoint when endpoint is null or empty, then drops anything before the
     * first "http", such as leading text or spaces. A string with no "http" makes indexOf return
     * -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public void init(String endpoint, String defaultEndpoint) {
        if (endpoint == null || endpoint.equals("")) {
            endpoint = defaultEndpoint;
        }
        endpoint = endpoint.substring(endpoint.indexOf("http"));
        mPushService = RestClient.getPushService(endpoint);
    }

    /**
     * Same endpoint handling as init, but it creates the service used by getPushyToken and
     * bindToken.
     */
    public void initPushbind(String endpoint, String defaultEndpoint) {
        if (endpoint == null || endpoint.equals("")) {
            endpoint = defaultEndpoint;
        }
        endpoint = endpoint.substring(endpoint.indexOf("http"));
        mPushBindService = RestClient.getPushbindService(endpoint);
    }

    /**
     * Blocks on execute. A non-2xx response returns null, and network errors surface as
     * IOException.
     */
    public Subscription getSubscription(String token, String language) throws IOException {
        Response<Subscription> response = mPushService.getSubscription(token, language).execute();
        if (response.isSuccessful()) {
            return response.body();
        } else {
            return null;
        }
    }

    /**
     * Asynchronous, and responseListener may be null. On success it passes the string form of the
     * Response object, since the call has a Void body.
     */
    public void setSubscription(String token, Subscription subscription, final DataResponseListener<String> responseListener) {
        mPushService.setSubscription(token, subscription).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (responseListener != null) {
                    if (response.isSuccessful()) {
                        responseListener.onDataLoaded(response.toString());
                    } else {
                        responseListener.onDataLoadFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (responseListener != null) {
                    responseListener.onDataLoadFailed();
                }
            }
        });
    }

    /**
     * No caller learns the outcome: an error body is read and discarded, and a network failure is
     * ignored.
     */
    public void changeLanguage(String token, String language) {
        mPushService.setLanguage(token, language).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    try {
                        response.errorBody().string();
                    } catch (IOException e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * responseListener must be non-null, since every outcome calls it without a check.
     */
    public void getPushyToken(String userToken, final DataResponseListener<PushyToken> responseListener) {
        mPushBindService.getToken(userToken).enqueue(new Callback<PushyToken>() {
            @Override
            public void onResponse(Call<PushyToken> call, Response<PushyToken> response) {
                if (response.isSuccessful()) {
                    responseListener.onDataLoaded(response.body());
                } else {
                    try {
                        response.errorBody().string();
                    } catch (IOException e) {

                    }
                    responseListener.onDataLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<PushyToken> call, Throwable t) {
                responseListener.onDataLoadFailed();
            }
        });
    }

    /**
     * Success reports onDataLoaded(null) because the call has a Void body; the raw listener type
     * accepts that.
     */
    public void bindToken(String userToken, String pushyToken, final DataResponseListener responseListener) {
        mPushBindService.bindToken(userToken, pushyToken).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    responseListener.onDataLoaded(null);
                } else {
                    try {
                        response.errorBody().string();
                    } catch (IOException e) {

                    }
                    responseListener.onDataLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                responseListener.onDataLoadFailed();
            }
        });
    }

    /**
     * Synchronous. Success is posted to the main thread, while an HTTP error calls
     * onDataLoadFailed on the calling thread, as does an IOException.
     */
    public void getTopics(String userToken, final DataResponseListener<TopicsResponse> responseListener) {
        try {
            // Declared final so the posted Runnable can read the body later on the main thread.
            final Response<TopicsResponse> response = mPushService.getTopics(userToken).execute();

                if (response.isSuccessful()) {
                    mMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            responseListener.onDataLoaded(response.body());
                        }
                    });
                } else {
                    try {
                        String errorText = response.errorBody().string();
                        System.out.println(TAG + errorText);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    responseListener.onDataLoadFailed();
                }
        } catch (IOException e) {
            e.printStackTrace();
            responseListener.onDataLoadFailed();
        }
    }

    /**
     * Blocks the caller and reports nothing back; errors are only printed.
     */
    public void setOptiMove(String token, String accountId, OptiMoveRequest optiMoveRequest) {
        try {
            Response<ResponseBody> response = mPushService.setOptiMove(token, accountId, optiMoveRequest).execute();

            if (response.isSuccessful()) {
                // Closing the successful body releases the underlying connection, since its
                // content is not used.
                response.body().close();
            } else {
                try {
                    String errorText = response.errorBody().string();
                    System.out.println(TAG + errorText);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
