/*
 * On the shared thread pool, gets an initial token for the login, exchanges it for an access
 * token, and then uses that token for three URL requests with the dark theme. tech_analyzer and
 * economic_insights are requested through getTCUrl, and stock_screener through getTipRanksUrl.
 * Each URL is written to shared preferences as soon as it arrives. The method returns at once and
 * reports nothing back to its caller.
 */
package com.prilavan.domain.interactor.endpoints;

import com.prilavan.domain.repository.endpoints.EndpointsRepository;
import com.prilavan.model.local.EndpointAuthRequest;
import com.prilavan.model.local.EndpointGetUrlRequest;
import com.prilavan.util.SharedPrefsUtil;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class GetEndpointsTokenInteractor implements IGetEndpointsTokenInteractor {
    private final EndpointsRepository endpointsRepository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final SharedPrefsUtil mSharedPrefs;

    @Inject
    public GetEndpointsTokenInteractor(final EndpointsRepository endpointsRepository, final ThreadPoolExecutor executor) {
        this.endpointsRepository = endpointsRepository;
        this.threadPoolExecutor = executor;
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    @Override
    public void getEndpointUrls(final EndpointAuthRequest authRequest, final String env) {
        threadPoolExecutor.execute(() -> {
            try {
                // The initial token request gets env exactly as passed in; only the later URL
                // requests use the normalised name.
                String base64Login = endpointsRepository.getInitialToken(authRequest.getLoginId(), env);
                String accessToken = endpointsRepository.authenticate(authRequest, base64Login);

                // For example "demo" becomes "DEMO", while any other name, such as "test", falls
                // back to "REAL".
                String connName = env.toUpperCase();
                if (!connName.equals("REAL") && !connName.equals("DEMO")) {
                    connName = "REAL";
                }
                EndpointGetUrlRequest tcTaUrlRequest = new EndpointGetUrlRequest(
                        authRequest.getLoginId(),
                        authRequest.getLang(),
                        connName,
                        "tech_analyzer",
                        "dark"
                );
                String techAnalyzerUrl = endpointsRepository.getTCUrl(tcTaUrlRequest, accessToken);
                mSharedPrefs.setTradingCentralUrl(techAnalyzerUrl);

                EndpointGetUrlRequest tcEiUrlRequest = new EndpointGetUrlRequest(
                        authRequest.getLoginId(),
                        authRequest.getLang(),
                        connName,
                        "economic_insights",
                        "dark"
                );
                String economicInsightsUrl = endpointsRepository.getTCUrl(tcEiUrlRequest, accessToken);
                mSharedPrefs.setEconomicInsightsUrl(economicInsightsUrl);

                EndpointGetUrlRequest stockScreenerUrlRequest = new EndpointGetUrlRequest(
                        authRequest.getLoginId(),
                        authRequest.getLang(),
                        connName,
                        "stock_screener",
                        "dark"
                );
                String stockScreenerUrl = endpointsRepository.getTipRanksUrl(stockScreenerUrlRequest, accessToken);
                mSharedPrefs.setStockScreenerUrl(stockScreenerUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
