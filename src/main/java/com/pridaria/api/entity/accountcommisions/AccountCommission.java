/*
 * Holds one account commission record as read-only values. Identifiers and stage and type strings
 * start as empty strings, and amounts and counters start at zero, so an instance that is never
 * filled in returns those defaults rather than null. The fields are protected and have no setters
 * here. AccountCommissionBuilder, a subclass in this package, writes them.
 */
package com.pridaria.api.entity.accountcommisions;

public class AccountCommission {

    protected String acctId = "";
    protected String atpId = "";
    protected String merchantLinkId = "";
    protected String offerId = "";
    protected String comStageString = "";
    protected String comTypeString = "";
    protected double rebateAmount = 0.0;
    protected double minCharge = 0.0;
    protected int lType = 0;
    protected int changeNumber = 0;
    protected double discountAmount = 0.0;

    public String getAcctId() {
        return acctId;
    }

    public String getATPId() {
        return atpId;
    }

    public String getMerchantLinkId() {
        return merchantLinkId;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getComStageString() {
        return comStageString;
    }

    public String getComTypeString() {
        return comTypeString;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public double getMinCharge() {
        return minCharge;
    }

    public int getLType() {
        return lType;
    }

    public int getChangeNumber() {
        return changeNumber;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
