package com.pridaria.api.commands.getpricehistory;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;

/**
 * Callback for GetPriceHistoryCommand
 */
public interface IGetPriceHistoryCommandCallback
{
    /**
     * Callback on got price history records
     * 
     * @param priceHistoryResponse
     * response
     */
    void onSuccess(IPriceHistoryResponse priceHistoryResponse);
    
    /**
     * Callback for got error
     * 
     * @param error
     * error
     */
    void onError(IFXConnectLiteError error);
}
