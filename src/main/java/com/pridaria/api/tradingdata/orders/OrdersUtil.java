package com.pridaria.api.tradingdata.orders;

import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;

/**
 * Utilities for trading with orders
 */
public class OrdersUtil {

  /**
   * Return order type: "LE" or "SE"
   * @param entryOrderRequest = entry order request
   * @param offerBid = bid rate in the offer
   * @param offerAsk = ask value in the offer
   * @return order type
   */
  public static String getEntryOrderType (EntryOrderRequest entryOrderRequest, double offerBid, double offerAsk) {

    // Only "B" or "b" counts as buy; null or any other value is treated as sell.
    boolean buy = (entryOrderRequest.getBuySell() != null && entryOrderRequest.getBuySell().equals("B")) ||
            entryOrderRequest.getBuySell() != null && entryOrderRequest.getBuySell().equals("b");

        // An equal rate counts as limit. Example: a buy with ask 1.1050 gives "LE" for rate 1.1000
        // or 1.1050 and "SE" for 1.1100. A sell with bid 1.1000 gives "LE" for 1.1020 and "SE" for
        // 1.0980.
        boolean limit = buy ? !(entryOrderRequest.getRate() > offerAsk) :
            !(entryOrderRequest.getRate() < offerBid);

    return limit ? "LE" : "SE";
  }

  /**
   * Return stop entry order side
   * @param buySellX = buy or sell
   * @return side
   */
  public static String getStopEntryOrderSide (String buySellX) {

    // Stop and limit sides are opposite for the same direction. Anything other than "B" or "b",
    // including null, takes the sell branch.
    if ("B".equals(buySellX) || "b".equals(buySellX)){
      return "1";
    }else {
      return "-1";
    }
  }

  /**
   * Return limit entry order side
   * @param buySellX = buy or sell
   * @return side
   */
  public static String getLimitEntryOrderSide (String buySellX) {

    if ("B".equals(buySellX) || "b".equals(buySellX)) {
      return "-1";
    } else {
      return "1";
    }
  }

  /**
   * Return client rate
   * @param buySell = buy or sell
   * @param isIndirect = is indirect
   * @param price_buy = buy price
   * @param price_sell = sell price
   * @return rate
   */
  public static double getClientRate (String buySell, boolean isIndirect, double price_buy, double price_sell) {

    boolean isBuy = (buySell != null && buySell.equals("B")) ||
                    (buySell != null && buySell.equals("b"));
    // Indirect quotes swap the sides. Example: "B" direct returns price_sell, "B" indirect returns
    // price_buy, and "S" indirect returns price_sell. A null buySell always returns price_buy.
    isBuy = isBuy && !isIndirect || buySell != null && !buySell.equals("B") &&
                                    buySell != null && !buySell.equals("b") && isIndirect;

    return isBuy ? price_sell : price_buy;
  }
}
