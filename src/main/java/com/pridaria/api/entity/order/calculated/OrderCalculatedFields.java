/*
 * Read-only holder for an order's computed stop and limit: their prices, the ids of the linked
 * stop and limit orders, type codes, trailing step and rate, and optional trailing-stop data.
 * Values start at zero or null and are filled through the builder subclass.
 */
package com.pridaria.api.entity.order.calculated;

public class OrderCalculatedFields {
	protected double stop = 0.0;
	protected double limit = 0.0;
	protected String stopOrderId = null;
	protected String limitOrderId = null;
	protected int typeStop = 0;
	protected int typeLimit = 0;
	protected int stopTrailStep = 0;
	protected double stopTrailRate = 0.0;
	/**
	 * Stays null unless the builder sets it, so callers must check before use.
	 */
	protected OrderTrailingStopData orderTrailingStopData = null;
	public double getStop(){return stop;}
	public double getLimit(){return limit;}
	public String  getStopOrderId(){return stopOrderId;}
	public String  getLimitOrderId(){return limitOrderId;}
	public int getTypeStop(){return typeStop;}
	public int getTypeLimit(){return typeLimit;}
	public int getStopTrailStep(){return stopTrailStep;}
	public double getStopTrailRate(){return  stopTrailRate;}
	public OrderTrailingStopData getOrderTrailingStopData() {
		return orderTrailingStopData;
	}
}
