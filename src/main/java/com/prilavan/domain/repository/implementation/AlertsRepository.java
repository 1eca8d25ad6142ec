/*
 * Reads, adds, edits, toggles and deletes price alerts through a REST service built lazily from
 * the push URL in the system settings. Every public method calls init() first and returns early
 * when no service could be built. getAlerts enriches the fetched alerts with symbol and digits
 * from the instrument manager and drops alerts whose offer has no instrument. An IOException is
 * printed and turned into null, false or a silent return, so callers never see it.
 */
package com.prilavan.domain.repository.implementation;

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
import java.util.ListIterator;

import javax.inject.Inject;

import retrofit2.Response;

public class AlertsRepository implements IAlertsRepository {

    private AlertsService mAlertsService;
    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public AlertsRepository(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    /**
     * Builds the service at most once. While the URL setting is null or empty the field stays null
     * and init() tries again on the next call.
     */
    private void init() {
        if (mAlertsService != null) {
            return;
        }
        String push2URL = forexConnectLiteHelper.getSystemSettingsProvider().getPush2URL();
        if (push2URL != null && !push2URL.equals("")) {
            mAlertsService = RestClient.getAlertsService(push2URL.substring(push2URL.indexOf("http")));
        }
    }

    @Override
    public List<PriceAlert> getAlerts(String sessionId, String trdAcctId) {
        init();
        if (mAlertsService == null) {
            return null;
        }
        try {
            Response<AlertResponse> alertResponse = mAlertsService.getAlertList(sessionId, trdAcctId).execute();
            // A successful status with no body is treated the same as a failed call and gives
            // null.
            if (alertResponse.isSuccessful() && alertResponse.body() != null) {
                List<PriceAlert> alerts = alertResponse.body().getPriceAlert();
                parseAlerts(alerts);
                return alerts;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Changes the list in place. Removing through the ListIterator avoids the
     * ConcurrentModificationException that removing from the list inside the loop would cause.
     */
    private void parseAlerts(List<PriceAlert> alerts) {
        final IInstrumentsManager instrumentsManager = forexConnectLiteHelper.getInstrumentManager();
        if (alerts == null) {
            return;
        }
        ListIterator<PriceAlert> alertsListIterator = alerts.listIterator();
        while (alertsListIterator.hasNext()) {
            PriceAlert priceAlert = alertsListIterator.next();
            // Instruments are looked up by offer id as a string, so the numeric id is converted
            // first.
            Instrument ins = instrumentsManager.getInstrumentByOfferId(String.valueOf(priceAlert.getOfferId()));
            if (ins != null) {
                priceAlert.setSymbol(ins.getSymbol());
                priceAlert.setDigits(ins.getDigits());
            } else {
                alertsListIterator.remove();
            }
        }
    }

    @Override
    public boolean addAlert(String sessionId, PriceAlert priceAlert) {
        init();
        if (mAlertsService == null) {
            return false;
        }
        try {
            // Reports only whether the HTTP status was a success; the response body is ignored.
            return mAlertsService.addAlert(sessionId, priceAlert).execute().isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean editAlert(String sessionId, PriceAlert priceAlert) {
        init();
        if (mAlertsService == null) {
            return false;
        }
        try {
            // The alert's own id picks the server entry to edit, and the whole alert is sent as
            // the new content.
            return mAlertsService.editAlert(sessionId, priceAlert.getId(), priceAlert).execute().isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void toggleAlert(String sessionId, String alertId, boolean enable) {
        init();
        if (mAlertsService == null) {
            return;
        }
        try {
            // Enabling goes through the reset call and disabling through the turn-off call;
            // neither outcome is reported to the caller.
            if (enable) {
                mAlertsService.resetAlert(sessionId, alertId).execute();
            } else {
                mAlertsService.turnAlertOff(sessionId, alertId).execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAlert(String sessionId, String alertId) {
        init();
        if (mAlertsService == null) {
            return;
        }
        try {
            // The response is not checked, so a failed delete looks the same to the caller as a
            // successful one.
            mAlertsService.removeAlert(sessionId, alertId).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
