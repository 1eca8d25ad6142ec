/*
 * Reads and changes price alerts on a REST alert service. The service client is built lazily from
 * the push URL in system settings. Every public method first calls init and does nothing, or
 * returns null or false, when no client could be built. Calls run synchronously through Retrofit's
 * execute(). IOExceptions are printed and swallowed, so callers only see the fallback result.
 * Fetched alerts are filled in with the symbol and digits of their instrument, looked up by offer
 * id.
 */
package com.prilavan.domain.repository;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.IAlertsRepository;
import com.prilavan.model.local.PriceAlert;
import com.prilavan.model.remote.AlertResponse;
import com.prilavan.rest.AlertsService;
import com.prilavan.rest.RestClient;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class AlertsRepository implements IAlertsRepository {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    /**
     * Null until init finds a non-empty push URL; once set, it is reused for all later calls.
     */
    private AlertsService mAlertsService;

    @Inject
    public AlertsRepository(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    /**
     * Cheap to call repeatedly: it returns at once after the first successful build and retries on
     * later calls while the URL is still empty or null.
     */
    private void init() {
        if (mAlertsService != null) {
            return;
        }
        String push2url = forexConnectLiteHelper.getSystemSettingsProvider().getPush2URL();
        if (push2url != null && !push2url.equals("")) {
            // Any text before the first "http" is dropped, so a value like "x|http..." yields a
            // base URL starting at "http".
            mAlertsService = RestClient.getAlertsService(push2url.substring(push2url.indexOf("http")));
        }
    }

    @Override
    public List<PriceAlert> getAlerts(String token, String session) {
        init();
        if (mAlertsService == null) {
            return null;
        }
        try {
            Response<AlertResponse> alertListResponse = mAlertsService.getAlertList(token, session).execute();
            if (alertListResponse.isSuccessful()) {
                if (alertListResponse.body() != null) {
                    List<PriceAlert> priceAlertList = alertListResponse.body().getPriceAlert();
                    // The list is changed in place before it is returned, so callers get alerts
                    // that already carry their symbol and digits.
                    parseAlerts(priceAlertList);
                    return priceAlertList;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up each alert's instrument by its numeric offer id turned into a string. Alerts with
     * no matching instrument keep their existing symbol and digits.
     */
    private void parseAlerts(List<PriceAlert> alerts){
        IInstrumentsManager instrumentManager = forexConnectLiteHelper.getInstrumentManager();
        for (PriceAlert alert: alerts) {
            Instrument instrument = instrumentManager.getInstrumentByOfferId(String.valueOf(alert.getOfferId()));
            if (instrument != null) {
                alert.setSymbol(instrument.getSymbol());
                alert.setDigits(instrument.getDigits());
            }
        }
    }

    @Override
    public boolean addAlert(String token, PriceAlert priceAlert) {
        init();
        if (mAlertsService == null) {
            return false;
        }
        try {
            // True only for a successful HTTP status; a failed status and an IOException both give
            // false.
            return mAlertsService.addAlert(token, priceAlert).execute().isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean editAlert(String token, PriceAlert priceAlert) {
        init();
        if (mAlertsService == null) {
            return false;
        }
        try {
            // The alert's own id selects the server record to change.
            return mAlertsService.editAlert(token, priceAlert.getId(), priceAlert).execute().isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void toggleAlert(String token, String alertId, boolean isChecked) {
        init();
        if (mAlertsService == null) {
            return;
        }
        try {
            // A checked state sends a reset and an unchecked state turns the alert off; in both
            // cases the response is not inspected.
            if (isChecked) {
                mAlertsService.resetAlert(token, alertId).execute();
            } else {
                mAlertsService.turnAlertOff(token, alertId).execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAlert(String token, String alertId) {
        init();
        if (mAlertsService == null) {
            return;
        }
        try {
            // Only IOExceptions are caught; a failed HTTP status on removal passes silently.
            mAlertsService.removeAlert(token, alertId).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
