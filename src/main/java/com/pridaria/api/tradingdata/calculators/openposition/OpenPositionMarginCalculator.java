/*
 * Computes used margin per trade from the account's leverage profile and its hedge setting.
 * Positions are processed in array order through a shared per-call data object, so each position
 * sees the buy and sell lots of its account and offer added so far, including its own. The hedge
 * percentage then selects one of three rules: full margin per trade, margin only on the net-side
 * excess, or signed margin that nets opposing trades. Margin for a single trade is found by
 * recomputing every position of its account and offer and picking the matching trade ID.
 */
package com.pridaria.api.tradingdata.calculators.openposition;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.interfaces.tradingdata.accounts.IRawAccountsProvider;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.IMarginDescriptor;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.IUsedMarginProvider;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;

public class OpenPositionMarginCalculator
  implements IOpenPositionMarginCalculator
{
  protected IUsedMarginProvider usedMarginProvider;
  protected IRawAccountsProvider rawAccountsProvider;
  protected IOpenPositionsProvider openPositionsProvider;
  
  /**
   * A null position gives an all-zero result with an empty trade ID, not an exception.
   */
  @Override
  public OpenPositionCalculatedMarginFields calculate(OpenPosition openPosition)
  {
    if (openPosition == null) {
      return OpenPositionCalculatedMarginFields.create("", 0.0D, 0.0D);
    }
    // The result depends on the order in which the provider returns the positions, because lot
    // totals build up position by position.
    OpenPositionCalculatedMarginFields[] allImpl = calculateAllImpl(this.openPositionsProvider.getInternalOpenPositionByAccountAndOffer(openPosition.getAccountId(), openPosition.getOfferId()), new OpenPositionMarginCalculatorData());
    OpenPositionCalculatedMarginFields fields = OpenPositionCalculatedMarginFields.create(openPosition.getTradeID(), 0.0D, 0.0D);
    
    for (int i = 0; i <= allImpl.length - 1; i++)
    {
      // A null trade ID, or no matching ID, leaves the zero result that still carries the
      // position's own trade ID.
      if ((openPosition.getTradeID() == null) || (!openPosition.getTradeID().equals(allImpl[i].getTradeId()))) {
        continue;
      }
      fields = allImpl[i];
      break;
    }
    
    return fields;
  }
  
  // hedgeRate is the account's hedge margin percentage as a fraction (1.0, 0.5 or 0.0)
  protected OpenPositionCalculatedMarginFields calculateNonProgressive(OpenPosition openPosition, int buyLots, int sellLots, IMarginDescriptor marginDescriptor, double hedgeRate)
  {
    // The rate is compared exactly, so only 100, 50 and 0 percent select a rule. Any other rate,
    // e.g. 25 percent, gives zero margin.
    if (hedgeRate == 1.0D) {
      return calculateNonProgressive100Hedge(openPosition, buyLots, sellLots, marginDescriptor);
    }
    if (hedgeRate == 0.5D) {
      return calculateNonProgressive50Hedge(openPosition, buyLots, sellLots, marginDescriptor);
    }
    if (hedgeRate == 0.0D) {
      return calculateNonProgressive0Hedge(openPosition, buyLots, sellLots, marginDescriptor);
    }
    return OpenPositionCalculatedMarginFields.create(openPosition.getTradeID(), 0.0D, 0.0D);
  }
  
  /**
   * Charges the per-lot margin on the full amount whatever the direction, so the lot totals are
   * not used. Example: amount 5 with margin 10 per lot gives 50.
   */
  protected OpenPositionCalculatedMarginFields calculateNonProgressive100Hedge(OpenPosition openPosition, int buyLots, int sellLots, IMarginDescriptor marginDescriptor)
  {
    double amount = openPosition.getAmount();
    double usedMargin = marginDescriptor.getUsedMargin() * amount;
    double usedMarginAware = amount * marginDescriptor.getUsedMarginAware();
    return OpenPositionCalculatedMarginFields.create(openPosition.getTradeID(), usedMargin, usedMarginAware);
  }
  
  /**
   * The lot totals passed in already include this trade. The trade is charged only when it stays
   * on the net side, and when it flips the net side it is charged the new excess. Example: buy 5
   * gives 5 lots of margin, then sell 8 gives 3, totalling 8.
   */
  protected OpenPositionCalculatedMarginFields calculateNonProgressive50Hedge(OpenPosition openPosition, int buyLots, int sellLots, IMarginDescriptor marginDescriptor)
  {
    double usedMargin = 0.0D;
    double usedMarginAware = 0.0D;
    int amount = openPosition.getAmount();
    boolean isBuy = (openPosition.getBuySell() != null) && (openPosition.getBuySell().equals("B"));
    
    // Removes the trade's own amount from its side to get the totals as they were before it.
    int buyLotsWithoutTrade = isBuy ? 
      buyLots - amount : 
      buyLots;
    int sellLotsWithoutTrade = isBuy ? 
      sellLots : 
      sellLots - amount;
    
    int grossLots = buyLots - sellLots;
    
    // True when the net direction, buy or sell, is the same before and after the trade; a zero net
    // counts for both directions.
    if (((grossLots >= 0) && (buyLotsWithoutTrade - sellLotsWithoutTrade >= 0)) || ((sellLots - buyLots >= 0) && (sellLotsWithoutTrade - buyLotsWithoutTrade >= 0)))
    {
      if (((grossLots > 0) && (isBuy)) || ((sellLots - buyLots > 0) && (!isBuy)))
      {
        usedMargin = amount * marginDescriptor.getUsedMargin();
        usedMarginAware = amount * marginDescriptor.getUsedMarginAware();
      }
    }
    else
    {
      // The trade flipped the net direction, so it carries only the lots by which its side now
      // exceeds the other.
      usedMargin = stdlib.abs(grossLots) * marginDescriptor.getUsedMargin();
      usedMarginAware = stdlib.abs(grossLots) * marginDescriptor.getUsedMarginAware();
    }
    return OpenPositionCalculatedMarginFields.create(openPosition.getTradeID(), usedMargin, usedMarginAware);
  }
  
  /**
   * Same tests as the 50 percent rule, but reducing trades get negative margin, so the trades of
   * one account and offer add up to the net lots. Example: buy 5 gives 5, then sell 3 gives -3,
   * totalling 2.
   */
  protected OpenPositionCalculatedMarginFields calculateNonProgressive0Hedge(OpenPosition openPosition, int buyLots, int sellLots, IMarginDescriptor marginDescriptor)
  {
    double usedMargin = 0.0D;
    double usedMarginAware = 0.0D;
    int amount = openPosition.getAmount();
    boolean isBuy = (openPosition.getBuySell() != null) && (openPosition.getBuySell().equals("B"));
    
    int buyLotsWithoutTrade = isBuy ? 
      buyLots - amount : 
      buyLots;
    int sellLotsWithoutTrade = isBuy ? 
      sellLots : 
      sellLots - amount;
    
    int grossLots = buyLots - sellLots;
    
    if (((grossLots >= 0) && (buyLotsWithoutTrade - sellLotsWithoutTrade >= 0)) || ((sellLots - buyLots >= 0) && (sellLotsWithoutTrade - buyLotsWithoutTrade >= 0)))
    {
      if (((grossLots > 0) && (isBuy)) || ((sellLots - buyLots > 0) && (!isBuy)))
      {
        usedMargin = amount * marginDescriptor.getUsedMargin();
        usedMarginAware = amount * marginDescriptor.getUsedMarginAware();
      }
      else
      {
        // The trade reduces the net position without flipping it, so it returns its own amount of
        // margin as a negative value.
        usedMargin = amount * marginDescriptor.getUsedMargin() * -1.0D;
        usedMarginAware = amount * marginDescriptor.getUsedMarginAware() * -1.0D;
      }
    }
    else
    {
      // On a flip it adds the new excess and removes the old one. Example: buy 5 then sell 8 gives
      // 3 - 5 = -2, which with the buy's 5 leaves 3 net lots.
      usedMargin = stdlib.abs(grossLots) * marginDescriptor.getUsedMargin() + stdlib.abs(buyLotsWithoutTrade - sellLotsWithoutTrade) * marginDescriptor.getUsedMargin() * -1.0D;
      usedMarginAware = stdlib.abs(grossLots) * marginDescriptor.getUsedMarginAware() + stdlib.abs(buyLotsWithoutTrade - sellLotsWithoutTrade) * marginDescriptor.getUsedMarginAware() * -1.0D;
    }
    return OpenPositionCalculatedMarginFields.create(openPosition.getTradeID(), usedMargin, usedMarginAware);
  }
  
  /**
   * Each call gets fresh lot totals, so no counts carry over between calls.
   */
  @Override
  public OpenPositionCalculatedMarginFields[] calculateAll(OpenPosition[] openPositions)
  {
    OpenPositionMarginCalculatorData calculatorData = new OpenPositionMarginCalculatorData();
    return calculateAllImpl(openPositions, calculatorData);
  }
  
  /**
   * A missing account or margin descriptor gives a zero result, and the position's lots are then
   * never added to the totals, so later positions do not see them.
   */
  protected OpenPositionCalculatedMarginFields calculateImpl(OpenPosition openPosition, OpenPositionMarginCalculatorData data)
  {
    String accountId = openPosition.getAccountId();
    Account account = this.rawAccountsProvider.getAccountById(accountId);
    if (account != null)
    {
      IMarginDescriptor marginDescriptor = this.usedMarginProvider.get(account.getLeverageProfileId(), openPosition.getOfferId());
      if (marginDescriptor != null)
      {
        OpenPositionsDirectionsData directionsData = data.addOpenPosition(accountId, openPosition);
        
        // The maintenance type serves as the hedge flag, and the percentage is divided by 100.
        // Example: 50 with "Y" gives 0.5, while any flag other than "Y" gives 0 and so the netting
        // rule.
        return calculateNonProgressive(openPosition, directionsData.getAllBuyLots(), directionsData.getAllSellLots(), marginDescriptor, MarginPercentHedgeCalculator.calculate(account.getHedgeMarginPCT(), account.getMaintenanceType()) / 100.0D);
      }
    }
    return OpenPositionCalculatedMarginFields.create(openPosition.getTradeID(), 0.0D, 0.0D);
  }
  
  /**
   * Results keep the index of their input, and each position sees the lots added by the positions
   * before it.
   */
  protected OpenPositionCalculatedMarginFields[] calculateAllImpl(OpenPosition[] openPositions, OpenPositionMarginCalculatorData data)
  {
    OpenPositionCalculatedMarginFields[] result = new OpenPositionCalculatedMarginFields[openPositions.length];
    for (int i = 0; i <= openPositions.length - 1; i++) {
      result[i] = calculateImpl(openPositions[i], data);
    }
    return result;
  }
  
  /**
   * Rejects each null provider with a logged exception of code 2 before building the calculator.
   */
  public static OpenPositionMarginCalculator create(IUsedMarginProvider usedMarginProvider, IRawAccountsProvider rawAccountsProvider, IOpenPositionsProvider openPositionsProvider)
  {
    if (usedMarginProvider == null)
    {
      LogManager.getLogger().error("OpenPositionMarginCalculator.create(): usedMarginProvider is not set");
      throw exception.create(2, "usedMarginProvider is not set");
    }
    if (rawAccountsProvider == null)
    {
      LogManager.getLogger().error("OpenPositionMarginCalculator.create(): rawAccountsProvider is not set");
      throw exception.create(2, "rawAccountsProvider is not set");
    }
    if (openPositionsProvider == null)
    {
      LogManager.getLogger().error("OpenPositionMarginCalculator.create(): openPositionsProvider is not set");
      throw exception.create(2, "openPositionsProvider is not set");
    }
    OpenPositionMarginCalculator calculator = new OpenPositionMarginCalculator();
    calculator.usedMarginProvider = usedMarginProvider;
    calculator.rawAccountsProvider = rawAccountsProvider;
    calculator.openPositionsProvider = openPositionsProvider;
    return calculator;
  }
}
