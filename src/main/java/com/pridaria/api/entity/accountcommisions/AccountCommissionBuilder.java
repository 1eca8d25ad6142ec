/*
 * Fills an AccountCommission field by field. String fields are stored exactly as given. The five
 * numeric fields arrive as text and are converted with variantCast.fromString, followed by
 * castToReal or castToInt. build returns the builder itself typed as AccountCommission, so setters
 * called after build still change that returned object.
 */
package com.pridaria.api.entity.accountcommisions;

import com.pridaria.api.luaxstdlib.variantCast;

public class AccountCommissionBuilder extends AccountCommission {

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public void setATPId(String atpId) {
        this.atpId = atpId;
    }

    public void setMerchantLinkId(String merchantLinkId) {
        this.merchantLinkId = merchantLinkId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setComStageString(String comStageString) {
        this.comStageString = comStageString;
    }

    public void setComTypeString(String comTypeString) {
        this.comTypeString = comTypeString;
    }

    /**
     * The text is first wrapped by fromString and then cast to double. What empty or malformed
     * text turns into is decided by variantCast, not here.
     */
    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = variantCast.castToReal(variantCast.fromString(rebateAmount));
    }

    public void setMinCharge(String minCharge) {
        this.minCharge = variantCast.castToReal(variantCast.fromString(minCharge));
    }

    /**
     * Same two-step path as the double setters, but ending in castToInt, so the stored value is an
     * int.
     */
    public void setLType(String lType) {
        this.lType = variantCast.castToInt(variantCast.fromString(lType));
    }

    public void setChangeNumber(String changeNumber) {
        this.changeNumber = variantCast.castToInt(variantCast.fromString(changeNumber));
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = variantCast.castToReal(variantCast.fromString(discountAmount));
    }

    public AccountCommission build() {
        return this;
    }
}
