/*
 * Adapts login callbacks to an IDataResponseListener<Void>, posting each outcome through the given
 * Handler so the listener runs on that Handler's thread. Success delivers onDataLoaded(null) and
 * failure calls onDataLoadFailed. Progress, PIN-code and trading-terminal requests are ignored.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import android.os.Handler;

import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteLoginCallback;
import com.prilavan.domain.api_core.fc_lite.interf.IFCPinCodeSetter;
import com.prilavan.domain.api_core.fc_lite.interf.IFCTradingTerminalSelector;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.LoginStatus;

@SuppressWarnings("unused")
public class TestLoginCallback implements IFCLiteLoginCallback {

    private final IDataResponseListener<Void> dataResponseListener;
    private final Handler handler;

    public TestLoginCallback(IDataResponseListener<Void> dataResponseListener, Handler handler) {
        this.dataResponseListener = dataResponseListener;
        this.handler = handler;
    }

    @Override
    public void loginSuccess() {
        handler.post(() -> dataResponseListener.onDataLoaded(null));
    }

    @Override
    public void loginFailed(String error) {
        // The error string is dropped because the listener's failure method takes no arguments.
        handler.post(dataResponseListener::onDataLoadFailed);
    }

    /**
     * Progress updates are discarded, so only the final outcome reaches the listener.
     */
    @Override
    public void loginProgress(LoginStatus loginStatus) {

    }

    @Override
    public void pinCodeRequest(IFCPinCodeSetter fcPinCodeSetter) {

    }

    @Override
    public void tradingTerminalRequest(IFCTradingTerminalSelector tradingTerminalSelector) {

    }
}
