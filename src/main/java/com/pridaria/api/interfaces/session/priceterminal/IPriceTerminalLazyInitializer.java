/*
 * Supplies a price terminal through a callback rather than a return value. isInitialized reports
 * the initializer's state, and stop shuts it down.
 */
package com.pridaria.api.interfaces.session.priceterminal;

public interface IPriceTerminalLazyInitializer {
  String getPriceTerminalType();

  boolean isInitialized();

  void getInitializedPriceTerminal(IGetInitializedPriceTerminalCallback callback);

  void stop();
}
