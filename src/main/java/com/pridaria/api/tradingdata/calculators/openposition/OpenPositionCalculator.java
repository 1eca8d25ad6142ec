/*
 * Computes the live figures of an open position from the current offer prices: close rate, profit
 * in pips, raw price profit, gross and net profit, and the attached limit and stop orders.
 * calculatePublicFields drives it, filling a builder step by step, where later steps read values
 * that earlier steps stored. Margin work is not done here but handed to the injected margin
 * calculator. Offers, instruments, orders, commissions and the base currency precision come from
 * providers given to create.
 */
package com.pridaria.api.tradingdata.calculators.openposition;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OfferCalculatedFields;
import com.pridaria.api.entity.offer.calculated.OffersBidAskCalculated;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionCalculatedFields;
import com.pridaria.api.entity.openpositions.OpenPositionCalculatedFieldsBuilder;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.ICommissionsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.tradingdata.calculators.common.ICommonCalculator;

public class OpenPositionCalculator
  implements IOpenPositionCalculator
{
  protected IInstrumentsProvider instrumentsProvider;
  protected ICommonCalculator commonCalculator;
  protected IInternalOffersProvider internalOffersProvider;
  protected ISystemSettingsProvider systemSettingsProvider;
  protected IOpenPositionMarginCalculator openPositionMarginCalculator;
  protected IOrdersProvider ordersProvider;
  protected ICommissionsProvider commissionsProvider;
  
  /**
   * Rejects a null for each of the seven collaborators, logging it and throwing an exception with
   * code 2, then stores them on a new instance.
   */
  public static OpenPositionCalculator create(IInstrumentsProvider instrumentsProvider, ICommonCalculator commonCalculator, IInternalOffersProvider internalOffersProvider, ISystemSettingsProvider systemSettingsProvider, IOpenPositionMarginCalculator openPositionMarginCalculator, IOrdersProvider ordersProvider, ICommissionsProvider commissionsProvider)
  {
    if (instrumentsProvider == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.create(): instrumentsProvider is not set");
      throw exception.create(2, "instrumentsProvider is not set");
    }
    if (commonCalculator == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.create(): commonCalculator is not set");
      throw exception.create(2, "commonCalculator is not set");
    }
    if (internalOffersProvider == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.create(): internalOffersProvider is not set");
      throw exception.create(2, "internalOffersProvider is not set");
    }
    if (systemSettingsProvider == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.create(): systemSettingsProvider is not set");
      throw exception.create(2, "systemSettingsProvider is not set");
    }
    if (openPositionMarginCalculator == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.create(): openPositionMarginCalculator is not set");
      throw exception.create(2, "openPositionMarginCalculator is not set");
    }
    if (ordersProvider == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.create(): ordersProvider is not set");
      throw exception.create(2, "ordersProvider is not set");
    }
    if (commissionsProvider == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.create(): commissionsProvider is not set");
      throw exception.create(2, "commissionsProvider is not set");
    }
    OpenPositionCalculator calculator = new OpenPositionCalculator();
    calculator.instrumentsProvider = instrumentsProvider;
    calculator.commonCalculator = commonCalculator;
    calculator.internalOffersProvider = internalOffersProvider;
    calculator.systemSettingsProvider = systemSettingsProvider;
    calculator.openPositionMarginCalculator = openPositionMarginCalculator;
    calculator.ordersProvider = ordersProvider;
    calculator.commissionsProvider = commissionsProvider;
    return calculator;
  }
  
  /**
   * Builds the public fields in a fixed order: close rate, pips, price profit, gross profit from
   * the stored pips, net profit from the stored gross profit, then limit and stop orders.
   */
  @Override
  public OpenPositionCalculatedFields calculatePublicFields(OpenPosition openPosition)
  {
    if (openPosition == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.calculatePublicFields(): openPosition is not set");
      throw exception.create(2, "openPosition is not set");
    }
    OpenPositionCalculatedFieldsBuilder builder = new OpenPositionCalculatedFieldsBuilder();
    Offer offer = this.internalOffersProvider.getInternalOfferById(openPosition.getOfferId());
    OffersBidAskCalculated bidAsk = this.internalOffersProvider.calculateBidAsk(offer);
    double bid = bidAsk.getBid();
    double ask = bidAsk.getAsk();
    // A buy ("B") closes at the bid; any other side, including null, closes at the ask.
    if ((openPosition.getBuySell() == null) || (!openPosition.getBuySell().equals("B"))) {
      builder.setCloseRate(bidAsk.getAsk());
    } else {
      builder.setCloseRate(bidAsk.getBid());
    }
    Instrument instrument = this.instrumentsProvider.getInstrumentByOfferId(openPosition.getOfferId());
    // With no instrument the point size is zero, so pips, price profit and gross profit all come
    // out zero, and net profit is built only from commissions, dividends and rollover.
    double pointSize = instrument != null ? instrument.getPointSize() : 0.0D;
    // The pips must be set before gross profit, because makeGrossPL reads them back from the
    // builder.
    builder.setPLPips(calculatePLPips(openPosition, bid, ask, pointSize));
    builder.setPL(calculatePL(openPosition, bid, ask, pointSize));
    builder.setGrossPL(calculateGrossPL(openPosition, builder, instrument, offer));
    builder.setNetPL(calculateNetPL(openPosition, builder.getGrossPL()));
    // Each raw order of the trade is matched on its type. If several orders share a type, the last
    // one in the array wins, and an "ST" order after an "S" order replaces the stop values.
    Order[] rawOrders = this.ordersProvider.getRawOrdersForTrade(openPosition.getTradeID());
    for (int j = 0; j <= rawOrders.length - 1; j++)
    {
      Order order = rawOrders[j];
      if ("L".equals(order.getType()))
      {
        builder.setLimitOrderId(order.getOrderId());
        builder.setLimitRate(order.getRate());
      }
      if ("S".equals(order.getType()))
      {
        builder.setStopOrderId(order.getOrderId());
        builder.setStopRate(order.getRate());
      }
      // For "ST" the stop values, including the stop move, come from the calculated order looked
      // up by the same ID, not from the raw order.
      if ("ST".equals(order.getType()))
      {
        Order joinedOrder = this.ordersProvider.getCalculatedOrderById(order.getOrderId());
        builder.setStopOrderId(joinedOrder.getOrderId());
        builder.setStopRate(joinedOrder.getRate());
        builder.setStopMove(joinedOrder.getStopMove());
      }
    }
    return builder.build();
  }
  
  /**
   * Adds dividends and rollover interest to the gross profit and subtracts the open commission and
   * the close commission. Example: gross 100, dividends 2, commission 3, close commission 3,
   * rollover -1 gives 95.
   */
  public double calculateNetPL(OpenPosition openPosition, double grossPL)
  {
    if (openPosition == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.calculateNetPL(): openPosition is not set");
      throw exception.create(2, "openPosition is not set");
    }
    return grossPL + openPosition.getDividends() - (openPosition.getCommission() + this.commissionsProvider.getCloseCommission(openPosition)) + openPosition.getRolloverInterest();
  }
  
  /**
   * Checks for null and hands the position to the margin calculator unchanged.
   */
  @Override
  public OpenPositionCalculatedMarginFields calculateMarginFields(OpenPosition openPosition)
  {
    if (openPosition == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.calculateMarginFields(): openPosition is not set");
      throw exception.create(2, "openPosition is not set");
    }
    return this.openPositionMarginCalculator.calculate(openPosition);
  }
  
  /**
   * Rejects a null array but passes an empty one through, which yields an empty result.
   */
  @Override
  public OpenPositionCalculatedMarginFields[] calculateMarginFieldsForAll(OpenPosition[] openPositions)
  {
    if (openPositions == null)
    {
      LogManager.getLogger().error("OpenPositionCalculator.calculateMarginFieldsForAll(): openPositions are not set");
      throw exception.create(2, "openPositions are not set");
    }
    return this.openPositionMarginCalculator.calculateAll(openPositions);
  }
  
  /**
   * Buys gain as the bid rises above the open rate, and sells gain as the ask falls below it.
   * Example: buy opened at 1.1000 with bid 1.1025 and point size 0.0001 gives 25 pips. A zero
   * point size gives 0 rather than dividing by zero.
   */
  protected double calculatePLPips(OpenPosition openPosition, double bid, double ask, double pointSize)
  {
    double plPips = 0.0D;
    if ((openPosition.getBuySell() != null) && (openPosition.getBuySell().equals("B")))
    {
      if (pointSize != 0.0D) {
        plPips = (bid - openPosition.getOpenRate()) / pointSize;
      }
    }
    else if (pointSize != 0.0D) {
      plPips = (openPosition.getOpenRate() - ask) / pointSize;
    }
    return plPips;
  }
  
  /**
   * Gives the same difference as the pips, but in price units without dividing by the point size,
   * e.g. 0.0025 for the example above. It is still forced to zero when the point size is zero.
   */
  protected double calculatePL(OpenPosition openPosition, double bid, double ask, double pointSize)
  {
    double pl = 0.0D;
    if ((openPosition.getBuySell() != null) && (openPosition.getBuySell().equals("B")))
    {
      if (pointSize != 0.0D) {
        pl = bid - openPosition.getOpenRate();
      }
    }
    else if (pointSize != 0.0D) {
      pl = openPosition.getOpenRate() - ask;
    }
    return pl;
  }
  
  /**
   * Returns zero when either the offer or the instrument is missing. Otherwise it chooses the
   * factor for the position's side and applies the contract multiplier unless the instrument type
   * is 1.
   */
  protected double calculateGrossPL(OpenPosition openPosition, OpenPositionCalculatedFieldsBuilder openPositionCalculatedFieldsBuilder, Instrument instrument, Offer offer)
  {
    if ((offer == null) || (instrument == null)) {
      return 0.0D;
    }
    OfferCalculatedFields offerCalculatedFields = this.internalOffersProvider.getCalculatedFields(offer);
    
    double grossPL = makeGrossPL(offerCalculatedFields, openPositionCalculatedFieldsBuilder, openPosition, 
      instrument.getInstrumentType() == 1, makeGrossPLFactor(offerCalculatedFields, openPosition), 
      instrument.getContractMultiplier());
    
    return grossPL;
  }
  
  /**
   * Multiplies the stored pips by the amount and divides by the factor, times the contract
   * multiplier when isCurrencyBased is false, then rounds to the base currency precision. Example:
   * 25 pips, amount 10000, factor 10000 gives 25, or 50 with multiplier 2. A factor of zero or
   * below gives 0.
   */
  protected double makeGrossPL(OfferCalculatedFields offerCalculatedFields, OpenPositionCalculatedFieldsBuilder openPositionCalculatedFieldsBuilder, OpenPosition openPosition, boolean isCurrencyBased, double grossPLFactor, double instrumentContractMultiplier)
  {
    double grossPL = 0.0D;
    if (grossPLFactor > 0.0D) {
      grossPL = isCurrencyBased ? 
        openPositionCalculatedFieldsBuilder.getPLPips() * openPosition.getAmount() / grossPLFactor : instrumentContractMultiplier * openPositionCalculatedFieldsBuilder.getPLPips() * openPosition.getAmount() / grossPLFactor;
    }
    return stdlib.roundInl(grossPL, this.systemSettingsProvider.getBaseCurrencyPrecision());
  }
  
  /**
   * Cross types 4, 0 and 2 use the single factor, and type -1 gives zero. Any other type uses the
   * bid factor for buys and the ask factor for other sides.
   */
  protected double makeGrossPLFactor(OfferCalculatedFields offerCalculatedFields, OpenPosition openPosition)
  {
    double grossPLFactor = 0.0D;
    if ((offerCalculatedFields.getCrossType() == 4) || (offerCalculatedFields.getCrossType() == 0) || (offerCalculatedFields.getCrossType() == 2)) {
      grossPLFactor = offerCalculatedFields.getGrossPLFactor();
    } else if (offerCalculatedFields.getCrossType() != -1) {
      grossPLFactor = (openPosition.getBuySell() != null) && (openPosition.getBuySell().equals("B")) ? offerCalculatedFields.getGrossPLFactorBid() : offerCalculatedFields.getGrossPLFactorAsk();
    }
    return grossPLFactor;
  }
}
