/*
 * Fills a LeverageProfile from text: string fields are stored as given, while the three margin
 * values are parsed through variantCast into doubles and changeNo into an int. build() returns
 * this object itself, so the builder and the built profile are one mutable instance.
 */
package com.pridaria.api.entity.leverageprofiles;

import com.pridaria.api.luaxstdlib.variantCast;

public class LeverageProfileBuilder extends LeverageProfile {

    public void setAlpId(String alpId) {
        this.alpId = alpId;
    }

    public void setOfferId(String offerId) {
        this.offerID = offerId;
    }

    /**
     * The text becomes a variant first and is then cast to real, so the stored margin is a double
     * rather than the raw string.
     */
    public void setUsedMargin(String usedMargin) {
        this.usedMargin = variantCast.castToReal(variantCast.fromString(usedMargin));
    }

    public void setUsedMarginAware(String usedMarginAware) {
        this.usedMarginAware = variantCast.castToReal(variantCast.fromString(usedMarginAware));
    }

    public void setUsedMarginEntry(String usedMarginEntry) {
        this.usedMarginEntry = variantCast.castToReal(variantCast.fromString(usedMarginEntry));
    }

    public void setChangeNo(String changeNo) {
        this.changeNo = variantCast.castToInt(variantCast.fromString(changeNo));
    }

    public void setProgressiveMargin(String progressiveMargin) {
        this.progressiveMargin = progressiveMargin;
    }

    public void setCalcPath(String calcPath) {
        this.calcPath = calcPath;
    }

    public LeverageProfile build() {
        return this;
    }
}
