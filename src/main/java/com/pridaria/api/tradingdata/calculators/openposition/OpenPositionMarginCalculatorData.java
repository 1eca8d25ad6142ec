/*
 * Tracks lot totals per account and offer while a batch is processed, using a two-level map from
 * account ID to offer ID to a counter. addOpenPosition creates missing levels on first use and
 * adds the amount to the buy side for "B" and to the sell side otherwise, including null. It then
 * returns the shared counter, whose totals grow with later calls.
 */
package com.pridaria.api.tradingdata.calculators.openposition;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.luaxstdlib.string_map;

public class OpenPositionMarginCalculatorData
{
  protected string_map storage = new string_map();
  
  public OpenPositionsDirectionsData addOpenPosition(String accountId, OpenPosition openPosition)
  {
    string_map accountStorage;
    if (!this.storage.contains(accountId))
    {
      accountStorage = new string_map();
      this.storage.set(accountId, accountStorage);
    }
    else
    {
      accountStorage = (string_map)this.storage.get(accountId);
    }
    String offerId = openPosition.getOfferId();
    OpenPositionsDirectionsData data;
    if (!accountStorage.contains(offerId))
    {
      data = new OpenPositionsDirectionsData();
      accountStorage.set(offerId, data);
    }
    else
    {
      data = (OpenPositionsDirectionsData)accountStorage.get(offerId);
    }
    data.addLots(openPosition.getAmount(), (openPosition.getBuySell() != null) && (openPosition.getBuySell().equals("B")));
    return data;
  }
}
