package com.pridaria.api.tradingdata.calculators.offers.pipcost;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OfferCalculatedFieldsBuilder;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.calculators.IConversionRateCalculator;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.tradingdata.calculators.common.ICommonCalculator;

/**
 * PipCost calculator step data
 */
public class PipCostCalculatorStepData {
  /**
   * instance of Instrument
   */
  protected Instrument instrument;
  
  /**
   * instance of ICommonCalculator
   */
  protected ICommonCalculator commonCalculator;
  
  /**
   * instance of OfferCalculatedFieldsBuilder
   */
  protected OfferCalculatedFieldsBuilder builder;
  
  /**
   * instance of Offer
   */
  protected Offer offer;
  
  /**
   * instance of SystemSettingsProvider
   */
  protected ISystemSettingsProvider systemSettingsProvider;
  
  /**
   * instance of ConversionRateCalculator
   */
  protected IConversionRateCalculator conversionRateCalculator;
  
  /**
   * instance of InternalOfferProvider
   */
  protected IInternalOffersProvider internalOffersProvider;
  
  /**
   * instrument currency info
   */
  protected String[] currency;
  
  /**
   * contract multiplier
   */
  protected double contractMultiplier;
  
  /**
   * Creates default step data. All fields must be set.
   * @param commonCalculator instance of ICommonCalculator
   * @param systemSettingsProvider SystemSettingsProvider
   * @param conversionRateCalculator instance of ConversionRateCalculator
   * @param internalOffersProvider IInternalOfferProvider
   * @param builder OfferCalculatedFieldsBuilder
   * @param offer Offer
   * @param instrument Instrument
   * @return initialized PipCostCalculatorStepData instance
   */
  public static PipCostCalculatorStepData create(ICommonCalculator commonCalculator,
                                                 ISystemSettingsProvider systemSettingsProvider,
                                                 IConversionRateCalculator conversionRateCalculator,
                                                 IInternalOffersProvider internalOffersProvider,
                                                 OfferCalculatedFieldsBuilder builder,
                                                 Offer offer,
                                                 Instrument instrument) {
    
    // The fields keep the passed references and are not checked here, because calcDefault has
    // already rejected nulls. currency stays null and contractMultiplier stays 0 until CommonStep
    // sets them.
    PipCostCalculatorStepData result = new PipCostCalculatorStepData();
    
    result.instrument = instrument;
    result.commonCalculator = commonCalculator;
    result.builder = builder;
    result.offer = offer;
    result.systemSettingsProvider = systemSettingsProvider;
    result.conversionRateCalculator = conversionRateCalculator;    
    result.internalOffersProvider = internalOffersProvider;
    
    return result;
  }

  /**
   * Returns instance of instrument
   * @return instrument instance
   */
  public Instrument getInstrument() {
    return instrument;
  }
  
  /**
   * Returns calculated fields builder instance
   * @return OfferCalculatedFieldBuilder instance
   */
  public OfferCalculatedFieldsBuilder getCalculatedFieldsBuilder() {
    return builder;
  }
  
  /**
   * Returns common calculator instance
   * @return ICommonCalculator instance
   */
  public ICommonCalculator getCommonCalculator() {
    return commonCalculator;
  }
  
  /**
   * Returns offer instance
   * @return Offer instance
   */
  public Offer getOffer() {
    return offer;
  }
  
  /**
   * Returns system settings instance
   * @return SystemSettingsProvider instance
   */
  public ISystemSettingsProvider getSystemSettingsProvider() {
    return systemSettingsProvider;
  }
  
  /**
   * Returns conversion Rate calculator instance
   * @return ConversionRateCalculator instance
   */
  public IConversionRateCalculator getConversionRateCalculator() {
    return conversionRateCalculator;
  }
  
  /**
   * Returns offers provider instance
   * @return OffersProvider instance
   */
  public IInternalOffersProvider getInternalOffersProvider() {
    return internalOffersProvider;
  }
  
  /**
   * Returns currencies information
   * @return array, where element at index 0 is base currency,
   * at index 1 - quote, null if information is unknown
   */
  public String[] getCurrency() {    
    // This is null until CommonStep runs, so any step placed ahead of it would fail on the array.
    return currency;
  }
  
  /**
   * Sets new currency info
   * @param currency array, where element at index 0 is base 
   * currency, at index 1 - quote, null if information is unknown
   */
  public void setCurrency(String[] currency) {
    this.currency = currency;
  }
  
  /**
   * Returns current contract multiplier
   * @return contract multiplier
   */
  public double getContractMultiplier() {
    // This is 0 until CommonStep runs. executeChain reads it after the loop to derive the gross
    // P/L factors and write the builder's multiplier.
    return contractMultiplier;
  }
  
  /**
   * Sets new contract multiplier
   * @param contractMultiplier new contract multiplier
   */
  public void setContractMultiplier(double contractMultiplier) {
    this.contractMultiplier = contractMultiplier;
  }
}
