/*
 * Computes an offer's pip cost, its bid and ask variants, a conversion rate, a cross type and
 * gross P/L factors, and writes them all into the OfferCalculatedFieldsBuilder passed in.
 * calcDefault checks its arguments, wraps them in a fresh PipCostCalculatorStepData and runs a
 * fixed chain of step objects in array order until one returns true. The first step always runs
 * and seeds the builder and step data with an unconverted pip cost, a conversion rate of 1 and the
 * instrument's currencies. Each later step tries one way of converting that value into the system
 * settings base currency, and executeChain then derives the gross P/L factors from the final pip
 * costs.
 */
package com.pridaria.api.tradingdata.calculators.offers.pipcost;

import com.pridaria.api.entity.calculators.ConversionRateCalculatorResult;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OfferCalculatedFieldsBuilder;
import com.pridaria.api.entity.offer.calculated.OffersBidAskCalculated;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.calculators.IConversionRateCalculator;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.tradingdata.calculators.common.ICommonCalculator;
import com.pridaria.api.utils.SymbolNameGenerator;

/**
 * Default Offers PipCost calculator
 */
public class PipCostCalculator implements IPipCostCalculator {
  
  /**
   * base instrument currency index
   */
  public static final int BASE_CCY_INDEX = 0;
  
  /**
   * quote instrument currency index
   */
  public static final int QUOTE_CCY_INDEX = 1;
  
  /**
   * default steps chain
   */
  protected PipCostCalculatorStep[] defaultCalcStepChain;
  
  /**
   * logger instance
   */
  protected ILogger logger;  
  
  /**
   * Default constructor
   */
  public PipCostCalculator() {
    // Array order is priority order: executeChain stops at the first step returning true, so
    // moving an entry changes which conversion wins when several could succeed.
    defaultCalcStepChain = new PipCostCalculatorStep[12];
    
    // Must stay first, because it returns false after filling the currency array, contract
    // multiplier, pip costs and conversion rate that every later step reads; a step placed before
    // it would see a null currency array.
    defaultCalcStepChain[0] = new CommonStep();
    // Checked before any cross lookup, so a quote currency equal to the base currency never
    // triggers a conversion-rate request.
    defaultCalcStepChain[1] = new DirectCaseStep();
    // Only instruments of type 1 can succeed here, and only when their base currency equals the
    // base currency from the system settings.
    defaultCalcStepChain[2] = new ForexInstrumentIndirectCaseStep();
    // Steps 3 to 6 look for a pair made of the instrument's quote or base currency and the base
    // currency, trying both orders; steps 7 to 10 try USD and then EUR as the second leg.
    defaultCalcStepChain[3] = new QuoteAccountCurrencyCrossCaseStep();
    defaultCalcStepChain[4] = new AccountQuoteCurrencyCrossCaseStep();
    defaultCalcStepChain[5] = new BaseAccountCurrencyCrossCaseStep();
    defaultCalcStepChain[6] = new AccountBaseCurrencyCrossCaseStep();
    defaultCalcStepChain[7] = new QuoteUSDCurrencyCrossCaseStep();
    defaultCalcStepChain[8] = new QuoteEURCurrencyCrossCaseStep();
    defaultCalcStepChain[9] = new BaseUSDCurrencyCrossCaseStep();
    defaultCalcStepChain[10] = new BaseEURCurrencyCrossCaseStep();
    // Always returns true, so the loop never runs past the end of the chain, and an instrument no
    // earlier step could convert gets cross type -1.
    defaultCalcStepChain[11] = new UnknownCaseStep();
    
    // The inner step classes are non-static and log through this field, so it must be set before
    // calcDefault runs any step.
    logger = LogManager.getLogger();
  }

  @Override
  public void calcDefault(ICommonCalculator commonCalculator,
                          ISystemSettingsProvider systemSettingsProvider,
                          IConversionRateCalculator conversionRateCalculator,
                          IInternalOffersProvider internalOffersProvider,
                          OfferCalculatedFieldsBuilder calculatedFieldsBuilder,
                          Offer offer,
                          Instrument instrument) {
    // Arguments are checked one by one in this order; the first null one is logged and raised as
    // an exception, before any builder field is written.
    if (commonCalculator == null) {
      logger.error("PipCostCalculator.calcDefault(): commonCalculator is not set");
      throw exception.create(
          2,
          "commonCalculator is not set");
      
    } else if (systemSettingsProvider == null) {
      logger.error("PipCostCalculator.calcDefault(): systemSettingsProvider is not set");
      throw exception.create(
          2,
          "systemSettingsProvider is not set");
      
    } else if (conversionRateCalculator == null) {
      logger.error("PipCostCalculator.calcDefault(): conversionRateCalculator is not set");
      throw exception.create(
          2,
          "conversionRateCalculator is not set");
      
    } else if (internalOffersProvider == null) {
      logger.error("PipCostCalculator.calcDefault(): internalOffersProvider is not set");
      throw exception.create(
          2,
          "internalOffersProvider is not set");
      
    } else if (calculatedFieldsBuilder == null) {
      logger.error("PipCostCalculator.calcDefault(): builder is not set");
      throw exception.create(
          2,
          "builder is not set");
      
    } else if (offer == null) {
      logger.error("PipCostCalculator.calcDefault(): offer is not set");
      throw exception.create(
          2,
          "offer is not set");
      
    } else if (instrument == null) {
      logger.error("PipCostCalculator.calcDefault(): instrument is not set");
      throw exception.create(
          2,
          "instrument is not set");
      
    }
    
    // A new step data object is built on every call, so the currency array and contract multiplier
    // never carry over between offers, while the step objects in the chain are reused across calls
    // and declare no fields.
    logger.debug("PipCostCalculator. calc pip cost for: " + instrument.getSymbol());
    
    PipCostCalculatorStepData pipCostCalculatorStepData = 
        PipCostCalculatorStepData.create(commonCalculator,
                                         systemSettingsProvider,
                                         conversionRateCalculator,
                                         internalOffersProvider,
                                         calculatedFieldsBuilder,
                                         offer,
                                         instrument);

    executeChain(pipCostCalculatorStepData, 
                 defaultCalcStepChain);
  }
  
  /**
   * Executes calculation steps chain until a step reports success
   * @param pipCostCalculatorStepData pip cost calculator step data
   * @param calcStepChain calculation step chain
   */
  protected void executeChain(PipCostCalculatorStepData pipCostCalculatorStepData, 
                              PipCostCalculatorStep[] calcStepChain) {
    
    // Runs each step in turn and stops at the first one that returns true; a step returning false
    // may still have written to the builder, as CommonStep does.
    for (int i = 0; i <= calcStepChain.length - 1; ++i) {
      if (calcStepChain[i].calculate(pipCostCalculatorStepData) == true) {
        break;
      }
    }
    
    OfferCalculatedFieldsBuilder builder = pipCostCalculatorStepData.getCalculatedFieldsBuilder();
    
    // Gross P/L factor is contract multiplier divided by pip cost; the zero check skips the
    // division and leaves that factor as the builder already held it. Example: multiplier 100000
    // and pip cost 10 give 10000.
    if (builder.getPipCost() != 0) {
      builder.setGrossPLFactor(pipCostCalculatorStepData.getContractMultiplier() / builder.getPipCost());
    }
    if (builder.getPipCostBid() != 0) {
      builder.setGrossPLFactorBid(pipCostCalculatorStepData.getContractMultiplier() / builder.getPipCostBid());
    }
    if (builder.getPipCostAsk() != 0) {
      builder.setGrossPLFactorAsk(pipCostCalculatorStepData.getContractMultiplier() / builder.getPipCostAsk());
    }
    
    // Copied after the factors because the builder only receives the multiplier here, while the
    // steps read it from the step data.
    builder.setContractMultiplier(pipCostCalculatorStepData.getContractMultiplier());
  }
  
  /**
   * Returns contract multiplier for instrument
   * @param instrument instance of Instrument
   * @param isForex is forex instrument
   * @param commonCalculator instance of ICommonCalculator
   * @return contract multiplier
   */
  protected double getContractMultiplier(Instrument instrument,
                                         boolean isForex,
                                         ICommonCalculator commonCalculator) {
    double contractMultiplier;
    
    // Type 1 instruments take the larger of the common calculator's base unit size and the
    // instrument's own; for example 1000 against 10000 gives 10000.
    if (isForex) {
      int baseUnitSize = commonCalculator.getBaseUnitSize();
      
      if (baseUnitSize > instrument.getBaseUnitSize()) {
        contractMultiplier = baseUnitSize;
        
      } else {
        contractMultiplier = instrument.getBaseUnitSize();
      }
      
    } else {
      // Other instruments multiply the instrument's contract multiplier by its base unit size, for
      // example 10 and 1 give 10.
      contractMultiplier = instrument.getContractMultiplier() * instrument.getBaseUnitSize();
    }
    
    return contractMultiplier;
  }
  
  /**
   * Retrieves currencies information from instrument
   * @param instrument instance of Instrument
   * @return array of currencies: [0] - base, [1] - quote
   */
  public String[] getCurrency(Instrument instrument) {
    if (instrument == null) {
      logger.error("PipCostCalculator.getCurrency(): instrument is not set");
      throw exception.create(
          2,
          "instrument is not set");
      
    } 
    
    String[] result = new String[2];
    String symbol = instrument.getSymbol();
    int indexOfSlash = stdlib.indexOf(symbol, "/", false);
    
    // The third substring argument is the count of characters after the slash: for EUR/USD the
    // slash is at 3, so the base is 3 characters from 0 and the quote is 7 - 3 - 1 = 3 characters
    // from 4. A slash at index 0 also falls to the else branch.
    if (indexOfSlash > 0) {
      result[BASE_CCY_INDEX] = stdlib.substring(symbol, 0, indexOfSlash);
      result[QUOTE_CCY_INDEX] = 
          stdlib.substring(symbol, indexOfSlash + 1, stdlib.len(symbol) - indexOfSlash - 1);
    } else {
      // Without a usable slash the whole symbol is the base and the quote comes from the contract
      // currency, which may be null; the direct and indirect steps check for null before
      // comparing.
      result[BASE_CCY_INDEX] = symbol;
      result[QUOTE_CCY_INDEX] = instrument.getContractCurrency();
    }
    
    return result;
  }
  
  /**
   * Direct case step class
   */
  protected class DirectCaseStep extends PipCostCalculatorStep {
    @Override
    public boolean calculate(PipCostCalculatorStepData pipCostCalculatorStepData) {
      String[] currencies = pipCostCalculatorStepData.getCurrency();
      
      // Returning true leaves the pip costs and conversion rate of 1 written by CommonStep
      // unchanged, so the result is the unconverted pip cost.
      if (currencies[QUOTE_CCY_INDEX] != null) {
        if (currencies[QUOTE_CCY_INDEX].equals(
            pipCostCalculatorStepData.getSystemSettingsProvider().getBaseCurrency())) {
          OfferCalculatedFieldsBuilder builder = pipCostCalculatorStepData.getCalculatedFieldsBuilder();
          builder.setCrossType(0);

          logger.debug("PipCostCalculator. direct case, no cross. quote ccy == base currency: " + 
              pipCostCalculatorStepData.getSystemSettingsProvider().getBaseCurrency());    
          
          return true;
        }
      }
      
      return false;
    }
  }
  
  /**
   * Forex instrument indirect case step class
   */
  protected class ForexInstrumentIndirectCaseStep extends PipCostCalculatorStep {
    @Override
    public boolean calculate(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // The same type 1 test that CommonStep uses to pick the contract multiplier.
      if (pipCostCalculatorStepData.getInstrument().getInstrumentType() == 1) {
        String[] currencies = pipCostCalculatorStepData.getCurrency();
        
        if (currencies[BASE_CCY_INDEX] != null) {
          if (currencies[BASE_CCY_INDEX].equals(
              pipCostCalculatorStepData.getSystemSettingsProvider().getBaseCurrency())) {
            OfferCalculatedFieldsBuilder builder = pipCostCalculatorStepData.getCalculatedFieldsBuilder();
            OffersBidAskCalculated bidAskCalculated = 
                pipCostCalculatorStepData.getInternalOffersProvider().calculateBidAsk(pipCostCalculatorStepData.getOffer());
            // Worked case: pip cost 10, bid 1.2 and ask 1.3 give mid 1.25, so pip cost 8, bid pip
            // cost about 8.33, ask pip cost about 7.69 and conversion rate 0.8.
            double mid = (bidAskCalculated.getAsk() + bidAskCalculated.getBid()) / 2d; 
            
            // Bid and ask are computed from the unconverted pip cost, so setPipCost must stay
            // after them or they would be divided twice.
            builder.setPipCostBid(builder.getPipCost() / bidAskCalculated.getBid());
            builder.setPipCostAsk(builder.getPipCost() / bidAskCalculated.getAsk());
            builder.setPipCost(builder.getPipCost() / mid);
            builder.setCrossType(1);
            builder.setConversionRate(1d / mid);
            
            logger.debug("PipCostCalculator. indirect case, cross 1. base ccy == base currency: " + 
                pipCostCalculatorStepData.getSystemSettingsProvider().getBaseCurrency());    
            
            return true;
          }
        }
      }
      
      return false;
    }
  }
  
  /**
   * Common quote currency cross case class
   */
  protected class CommonQuoteCurrencyCrossCaseStep extends PipCostCalculatorStepExtended {
    @Override
    public boolean calculate(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Every step that changes the conversion rate also returns true, so by the time a cross step
      // runs the builder's conversion rate is still the 1 set by CommonStep.
      ConversionRateCalculatorResult conversionRateCalculatorResult = 
          getConversionRateResult(pipCostCalculatorStepData);
      
      if (conversionRateCalculatorResult.isCalculated()) {
        OfferCalculatedFieldsBuilder builder = pipCostCalculatorStepData.getCalculatedFieldsBuilder();
        // Mid, bid and ask pip costs are all converted by the same rate.
        // Example: a pip cost of 1 at rate 1.1 gives 1.1.
        builder.setPipCostBid(builder.getPipCostBid() * 
            conversionRateCalculatorResult.getConversionRate());
        // Each pip cost is scaled by its own current value, so the order of these setters does not
        // affect the result.
        builder.setPipCostAsk(builder.getPipCostAsk() * 
            conversionRateCalculatorResult.getConversionRate());
        builder.setPipCost(builder.getPipCost() * 
            conversionRateCalculatorResult.getConversionRate());
        builder.setConversionRate(conversionRateCalculatorResult.getConversionRate());
        // Subclasses supply the cross type, and the rate lookup here calls the subclass's
        // getConversionRateResult.
        builder.setCrossType(getCrossType());
        
        return true;
      }
      
      return false;
    }
    
  }
  
  /**
   * Quote - account currency cross case step class
   */
  protected class QuoteAccountCurrencyCrossCaseStep extends CommonQuoteCurrencyCrossCaseStep {
    @Override
    public ConversionRateCalculatorResult 
    getConversionRateResult(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // The pair is built as quote currency then base currency, and the calculator is called with
      // true; AccountQuoteCurrencyCrossCaseStep builds the reverse pair and passes false.
      String symbol = 
          SymbolNameGenerator.generate(
              pipCostCalculatorStepData.getCurrency()[QUOTE_CCY_INDEX], 
              pipCostCalculatorStepData.getSystemSettingsProvider().getBaseCurrency());
      ConversionRateCalculatorResult result = 
          pipCostCalculatorStepData.getConversionRateCalculator().calculate(
              symbol, 
              true, 
              pipCostCalculatorStepData.getCalculatedFieldsBuilder().getConversionRate());
      
      if (result.isCalculated()) {
        // Logged only on success, so a failed lookup passes silently to the next step in the
        // chain.
        logger.debug("PipCostCalculator. cross " + getCrossType() + ": " + symbol);
      }
      
      return result;
    }

    @Override
    public int getCrossType() {
      return 2;
    }
  }
  
  /**
   * Account - quote currency cross case step class
   */
  protected class AccountQuoteCurrencyCrossCaseStep extends CommonQuoteCurrencyCrossCaseStep {
    @Override
    public ConversionRateCalculatorResult getConversionRateResult(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Reverse-ordered pair of the one in QuoteAccountCurrencyCrossCaseStep, tried only when that
      // one fails, with the same cross type 2.
      String symbol = 
          SymbolNameGenerator.generate(
              pipCostCalculatorStepData.getSystemSettingsProvider().getBaseCurrency(), 
              pipCostCalculatorStepData.getCurrency()[QUOTE_CCY_INDEX]);
      ConversionRateCalculatorResult result = 
          pipCostCalculatorStepData.getConversionRateCalculator().calculate(
              symbol, 
              false, 
              pipCostCalculatorStepData.getCalculatedFieldsBuilder().getConversionRate());
      
      if (result.isCalculated()) {
        logger.debug("PipCostCalculator. cross " + getCrossType() + ": " + symbol);
      }
      
      return result;
    }

    @Override
    public int getCrossType() {
      return 2;
    }    
  }
  
  /**
   * Common base currency cross case class
   */
  protected class CommonBaseCurrencyCrossCaseStep extends PipCostCalculatorStepExtended {
    @Override
    public boolean calculate(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Base-currency crosses convert the pip cost and then divide by the offer's prices, as in
      // the forex indirect case. Example: pip cost 10, rate 0.5, bid 1.9 and ask 2.1 give 5 before
      // division, then pip cost 2.5 at mid 2 and conversion rate 0.25.
      ConversionRateCalculatorResult conversionRateCalculatorResult = getConversionRateResult(pipCostCalculatorStepData);
      
      if (conversionRateCalculatorResult.isCalculated()) {
        OfferCalculatedFieldsBuilder builder = pipCostCalculatorStepData.getCalculatedFieldsBuilder();
        OffersBidAskCalculated bidAskCalculated = 
            pipCostCalculatorStepData.getInternalOffersProvider().calculateBidAsk(pipCostCalculatorStepData.getOffer());
        double mid = (bidAskCalculated.getAsk() + bidAskCalculated.getBid()) / 2d;
        // Bid and ask pip costs are derived from the mid pip cost, not from the builder's separate
        // bid and ask values.
        double tempPipCost = builder.getPipCost() * conversionRateCalculatorResult.getConversionRate();
        
        builder.setPipCostBid(tempPipCost / bidAskCalculated.getBid());
        builder.setPipCostAsk(tempPipCost / bidAskCalculated.getAsk());
        builder.setPipCost(tempPipCost / mid);
        builder.setConversionRate(conversionRateCalculatorResult.getConversionRate() / mid);
        builder.setCrossType(getCrossType());
        
        return true;
      }
      
      return false;
    }
  }
  
  /**
   * Base - account currency cross case class
   */
  protected class BaseAccountCurrencyCrossCaseStep extends CommonBaseCurrencyCrossCaseStep {
    @Override
    public ConversionRateCalculatorResult 
    getConversionRateResult(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Base currency first, then the system settings base currency, called with true;
      // AccountBaseCurrencyCrossCaseStep tries the reverse order with false.
      String symbol = 
          SymbolNameGenerator.generate(
              pipCostCalculatorStepData.getCurrency()[BASE_CCY_INDEX], 
              pipCostCalculatorStepData.getSystemSettingsProvider().getBaseCurrency());
      ConversionRateCalculatorResult result = 
          pipCostCalculatorStepData.getConversionRateCalculator().calculate(
              symbol, 
              true, 
              pipCostCalculatorStepData.getCalculatedFieldsBuilder().getConversionRate());
      
      if (result.isCalculated()) {
        logger.debug("PipCostCalculator. cross " + getCrossType() + ": " + symbol);
      }
      
      return result;
    }

    @Override
    public int getCrossType() {
      return 3;
    }
  }
  
  /**
   * Account - base currency cross case step class
   */
  protected class AccountBaseCurrencyCrossCaseStep extends CommonBaseCurrencyCrossCaseStep {
    @Override
    public ConversionRateCalculatorResult 
    getConversionRateResult(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Reached only when the base-first pair in BaseAccountCurrencyCrossCaseStep could not be
      // calculated; shares cross type 3.
      String symbol = 
          SymbolNameGenerator.generate(
              pipCostCalculatorStepData.getSystemSettingsProvider().getBaseCurrency(), 
              pipCostCalculatorStepData.getCurrency()[BASE_CCY_INDEX]);
      ConversionRateCalculatorResult result = 
          pipCostCalculatorStepData.getConversionRateCalculator().calculate(
              symbol, 
              false, 
              pipCostCalculatorStepData.getCalculatedFieldsBuilder().getConversionRate());
      
      if (result.isCalculated()) {
        logger.debug("PipCostCalculator. cross " + getCrossType() + ": " + symbol);
      }
      
      return result;
    }

    @Override
    public int getCrossType() {
      return 3;
    }
  }
  
  /**
   * Quote - USD currency cross case step class
   */
  protected class QuoteUSDCurrencyCrossCaseStep extends CommonQuoteCurrencyCrossCaseStep {
    @Override
    public ConversionRateCalculatorResult 
    getConversionRateResult(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Uses calculatePair with USD as the other currency, and logs the symbol the result reports
      // because no symbol is built here.
      ConversionRateCalculatorResult result = 
          pipCostCalculatorStepData.getConversionRateCalculator().calculatePair(
           pipCostCalculatorStepData.getCurrency()[QUOTE_CCY_INDEX],
           "USD",
           pipCostCalculatorStepData.getCalculatedFieldsBuilder().getConversionRate());
      
      if (result.isCalculated()) {
        logger.debug("PipCostCalculator. cross " + getCrossType() + ": " + result.getSymbol());
      }
      
      return result;
    }

    @Override
    public int getCrossType() {
      return 4;
    }      
  }
  
  /**
   * Quote - EUR currency cross case step class
   */
  protected class QuoteEURCurrencyCrossCaseStep extends CommonQuoteCurrencyCrossCaseStep {
    @Override
    public ConversionRateCalculatorResult 
    getConversionRateResult(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Tried only after the USD route for the quote currency fails; shares cross type 4 with it.
      ConversionRateCalculatorResult result = 
          pipCostCalculatorStepData.getConversionRateCalculator().calculatePair(
              pipCostCalculatorStepData.getCurrency()[QUOTE_CCY_INDEX],
              "EUR",
              pipCostCalculatorStepData.getCalculatedFieldsBuilder().getConversionRate());
      
      if (result.isCalculated()) {
        logger.debug("PipCostCalculator. cross " + getCrossType() + ": " + result.getSymbol());
      }
      
      return result;
    }

    @Override
    public int getCrossType() {
      return 4;
    }      
  }
  
  /**
   * Base - USD currency cross case step class
   */
  protected class BaseUSDCurrencyCrossCaseStep extends CommonBaseCurrencyCrossCaseStep {
    @Override
    public ConversionRateCalculatorResult 
    getConversionRateResult(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Same USD route as QuoteUSDCurrencyCrossCaseStep but for the base currency, so the result
      // goes through the price division in CommonBaseCurrencyCrossCaseStep.
      ConversionRateCalculatorResult result = 
          pipCostCalculatorStepData.getConversionRateCalculator().calculatePair(
              pipCostCalculatorStepData.getCurrency()[BASE_CCY_INDEX],
              "USD",
              pipCostCalculatorStepData.getCalculatedFieldsBuilder().getConversionRate());
      
      if (result.isCalculated()) {
        logger.debug("PipCostCalculator. cross " + getCrossType() + ": " + result.getSymbol());
      }
      
      return result;
    }

    @Override
    public int getCrossType() {
      return 5;
    }          
  }
  
  /**
   * Base - EUR currency cross case step class
   */
  protected class BaseEURCurrencyCrossCaseStep extends CommonBaseCurrencyCrossCaseStep {
    @Override
    public ConversionRateCalculatorResult 
    getConversionRateResult(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Last conversion attempt before UnknownCaseStep; shares cross type 5 with the USD route for
      // the base currency.
      ConversionRateCalculatorResult result = 
          pipCostCalculatorStepData.getConversionRateCalculator().calculatePair(
              pipCostCalculatorStepData.getCurrency()[BASE_CCY_INDEX],
              "EUR",
              pipCostCalculatorStepData.getCalculatedFieldsBuilder().getConversionRate());
      
      if (result.isCalculated()) {
        logger.debug("PipCostCalculator. cross " + getCrossType() + ": " + result.getSymbol());
      }
      
      return result;
    }

    @Override
    public int getCrossType() {
      return 5;
    }              
  }
  
  /**
   * Common case step class
   */
  protected class CommonStep extends PipCostCalculatorStep {
    @Override
    public boolean calculate(PipCostCalculatorStepData pipCostCalculatorStepData) {
      // Stores the parsed currencies in the step data so later steps read them there instead of
      // parsing the symbol again.
      pipCostCalculatorStepData.setCurrency(PipCostCalculator.this.getCurrency(pipCostCalculatorStepData.getInstrument()));
      boolean isForex = pipCostCalculatorStepData.getInstrument().getInstrumentType() == 1;
      double contractMultiplier = 
          PipCostCalculator.this.getContractMultiplier(
              pipCostCalculatorStepData.getInstrument(), 
              isForex, 
              pipCostCalculatorStepData.getCommonCalculator());
      // Unconverted pip cost is point size times contract multiplier, for example 0.0001 times
      // 100000 gives 10; bid and ask start equal to it.
      double pipCost = pipCostCalculatorStepData.getInstrument().getPointSize() * contractMultiplier;
      
      OfferCalculatedFieldsBuilder builder = pipCostCalculatorStepData.getCalculatedFieldsBuilder();
      builder.setPipCost(pipCost);
      builder.setPipCostBid(pipCost);
      builder.setPipCostAsk(pipCost);
      builder.setConversionRate(1d);
      
      pipCostCalculatorStepData.setContractMultiplier(contractMultiplier);
            
      // Returns false on purpose so the chain always continues to a step that sets the cross type.
      return false;
    }    
  }
  
  /**
   * Unknown calculation type case class
   */
  protected class UnknownCaseStep extends PipCostCalculatorStep {
    @Override
    public boolean calculate(PipCostCalculatorStepData pipCostCalculatorStepData) {
      OfferCalculatedFieldsBuilder builder = pipCostCalculatorStepData.getCalculatedFieldsBuilder();            
      // Leaves the pip costs and conversion rate as CommonStep set them.
      builder.setCrossType(-1);
      
      return true;
    }
  }  
}
