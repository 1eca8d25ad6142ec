/*
 * Asynchronous result of requesting a price terminal: either the terminal as an untyped Object or
 * an error text.
 */
package com.pridaria.api.interfaces.session.priceterminal;

public interface IGetInitializedPriceTerminalCallback {
  void onSuccess(Object priceTerminal);

  void onError(String error);
}
