/*
 * Builds a web page URL for a button press and hands it to a listener on the injected Handler's
 * thread. The apply-now case is built synchronously from the apply-now URL in the system settings.
 * Every other button type asks getAccountUrl for a base URL through a callback. Both paths append
 * the locale parameter and the stored tid, and every result or failure is delivered through
 * postUrl or urlLoadFailed.
 */
package com.prilavan.domain.repository.implementation;

import android.os.Handler;

import com.pridaria.api.interfaces.systemsettings.IGetUrlCallback;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.IGetUrlRepository;
import com.prilavan.model.local.ButtonType;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.SharedPrefsUtil;

import javax.inject.Inject;

public class GetUrlRepository implements IGetUrlRepository {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final Handler handler;
    private final SharedPrefsUtil mSharedPrefs;
    /**
     * Overwritten by every getUrl call, so a result arriving late from an earlier call goes to the
     * most recent listener.
     */
    private IDataResponseListener<String> dataResponseListener;

    @Inject
    public GetUrlRepository(IForexConnectLiteHelper forexConnectLiteHelper, Handler handler) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.handler = handler;
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    @Override
    public void getUrl(final ButtonType type, IDataResponseListener<String> dataResponseListener) {
        this.dataResponseListener = dataResponseListener;

        if (type == ButtonType.APPLY_NOW) {
            final String applyNow = forexConnectLiteHelper.getSystemSettingsProvider().getApplyNowURL();

            int index = applyNow.indexOf("coreg");
            String apiTruncatedUrl = applyNow.substring(0, index - 1);
            apiTruncatedUrl += "&lc=" + LocaleUtil.getInstance().getLCParam();
            String ibAddress = mSharedPrefs.getSystemSettings().getFxmaIb();

            // The entity parameter is added only for a non-null, non-empty value.
            if (ibAddress != null) {
                if (!ibAddress.equals("")){
                    apiTruncatedUrl += "&entity=" + ibAddress;
                }
            }

            // replace changes every occurrence of fxts in the built URL, not just one parameter.
            apiTruncatedUrl = apiTruncatedUrl.replace("fxts", "tsmobile%7Candroid");

            apiTruncatedUrl += "&tid=" + mSharedPrefs.getCID();

            postUrl(apiTruncatedUrl);

        } else {
            // Asynchronous: the URL is completed inside the callback, and only the deposit type
            // adds the deposit login flag. An error reports failure with no URL.
            forexConnectLiteHelper.getSystemSettingsProvider().getAccountUrl(new IGetUrlCallback() {
                @Override
                public void onSuccess(String s) {
                    String accountURL = s + "&lc=" + LocaleUtil.getInstance().getLCParam();
                    accountURL += "&cp=1252&ib=FXCM";

                    if (type.equals(ButtonType.DEPOSIT)) {
                        accountURL += "&fxtrlogin=deposit_funds";
                    }

                    accountURL += "&tid=" + mSharedPrefs.getCID();

                    postUrl(accountURL);
                }

                @Override
                public void onError(String s) {
                    urlLoadFailed();
                }
            });
        }
    }

    /**
     * Posting moves the listener call onto the Handler's thread, whichever thread the callback ran
     * on.
     */
    private void postUrl(final String url) {
        handler.post(() -> dataResponseListener.onDataLoaded(url));
    }

    private void urlLoadFailed() {
        handler.post(dataResponseListener::onDataLoadFailed);
    }

}
