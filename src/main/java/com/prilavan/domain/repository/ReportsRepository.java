/*
 * Asks the trading session for a report URL for an account and passes the result to the listener
 * synchronously, on the calling thread.
 */
package com.prilavan.domain.repository;

import android.webkit.URLUtil;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.model.local.ReportItem;
import com.velvotra.O2GSession;

public class ReportsRepository {

    private static ReportsRepository sInstance;
    private ForexConnectHelper mForexConnectHelper;

    public static ReportsRepository getInstance() {
        if (sInstance == null) {
            synchronized (ReportsRepository.class) {
                if (sInstance == null) {
                    sInstance = new ReportsRepository();
                }
            }
        }
        return sInstance;
    }

    private ReportsRepository() {
        mForexConnectHelper = ForexConnectHelper.getInstance();
    }

    /**
     * The report parameters come from reportItem. A null, empty or invalid URL, as judged by
     * Android's URLUtil.isValidUrl, leads to onDataLoadFailed instead of onDataLoaded.
     */
    public void getReportURL(ReportItem reportItem, DataResponseListener<String> responseListener) {
        O2GSession session = mForexConnectHelper.getSession();
        String urlString = session.getReportURL(reportItem.getAccountId(), reportItem.getStartDate(),
                reportItem.getEndDate(), reportItem.getFormat(), reportItem.getLanguage());
        if (urlString == null || urlString.isEmpty() || !URLUtil.isValidUrl(urlString)) {
            responseListener.onDataLoadFailed();
        } else {
            responseListener.onDataLoaded(urlString);
        }
    }
}
