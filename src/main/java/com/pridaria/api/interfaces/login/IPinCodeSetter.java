/*
 * Handed to onPinCodeRequest so the receiver can answer with the PIN.
 */
package com.pridaria.api.interfaces.login;

public interface IPinCodeSetter {
  void setPinCode(String pinCode);
}
