/*
 * Fills an order's computed stop and limit values by assigning the parent's protected fields
 * directly. The caller sets the values it has and then calls build to get the read-only view. Any
 * setter that is not called leaves the parent's zero or null default.
 */
package com.pridaria.api.entity.order.calculated;

public class OrderCalculatedFieldsBuilder extends OrderCalculatedFields {
	
	public void setCalculatedStop(double calculatedStop){stop = calculatedStop;}
	public void setCalculatedLimit(double calculatedLimit){limit = calculatedLimit;}
	public void setCalculatedStopOrderId(String calculatedStopOrderId){stopOrderId = calculatedStopOrderId;}
	public void setCalculatedLimitOrderId(String calculatedLimitOrderId){limitOrderId = calculatedLimitOrderId;}
	public void setCalculatedTypeStop(int calculatedTypeStop){typeStop = calculatedTypeStop;}
	public void setCalculatedTypeLimit(int calculatedtypeLimit){typeLimit = calculatedtypeLimit;}
	public void setCalculatedStopTrailStep(int stopTrailStep){this.stopTrailStep = stopTrailStep;}
	public void setCalculatedStopTrailRate(double calculatedStopTrailRate){this.stopTrailRate = calculatedStopTrailRate;}
	public void setOrderTrailingStopData(OrderTrailingStopData orderTrailingStopData) {
		this.orderTrailingStopData = orderTrailingStopData;
	}
	
	/**
	 * Returns this same instance typed as the read-only parent, not a copy. A setter called on the
	 * builder after build therefore still changes the object already handed out.
	 */
	public OrderCalculatedFields build(){
		return this;
	}
}
