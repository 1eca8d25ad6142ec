/*
 * Immutable input for a commission calculation, built either from explicit values or from an
 * existing trade or order whose values it copies.
 */
package com.prilavan.model.local;

import com.prilavan.model.builder.CommissionType;
import com.prilavan.model.remote.BaseTrade;

/**
 * What a commission is calculated for: account, offer, amount, side, kind and rate.
 */
public class CommissionRequest {

    private String accountId;

    private String offerId;

    private int amount;

    private String buySell;

    private CommissionType commissionType;

    private double rate;

    /**
     * All six values are fixed here; the class has no setters.
     */
    public CommissionRequest(String accountId, String offerId, int amount, String buySell, CommissionType commissionType, double rate) {
        this.accountId = accountId;
        this.offerId = offerId;
        this.amount = amount;
        this.buySell = buySell;
        this.commissionType = commissionType;
        this.rate = rate;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getOfferId() {
        return offerId;
    }

    public int getAmount() {
        return amount;
    }

    public String getBuySell() {
        return buySell;
    }

    public CommissionType getCommissionType() {
        return commissionType;
    }

    public double getRate() {
        return rate;
    }

    /**
     * Takes account, offer, amount, side and open rate from an open trade or order.
     */
    public CommissionRequest(BaseTrade trade, CommissionType commissionType) {
        // The trade's open rate is used as the rate, so the commission is figured at the price the
        // trade opened at, not at the current price.
        this(trade.getAccountId(), trade.getOfferID(), trade.getAmount(), trade.getBuySell(), commissionType,
                trade.getOpenRate());
    }
}
