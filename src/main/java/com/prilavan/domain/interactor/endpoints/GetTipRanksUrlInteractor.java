/*
 * Fetches the analyst_research URL for the request's ticker on the shared thread pool and hands it
 * to a listener. It first gets an access token through reauthenticate. It then normalises the
 * connection name and asks getTipRanksUrl for the URL with the dark theme. The listener receives
 * the URL, or null when an IOException occurs, on the pool thread and not through a handler.
 */
package com.prilavan.domain.interactor.endpoints;

import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.repository.endpoints.EndpointsRepository;
import com.prilavan.model.local.EndpointAuthRequest;
import com.prilavan.model.local.EndpointGetUrlRequest;
import com.prilavan.util.SharedPrefsUtil;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class GetTipRanksUrlInteractor implements IGetTipRanksUrlInteractor {

    private final EndpointsRepository endpointsRepository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public GetTipRanksUrlInteractor(final EndpointsRepository endpointsRepository, final ThreadPoolExecutor executor) {
        this.endpointsRepository = endpointsRepository;
        this.threadPoolExecutor = executor;
    }

    @Override
    public void getTipRanksUrl(final EndpointAuthRequest authRequest, String connName, IValueResponseListener<String> listener) {
        threadPoolExecutor.execute(() -> {
            try {
                // reauthenticate gets connName exactly as passed in; only the URL request uses the
                // normalised name.
                String accessToken = reauthenticate(authRequest, connName);

                // For example "real" becomes "REAL", and any name that is neither REAL nor DEMO
                // after upper-casing becomes "REAL".
                String envName = connName.toUpperCase();
                if (!envName.equals("REAL") && !envName.equals("DEMO")) {
                    envName = "REAL";
                }
                EndpointGetUrlRequest researchUrlRequest = new EndpointGetUrlRequest(
                        authRequest.getLoginId(),
                        authRequest.getLang(),
                        envName,
                        "analyst_research",
                        "dark"
                );
                // The ticker is not a constructor argument of the request, so it is set separately
                // before the call.
                researchUrlRequest.setTicker(authRequest.getTicker());

                String researchUrl = endpointsRepository.getTipRanksUrl(researchUrlRequest, accessToken);
                listener.onValueLoaded(researchUrl);
            } catch (IOException e) {
                // null signals failure to the listener. Exceptions other than IOException are not
                // caught, and in that case the listener is never called.
                listener.onValueLoaded(null);
                e.printStackTrace();
            }
        });
    }

    /**
     * With no stored refresh token this does full authentication, after the initial token for the
     * login. Otherwise it refreshes using only the connection name.
     */
    private String reauthenticate(final EndpointAuthRequest authRequest, String connName) throws IOException {
        // A missing refresh token reads as "", never null.
        if (SharedPrefsUtil.getInstance().getRefreshToken().isEmpty()) {
            return endpointsRepository.authenticate(authRequest, endpointsRepository.getInitialToken(authRequest.getLoginId(), connName));
        } else {
            return endpointsRepository.refreshToken(connName);
        }
    }

}
