/*
 * Pairs a buy and a sell rollover markup value.
 */
package com.pridaria.api.interfaces.tradingdata.rollovermanager;

public interface IRolloverMarkupDescriptor {

    double getRolloverBuyMarkup();

    double getRolloverSellMarkup();
}
