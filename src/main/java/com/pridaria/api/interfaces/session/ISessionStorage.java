/*
 * Holds the trading and price sessions plus a registry of price-terminal initializers. One
 * initializer is registered under several price stream ids and looked up later by any single id.
 * Only the trading session can be read back.
 */
package com.pridaria.api.interfaces.session;

import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;

public interface ISessionStorage {
  ISession getTradingSession();

  void setTradingSession(ISession session);

  void setPriceSession(ISession session);

  void addPriceTerminalInitializer(String[] priceStreamIds, IPriceTerminalLazyInitializer initializer);

  IPriceTerminalLazyInitializer getPriceTerminalInitializerByPriceStreamId(String priceStreamId);
}
