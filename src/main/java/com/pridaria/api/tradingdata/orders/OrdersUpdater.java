/*
 * Copies into an OrderBuilder only those order fields that an OrderUpdate marks as changed,
 * reading each new value from the order the update carries. update runs three protected helpers
 * one after another, and each helper tests a fixed group of fifteen per-field change flags and
 * calls the matching builder setter. The only state is the two arguments. No setter is called by
 * more than one helper, so each flagged field is written once per update. Fields whose flag is off
 * are never touched and keep whatever value the builder already held.
 */
package com.pridaria.api.tradingdata.orders;

import com.pridaria.api.entity.order.OrderBuilder;
import com.pridaria.api.entity.order.OrderUpdate;

/**
 * Implements functionality for updating orders with updates from server
 */
public class OrdersUpdater {
    //
    //static family methods
    //

    /**
     * Update order with update class
     * @param update
     * @param builder
     */
    public static void update (OrderUpdate update, OrderBuilder builder) {
        // Splitting the work into three helpers only groups the fields. A field is copied only if
        // its flag check appears in one of them, and nothing here copies fields generically, so a
        // new OrderUpdate field needs its own check added.
        updatePart1(update, builder);
        updatePart2(update, builder);
        updatePart3(update, builder);
    }

    /**
     * Update first part  of order
     * @param update
     * @param builder
     */
    protected static void updatePart1(OrderUpdate update, OrderBuilder builder) {
        // The value comes from update.getOrder() only when the flag is set. For example, if an
        // update flags just the rate while its carried order also holds a different trade id, only
        // setRate runs and the builder keeps its old trade id.
        if (update.isRequestIdChanged())
            builder.setRequestId(update.getOrder().getRequestId());
        if (update.isRateChanged())
            builder.setRate(update.getOrder().getRate());
        if (update.isExecutionRateChanged())
            builder.setExecutionRate(update.getOrder().getExecutionRate());
        if (update.isRateMinChanged())
            builder.setRateMin(update.getOrder().getRateMin());
        if (update.isRateMaxChanged())
            builder.setRateMax(update.getOrder().getRateMax());
        // Trade id is what OrdersStorage.getOrdersForTrade matches on, so copying a new one
        // changes which trade lookup returns the order once the built order is stored there.
        if (update.isTradeIdChanged())
            builder.setTradeId(update.getOrder().getTradeId());
        if (update.isAccountIdChanged())
            builder.setAccountId(update.getOrder().getAccountId());
        if (update.isAccountNameChanged())
            builder.setAccountName(update.getOrder().getAccountName());
        if (update.isOfferIdChanged())
            builder.setOfferId(update.getOrder().getOfferId());
        if (update.isNetQuantityChanged())
            builder.setNetQuantity(update.getOrder().getNetQuantity());
        if (update.isBuySellChanged())
            builder.setBuySell(update.getOrder().getBuySell());
        // Stage, type, status and status time are each guarded by their own flag, so an update may
        // change status without changing status time, or the reverse.
        if (update.isStageChanged())
            builder.setStage(update.getOrder().getStage());
        if (update.isTypeChanged())
            builder.setType(update.getOrder().getType());
        if (update.isStatusChanged())
            builder.setStatus(update.getOrder().getStatus());
        if (update.isStatusTimeChanged())
            builder.setStatusTime(update.getOrder().getStatusTime());
    }

    /**
     * Update second part  of order
     * @param update
     * @param builder
     */
    protected static void updatePart2(OrderUpdate update, OrderBuilder builder) {
        // Covers amounts, lifetime, trailing, time-in-force, account kind, request text,
        // contingency links, primary id, fill state and peg type, using the same flag-then-copy
        // pattern as the first helper.
        if (update.isAmountChanged())
            builder.setAmount(update.getOrder().getAmount());
        if (update.isLifetimeChanged())
            builder.setLifetime(update.getOrder().getLifetime());
        if (update.isAtMarketChanged())
            builder.setAtMarket(update.getOrder().getAtMarket());
        if (update.isTrailStepChanged())
            builder.setTrailStep(update.getOrder().getTrailStep());
        if (update.isTrailRateChanged())
            builder.setTrailRate(update.getOrder().getTrailRate());
        if (update.isTimeInForceChanged())
            builder.setTimeInForce(update.getOrder().getTimeInForce());
        if (update.isAccountKindChanged())
            builder.setAccountKind(update.getOrder().getAccountKind());
        if (update.isRequestTxtChanged())
            builder.setRequestTxt(update.getOrder().getRequestTxt());
        if (update.isContingentOrderIDChanged())
            builder.setContingentOrderID(update.getOrder().getContingentOrderID());
        if (update.isContingencyTypeChanged())
            builder.setContingencyType(update.getOrder().getContingencyType());
        // Primary id is what OrdersStorage.getOrdersForPrimaryOrderId matches on, so copying it
        // moves the order between primary-order groups once the built order is stored.
        if (update.isPrimaryIdChanged())
            builder.setPrimaryId(update.getOrder().getPrimaryId());
        if (update.isOriginAmountChanged())
            builder.setOriginAmount(update.getOrder().getOriginAmount());
        // Filled amount is copied independently of origin amount and amount, so each of them
        // changes only when its own flag is set.
        if (update.isFilledAmountChanged())
            builder.setFilledAmount(update.getOrder().getFilledAmount());
        if (update.isWorkingIndicatorChanged())
            builder.setWorkingIndicator(update.getOrder().getWorkingIndicator());
        if (update.isPegTypeChanged())
            builder.setPegType(update.getOrder().getPegType());
    }

    /**
     * Update third part  of order
     * @param update
     * @param builder
     */
    protected static void updatePart3(OrderUpdate update, OrderBuilder builder) {
        // Covers peg offsets, dates, parties, side, and the attached stop and limit values, ids,
        // types and trailing settings, again copying each field only when its flag is set.
        if (update.isPegOffsetChanged())
            builder.setPegOffset(update.getOrder().getPegOffset());
        if (update.isPegOffsetMinChanged())
            builder.setPegOffsetMin(update.getOrder().getPegOffsetMin());
        if (update.isPegOffsetMaxChanged())
            builder.setPegOffsetMax(update.getOrder().getPegOffsetMax());
        if (update.isExpireDateChanged())
            builder.setExpireDate(update.getOrder().getExpireDate());
        if (update.isValueDateChanged())
            builder.setValueDate(update.getOrder().getValueDate());
        if (update.isPartiesChanged())
            builder.setParties(update.getOrder().getParties());
        if (update.isSideChanged())
            builder.setSide(update.getOrder().getSide());
        if (update.isStopChanged())
            builder.setStop(update.getOrder().getStop());
        if (update.isLimitChanged())
            builder.setLimit(update.getOrder().getLimit());
        // Stop and limit order ids are copied separately from the stop and limit values above, so
        // an update may change a linked order id while leaving its rate unchanged.
        if (update.isStopOrderIdChanged())
            builder.setStopOrderId(update.getOrder().getStopOrderId());
        if (update.isLimitOrderIdChanged())
            builder.setLimitOrderId(update.getOrder().getLimitOrderId());
        if (update.isTypeStopChanged())
            builder.setTypeStop(update.getOrder().getTypeStop());
        if (update.isTypeLimitChanged())
            builder.setTypeLimit(update.getOrder().getTypeLimit());
        if (update.isStopTrailStepChanged())
            builder.setStopTrailStep(update.getOrder().getStopTrailStep());
        if (update.isStopTrailRateChanged())
            builder.setStopTrailRate(update.getOrder().getStopTrailRate());
    }
}
