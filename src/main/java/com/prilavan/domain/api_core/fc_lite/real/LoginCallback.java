/*
 * Receives login events from the trading API and re-posts them on the given Handler to the app's
 * IFCLiteLoginCallback. API objects are wrapped on the calling thread first, so the posted task
 * carries only app-side types.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import android.os.Handler;

import com.pridaria.api.entity.login.LoginError;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.interfaces.login.ILoginCallback;
import com.pridaria.api.interfaces.login.IPinCodeSetter;
import com.pridaria.api.interfaces.login.ITradingTerminalSelector;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteLoginCallback;
import com.prilavan.domain.api_core.fc_lite.interf.IFCPinCodeSetter;
import com.prilavan.domain.api_core.fc_lite.interf.IFCTradingTerminalSelector;

public class LoginCallback implements ILoginCallback {

    private final IFCLiteLoginCallback fcLiteCallback;
    private final Handler handler;

    public LoginCallback(IFCLiteLoginCallback callback, Handler handler) {
        this.fcLiteCallback = callback;
        this.handler = handler;
    }


    @Override
    public void onLoginError(LoginError loginError) {
        // The text is built before posting; for example, code 5 with message "Bad" gives "Login
        // error: (5) Bad".
        final String errorMessage = "Login error: "
                + "(" + loginError.getCode() + ") "
                + loginError.getMessage();
        handler.post(() -> fcLiteCallback.loginFailed(errorMessage));
    }

    @Override
    public void onTradingTerminalRequest(ITradingTerminalSelector iTradingTerminalSelector,
                                         ITradingTerminal[] iTradingTerminals) {
        // The wrapper keeps the API selector, so a terminal chosen later from app code still
        // reaches the pending login.
        IFCTradingTerminalSelector selector = new FCTradingTerminalSelector(iTradingTerminalSelector,
                iTradingTerminals);

        handler.post(() -> fcLiteCallback.tradingTerminalRequest(selector));
    }

    @Override
    public void onPinCodeRequest(IPinCodeSetter iPinCodeSetter) {
        // The wrapper keeps the API setter, so a PIN entered later still reaches the pending
        // login.
        IFCPinCodeSetter pinCodeSetter = new FCPinCodeSetter(iPinCodeSetter);

        handler.post(() -> fcLiteCallback.pinCodeRequest(pinCodeSetter));
    }
}
