/*
 * The object through which the app answers a PIN code request, called with a user name.
 */
package com.prilavan.domain.api_core.fc_lite.interf;

public interface IFCPinCodeSetter {
    void pinCodeRequest(String userName);
}
