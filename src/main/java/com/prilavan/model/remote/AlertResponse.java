/*
 * Holds the price alerts that Gson reads from the JSON key "list" into one list, which callers
 * read and replace through a getter and setter.
 */
package com.prilavan.model.remote;

import com.prilavan.model.local.PriceAlert;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertResponse {
    @SerializedName(value = "list")
    List<PriceAlert> mPriceAlert;

    public List<PriceAlert> getPriceAlert() {
        return mPriceAlert;
    }

    public void setPriceAlert(List<PriceAlert> priceAlert) {
        mPriceAlert = priceAlert;
    }
}
