/*
 * Merges price history reply messages into one response and adds bid and ask adjustments to every
 * price. The symbol and timeframe come from the first message, while bars are taken from the last
 * message back to the first, keeping the item order within each message. Times can optionally be
 * rounded to a UTC day start. The last bar time and the bar count are rewritten after each
 * message, so their final values describe the whole merged result.
 */
package com.pridaria.api.tradingdata.pricehistory;

import com.pridaria.api.entity.messages.getpricehistory.IGetPriceHistoryMessage;
import com.pridaria.api.entity.pricehistory.PriceHistoryItem;
import com.pridaria.api.entity.pricehistory.PriceHistoryItemBuilder;
import com.pridaria.api.entity.pricehistory.PriceHistoryResponseBuilder;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class PriceHistoryResultCompiler
{
  /**
   * An empty list skips the header fields, last bar time and count, so the response holds only the
   * builder's defaults.
   */
  public IPriceHistoryResponse compileResult(final list messages, final double bidAdjustment, final double askAdjustment, final boolean convertServerTimeToDay)
  {
    PriceHistoryResponseBuilder priceHistoryResponseBuilder = new PriceHistoryResponseBuilder();

    if (messages.length() > 0)
    {
      IGetPriceHistoryMessage message = (IGetPriceHistoryMessage) messages.get(0);
      priceHistoryResponseBuilder.setInstrument(message.getSymbol());
      priceHistoryResponseBuilder.setTimeframe(message.getTimeframe());
      priceHistoryResponseBuilder.setIsBar(true);
    }

    Date lastBarTime = null;
    int barsCount = 0;

    for (int i = messages.length() - 1; i >= 0; i--)
    {
      PriceHistoryItem[] prices = ((IGetPriceHistoryMessage) messages.get(i)).getPrices();

      for (int j = 0; j <= prices.length - 1; j++)
      {
        PriceHistoryItem priceHistoryItem = prices[j];

        if (convertServerTimeToDay)
        {
          // Round the bar time to the nearest UTC day start
          Date utcTime = stdlib.toutc(priceHistoryItem.getDate());
          // For example, 21:00 UTC has hour 21 > 12, so the bar moves to the next day's 00:00. Any
          // time from 12:00 to 12:59 has hour 12, so it stays on the same day.
          int utcHour = stdlib.hour(utcTime);
          double dateTimeAsJdn = stdlib.toJdn(stdlib.mkdatetime(stdlib.year(utcTime), stdlib.month(utcTime), stdlib.day(utcTime), 0, 0, 0, 0));

          if (utcHour > 12)
          {
            dateTimeAsJdn += 1;
          }

          Date dayDate = stdlib.fromJdn(dateTimeAsJdn);

          PriceHistoryItemBuilder priceHistoryItemBuilder = new PriceHistoryItemBuilder();
          priceHistoryItemBuilder.setDate(dayDate);
          priceHistoryItemBuilder.setBidOpen(priceHistoryItem.getBidOpen());
          priceHistoryItemBuilder.setBidClose(priceHistoryItem.getBidClose());
          priceHistoryItemBuilder.setBidHigh(priceHistoryItem.getBidHigh());
          priceHistoryItemBuilder.setBidLow(priceHistoryItem.getBidLow());
          priceHistoryItemBuilder.setAskOpen(priceHistoryItem.getAskOpen());
          priceHistoryItemBuilder.setAskClose(priceHistoryItem.getAskClose());
          priceHistoryItemBuilder.setAskHigh(priceHistoryItem.getAskHigh());
          priceHistoryItemBuilder.setAskLow(priceHistoryItem.getAskLow());
          priceHistoryItemBuilder.setVolume(priceHistoryItem.getVolume());

          // A new item is built so the date can change; all other prices and volume are copied
          // unchanged before adjustments are added.
          priceHistoryItem = priceHistoryItemBuilder.build();
        }

        addAdjustments(priceHistoryItem, bidAdjustment, askAdjustment);
        priceHistoryResponseBuilder.addPriceHistory(priceHistoryItem);
        // Since messages run from last to first, the final value is the date of the last item in
        // messages[0].
        lastBarTime = priceHistoryItem.getDate();
        barsCount++;
      }

      priceHistoryResponseBuilder.setLastBarTime(lastBarTime);
      priceHistoryResponseBuilder.setCount(barsCount);
    }

    return priceHistoryResponseBuilder.build();
  }

  /**
   * Changes the item in place through a cast, so each item must be a PriceHistoryItemBuilder at
   * runtime, or a ClassCastException is thrown. The bid adjustment goes on all four bid prices and
   * the ask adjustment on all four ask prices; for example, a bidOpen of 1.1000 with a
   * bidAdjustment of 0.0002 becomes 1.1002. Date and volume are left alone.
   */
  protected void addAdjustments(final PriceHistoryItem priceHistoryItem, final double bidAdjustment, final double askAdjustment)
  {
    PriceHistoryItemBuilder priceHistoryItemBuilder = (PriceHistoryItemBuilder) priceHistoryItem;
    priceHistoryItemBuilder.setBidOpen(priceHistoryItem.getBidOpen() + bidAdjustment);
    priceHistoryItemBuilder.setBidClose(priceHistoryItem.getBidClose() + bidAdjustment);
    priceHistoryItemBuilder.setBidHigh(priceHistoryItem.getBidHigh() + bidAdjustment);
    priceHistoryItemBuilder.setBidLow(priceHistoryItem.getBidLow() + bidAdjustment);
    priceHistoryItemBuilder.setAskOpen(priceHistoryItem.getAskOpen() + askAdjustment);
    priceHistoryItemBuilder.setAskClose(priceHistoryItem.getAskClose() + askAdjustment);
    priceHistoryItemBuilder.setAskHigh(priceHistoryItem.getAskHigh() + askAdjustment);
    priceHistoryItemBuilder.setAskLow(priceHistoryItem.getAskLow() + askAdjustment);
  }
}
