/*
 * Copies open position data between entity types through their builders. copyRawOpenPosition and
 * copyOpenPosition copy the same nineteen stored fields: identity, account, offer, amount and
 * side, opening details, commission, rollover, origin, value date, parties and dividends. The
 * first builds a RawOpenPosition, while the second returns an unbuilt OpenPositionBuilder.
 * combineToOpenPosition starts from that builder, adds the calculated profit, rate, stop and limit
 * fields and used margin, and then builds.
 */
package com.pridaria.api.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionBuilder;
import com.pridaria.api.entity.openpositions.OpenPositionCalculatedFields;
import com.pridaria.api.entity.openpositions.RawOpenPosition;
import com.pridaria.api.entity.openpositions.RawOpenPositionBuilder;
import com.pridaria.api.tradingdata.calculators.openposition.OpenPositionCalculatedMarginFields;

public class OpenPositionsMapper 
{
    /**
     * Calculated values such as profit, close rate and margin are not copied, so the raw result
     * carries only the stored fields.
     */
    public static RawOpenPosition copyRawOpenPosition(OpenPosition position)
    {
        RawOpenPositionBuilder newPosition = new RawOpenPositionBuilder();

        newPosition.setTradeID(position.getTradeID());
        newPosition.setAccountId(position.getAccountId());
        newPosition.setAccountName(position.getAccountName());
        newPosition.setAccountKind(position.getAccountKind());
        
        newPosition.setOfferId(position.getOfferId());
        newPosition.setAmount(position.getAmount());
        newPosition.setBuySell(position.getBuySell());
        newPosition.setOpenRate(position.getOpenRate());
        newPosition.setOpenTime(position.getOpenTime());
        newPosition.setOpenQuoteId(position.getOpenQuoteId());
        newPosition.setOpenOrderId(position.getOpenOrderId());
        newPosition.setOpenOrderReqId(position.getOpenOrderReqId());
        newPosition.setOpenOrderRequestTXT(position.getOpenOrderRequestTXT());
        newPosition.setCommission(position.getCommission());
        newPosition.setRolloverInterest(position.getRolloverInterest());
        newPosition.setTradeIdOrigin(position.getTradeIdOrigin());
        newPosition.setValueDate(position.getValueDate());
        newPosition.setParties(position.getParties());
        newPosition.setDividends(position.getDividends());
        
        return newPosition.build();
    }
    
    /**
     * Returns the builder rather than a built position, so callers can set further fields before
     * calling build, as combineToOpenPosition does.
     */
    public static OpenPositionBuilder copyOpenPosition(OpenPosition position)
    {
        OpenPositionBuilder newPosition = new OpenPositionBuilder();

        newPosition.setTradeID(position.getTradeID());
        newPosition.setAccountId(position.getAccountId());
        newPosition.setAccountName(position.getAccountName());
        newPosition.setAccountKind(position.getAccountKind());
        
        newPosition.setOfferId(position.getOfferId());
        newPosition.setAmount(position.getAmount());
        newPosition.setBuySell(position.getBuySell());
        newPosition.setOpenRate(position.getOpenRate());
        newPosition.setOpenTime(position.getOpenTime());
        newPosition.setOpenQuoteId(position.getOpenQuoteId());
        newPosition.setOpenOrderId(position.getOpenOrderId());
        newPosition.setOpenOrderReqId(position.getOpenOrderReqId());
        newPosition.setOpenOrderRequestTXT(position.getOpenOrderRequestTXT());
        newPosition.setCommission(position.getCommission());
        newPosition.setRolloverInterest(position.getRolloverInterest());
        
        newPosition.setTradeIdOrigin(position.getTradeIdOrigin());
        newPosition.setValueDate(position.getValueDate());
        newPosition.setParties(position.getParties());
        newPosition.setDividends(position.getDividends());

        // Fields not set here, such as PL or used margin, stay at whatever the builder starts
        // with.
        return newPosition;
    }

    public static OpenPosition combineToOpenPosition(OpenPosition position, OpenPositionCalculatedFields calculatedFields, OpenPositionCalculatedMarginFields calculatedMarginFields)
    {
        // Starting from the copy keeps the stored fields identical to those of the input position.
        OpenPositionBuilder newPosition = copyOpenPosition(position);

        // Each part is optional. Null calculated fields leave profit, close rate and stop and
        // limit data unset, and null margin fields leave used margin unset, so either can be
        // missing without failing. Example: given margin fields only, the result has used margin
        // but no PL.
        if (calculatedFields != null){
            newPosition.setPL(calculatedFields.getPL());
            newPosition.setPLPips(calculatedFields.getPLPips());
            newPosition.setGrossPL(calculatedFields.getGrossPL());
            newPosition.setNetPL(calculatedFields.getNetPL());

            newPosition.setCloseRate(calculatedFields.getCloseRate());

            newPosition.setStopRate(calculatedFields.getStopRate());
            newPosition.setLimitRate(calculatedFields.getLimitRate());
            newPosition.setStopOrderID(calculatedFields.getStopOrderId());
            newPosition.setLimitOrderID(calculatedFields.getLimitOrderId());
            newPosition.setStopMove(calculatedFields.getStopMove());
        }

        if (calculatedMarginFields != null)
        {
            newPosition.setUsedMargin(calculatedMarginFields.getUsedMargin());
        }

        return newPosition.build();
    }
}
