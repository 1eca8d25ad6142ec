/*
 * Exposes the subscription operations of InstrumentsManager through the
 * IInstrumentsSubscriptionProvider interface by forwarding each call with its arguments unchanged.
 * The manager state listener methods map onto subscribeStateChange and unsubscribeStateChange.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.tradingdata.instruments.InstrumentsManager;

public class InstrumentsSubscriptionProvider implements IInstrumentsSubscriptionProvider {
  protected InstrumentsManager instrumentsManager;

  /**
   * The manager given here receives every later call; create stores it as given, without checking
   * it.
   */
  public static IInstrumentsSubscriptionProvider create(InstrumentsManager instrumentsManager) {
    InstrumentsSubscriptionProvider self = new InstrumentsSubscriptionProvider();

    self.instrumentsManager = instrumentsManager;

    return self;
  }

  @Override
  public void subscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback) {
    instrumentsManager.subscribeInstruments(symbols, callback);
  }

  @Override
  public void checkAndLoadCrossCources(String[] symbols, ISubscribeInstrumentsCallback callback) {
    instrumentsManager.checkAndLoadCrossCources(symbols, callback);
  }

  @Override
  public void unsubscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback) {
    instrumentsManager.unsubscribeInstruments(symbols, callback);
  }

  @Override
  public void subscribeManagerStateChange(IDataManagerStateChangeListener listener) {
    instrumentsManager.subscribeStateChange(listener);
  }

  @Override
  public void unsubscribeManagerStateChange(IDataManagerStateChangeListener listener) {
    instrumentsManager.unsubscribeStateChange(listener);
  }
}
