/*
 * Converts an internal order into a public OrderBuilder and then overlays values computed
 * elsewhere, such as attached stop and limit orders and trailing-stop data. mapInternalToPublic
 * copies the raw order's own fields; mergeCalculatedFields is then applied to that builder and
 * reads its rateMin and rateMax to decide where trailing-stop rates go, so the mapping has to run
 * first.
 */
package com.pridaria.api.tradingdata.orders;

import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.OrderBuilder;
import com.pridaria.api.entity.order.calculated.OrderCalculatedFields;
import com.pridaria.api.entity.order.calculated.OrderTrailingStopData;

public class OrdersMapper
{	
	/**
	 * The eight stop and limit fields are copied unconditionally, so null values in
	 * calculatedFields overwrite whatever the builder held.
	 */
	public static void mergeCalculatedFields(
			OrderBuilder order,
			OrderCalculatedFields calculatedFields)
	{
		order.setStop(calculatedFields.getStop());
		order.setLimit(calculatedFields.getLimit());
		order.setStopOrderId(calculatedFields.getStopOrderId());
		order.setLimitOrderId(calculatedFields.getLimitOrderId());
		order.setTypeStop(calculatedFields.getTypeStop());
		order.setTypeLimit(calculatedFields.getTypeLimit());
		order.setStopTrailStep(calculatedFields.getStopTrailStep());
		order.setStopTrailRate(calculatedFields.getStopTrailRate());
		
		OrderTrailingStopData orderTrailingStopData = calculatedFields.getOrderTrailingStopData();
		
		if (orderTrailingStopData != null)
		{
			// Zero in either bound means no range, so the trailing rate goes to rate; otherwise
			// rate and range fill rateMin and rateMax. For example, rateMin 1.1 with rateMax 1.2
			// takes the range branch, while rateMin 0 takes the single-rate branch.
			if (order.getRateMin() == 0 || order.getRateMax() == 0)
			{
				order.setRate(orderTrailingStopData.getRate());
			}
			else
			{
				order.setRateMin(orderTrailingStopData.getRate());
				order.setRateMax(orderTrailingStopData.getRateRange());
			}
			
			// Trail rate and stop move are set in both branches, but only when trailing-stop data
			// exists.
			order.setTrailRate(orderTrailingStopData.getTrailRate());
			order.setStopMove(orderTrailingStopData.getStopMove());
		}
	}
	
	public static OrderBuilder mapInternalToPublic(Order rawOrder)
	{
		// A null raw order maps to null, so callers must check for null before merging calculated
		// fields into the result.
		if (rawOrder == null)
		{
			return null;
		}
		
		OrderBuilder result = new OrderBuilder();
		result.setOrderId(rawOrder.getOrderId());
		result.setRequestId(rawOrder.getRequestId());
		result.setRate(rawOrder.getRate());
		result.setExecutionRate(rawOrder.getExecutionRate());
		result.setRateMin(rawOrder.getRateMin());
		result.setRateMax(rawOrder.getRateMax());
		result.setTradeId(rawOrder.getTradeId());
		result.setAccountId(rawOrder.getAccountId());
		result.setAccountName(rawOrder.getAccountName());
		result.setOfferId(rawOrder.getOfferId());
		result.setNetQuantity(rawOrder.getNetQuantity());
		result.setBuySell(rawOrder.getBuySell());
		result.setStage(rawOrder.getStage());
		result.setType(rawOrder.getType());
		result.setStatus(rawOrder.getStatus());
		result.setStatusTime(rawOrder.getStatusTime());
		result.setAmount(rawOrder.getAmount());
		result.setLifetime(rawOrder.getLifetime());
		result.setAtMarket(rawOrder.getAtMarket());
		result.setTrailStep(rawOrder.getTrailStep());
		result.setTrailRate(rawOrder.getTrailRate());		
		result.setTimeInForce(rawOrder.getTimeInForce());
		result.setAccountKind(rawOrder.getAccountKind());
		result.setRequestTxt(rawOrder.getRequestTxt());
		result.setContingentOrderID(rawOrder.getContingentOrderID());
		result.setContingencyType(rawOrder.getContingencyType());
		result.setPrimaryId(rawOrder.getPrimaryId());
		result.setOriginAmount(rawOrder.getOriginAmount());
		result.setFilledAmount(rawOrder.getFilledAmount());
		result.setWorkingIndicator(rawOrder.getWorkingIndicator());				
		result.setPegType(rawOrder.getPegType());
		result.setPegOffset(rawOrder.getPegOffset());
		result.setPegOffsetMin(rawOrder.getPegOffsetMin());
		result.setPegOffsetMax(rawOrder.getPegOffsetMax());
		result.setExpireDate(rawOrder.getExpireDate());
		result.setValueDate(rawOrder.getValueDate());
		result.setParties(rawOrder.getParties());
		result.setSide(rawOrder.getSide());
		
		return result;
	}
}
