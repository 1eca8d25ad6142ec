package com.pridaria.api.commands.pricefeedcommand;

/**
 * Callback which will be invoked if errors occurred during
 * PriceFeedCommand processing
 */
public class IPriceFeedCommandCallback {

    /**
     * This method will be called if errors occurred
     * during PriceFeedCommand processing
     * @param error Error message
     */
    public void onError(String error) {

    }
}
