/*
 * Hooks the login flow calls when it needs input or fails. It asks for one of the offered trading
 * terminals through the given selector, asks for a PIN through the setter, or reports a
 * LoginError.
 */
package com.pridaria.api.interfaces.login;

import com.pridaria.api.entity.login.LoginError;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;

public interface ILoginCallback {
  void onTradingTerminalRequest(ITradingTerminalSelector selector, ITradingTerminal[] terminals);

  void onPinCodeRequest(IPinCodeSetter pinCodeSetter);

  void onLoginError(LoginError error);
}
