package com.pridaria.api.tradingdata.calculators.offers.pipcost;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OfferCalculatedFieldsBuilder;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.calculators.IConversionRateCalculator;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.tradingdata.calculators.common.ICommonCalculator;

/**
 * Interface for Offers PipCost calculator
 */
public interface IPipCostCalculator {
  
  /**
   * Default calculation method
   * @param commonCalculator instance of ICommonCalculator
   * @param systemSettingsProvider instance of SystemSettingsProvider
   * @param conversionRateCalculator instance of ConversionRateCalculator
   * @param internalOffersProvider instance of IInternalOffersProvider
   * @param calculatedFieldsBuilder instance of OfferCalculatedFieldsBuilder 
   * @param offer instance of Offer
   * @param instrument instance of Instrument
   */
  void calcDefault(ICommonCalculator commonCalculator,
                   ISystemSettingsProvider systemSettingsProvider,
                   IConversionRateCalculator conversionRateCalculator,
                   IInternalOffersProvider internalOffersProvider,
                   OfferCalculatedFieldsBuilder calculatedFieldsBuilder,
                   Offer offer,
                   Instrument instrument);
}
