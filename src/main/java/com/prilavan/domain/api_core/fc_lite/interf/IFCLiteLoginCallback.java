/*
 * Login callback that can also ask the app for a PIN code or a trading-terminal choice, passing
 * the object to answer through.
 */
package com.prilavan.domain.api_core.fc_lite.interf;

import com.prilavan.domain.callback.IFCLoginCallback;

public interface IFCLiteLoginCallback extends IFCLoginCallback {
    void pinCodeRequest(IFCPinCodeSetter fcPinCodeSetter);
    void tradingTerminalRequest(IFCTradingTerminalSelector fcTradingTerminalSelector);
}
