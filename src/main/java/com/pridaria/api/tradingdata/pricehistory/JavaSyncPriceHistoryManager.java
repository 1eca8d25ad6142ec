/*
 * Serializes every price history call by wrapping another price history manager and running each
 * call inside a synchronized block on a mutex supplied by the caller. Code that shares that mutex
 * cannot run at the same time as these calls, and any callback the wrapped manager invokes
 * synchronously runs while the lock is held.
 */
package com.pridaria.api.tradingdata.pricehistory;

import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManager;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManagerCallback;

import java.util.Date;

public class JavaSyncPriceHistoryManager
    implements IPriceHistoryManager {

  /**
   * The wrapped manager that does the actual work; this class adds only locking.
   */
  private final IPriceHistoryManager manager;
  /**
   * The lock object comes from outside, so several wrappers or other code can hold the same
   * monitor and be excluded from one another.
   */
  private final Object dataAccessMutex;

  public JavaSyncPriceHistoryManager(final IPriceHistoryManager manager,
      final Object dataAccessMutex) {
    this.manager = manager;
    this.dataAccessMutex = dataAccessMutex;
  }

  @Override
  public void getPrices(String instrument, Timeframe timeframe, Date startDate, Date endDate, int maxBarCount, IPriceHistoryManagerCallback callback) {
    synchronized (dataAccessMutex) {
      manager.getPrices(instrument, timeframe, startDate, endDate, maxBarCount, callback);
    }
  }

  @Override
  public boolean hasAskPrice(String instrument) {
    synchronized (dataAccessMutex) {
      return manager.hasAskPrice(instrument);
    }
  }
}
