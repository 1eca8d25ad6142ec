/*
 * Fetches the URL of an account statement report. getReportURL finds the account whose name
 * matches the report item's account id and asks the system settings provider for a report URL,
 * with this object as the callback. The provider answers through onSuccess or onError, which post
 * the result or a failure to the stored listener on the Handler's thread. Because one listener
 * field is shared, a second request made before the first answers sends both answers to the newer
 * listener.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;
import android.webkit.URLUtil;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.interfaces.systemsettings.IGetUrlCallback;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.IReportsRepository;
import com.prilavan.model.local.ReportItem;

import javax.inject.Inject;

public class FCLiteReportsRepository implements IReportsRepository, IGetUrlCallback {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private IDataResponseListener<String> responseListener;
    private final Handler handler;

    @Inject
    public FCLiteReportsRepository(IForexConnectLiteHelper forexConnectLiteHelper, Handler handler) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.handler = handler;
    }

    @Override
    public void getReportURL(ReportItem reportItem, IDataResponseListener<String> listener) {
        responseListener = listener;
        ISystemSettingsProvider systemSettingsProvider = forexConnectLiteHelper.getSystemSettingsProvider();
        AccountInfo[] accountsInfo = forexConnectLiteHelper.getAccountsManager().getAccountsInfo();
        AccountInfo accountInfo = null;
        // The last account whose name equals the item's account id is used. With no match,
        // accountInfo stays null and is passed on as null.
        for (AccountInfo aAccountInfo : accountsInfo)
            if (aAccountInfo.getName().equals(reportItem.getAccountId())) accountInfo = aAccountInfo;

        systemSettingsProvider.getReportUrl(accountInfo, reportItem.getStartDate(),
                reportItem.getEndDate(), "CUSTOMER_ACCOUNT_STATEMENT", reportItem.getFormat(),
                reportItem.getLanguage(), this);
    }

    @Override
    public void onError(String s) {
        // The error text is dropped; the listener only learns that loading failed.
        handler.post(responseListener::onDataLoadFailed);
    }

    @Override
    public void onSuccess(String url) {
        // A null, empty or malformed URL is reported as a failure instead of being delivered.
        if (url != null && !url.isEmpty() && URLUtil.isValidUrl(url)) {
            handler.post(() -> responseListener.onDataLoaded(url));
        } else onError("Invalid Url");
    }
}
