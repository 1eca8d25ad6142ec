/*
 * Holds an offer identifier behind a read-only getter; subclasses write the protected field.
 */
package com.pridaria.api.entity.offer;

public class OfferInfo {
	protected String offerId;
	
	public void Offer() {
		this.offerId = "";
	}
	
	public String getOfferId() {
		return this.offerId;
	}
}
