/*
 * Lets app code answer a PIN request by forwarding the entered code to the trading API setter it
 * wraps.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import com.pridaria.api.interfaces.login.IPinCodeSetter;
import com.prilavan.domain.api_core.fc_lite.interf.IFCPinCodeSetter;

public class FCPinCodeSetter implements IFCPinCodeSetter {

    private final IPinCodeSetter pinCodeSetter;

    public FCPinCodeSetter(IPinCodeSetter setter) {
        this.pinCodeSetter = setter;
    }

    @Override
    public void pinCodeRequest(String pinCode) {
        // Despite its name, this method sends the code rather than asking for one.
        pinCodeSetter.setPinCode(pinCode);
    }
}
