/*
 * Immutable bundle describing one position to close: side, client rate, parties, point size and
 * offer id. It is built only through the static factory.
 */
package com.pridaria.api.entity.order.request.closeallpositions;

public class ClosePositionDescriptor {
	protected String buySell;
	protected double clientRate;
	protected String parties;
	protected double pointSize;
	protected String offerId;
	
	public String getBuySell() {
		return buySell;
	}
	public double getClientRate() {
		return clientRate;
	}
	public String getParties() {
		return parties;
	}
	public double getPointSize() {
		return pointSize;
	}
	public String getOfferId() {
		return offerId;
	}
	
	/**
	 * Copies each argument into a new instance without any checks. Null strings and zero or
	 * negative numbers pass through unchanged.
	 */
	public static ClosePositionDescriptor create(String buySell,double clientRate,String parties, double pointSize, String offerId){
		ClosePositionDescriptor descriptor = new ClosePositionDescriptor();
		descriptor.buySell = buySell;
		descriptor.clientRate = clientRate;
		descriptor.parties = parties;
		descriptor.pointSize = pointSize;
		descriptor.offerId = offerId;
		
		return descriptor;
	}
}
