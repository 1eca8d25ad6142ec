/*
 * Builder that sets the inherited identifier and returns itself from build(), so later setter
 * calls still change the built object.
 */
package com.pridaria.api.entity.offer;

public class OfferInfoBuilder extends OfferInfo{	
	public void setOfferId(String offerID) {
		this.offerId = offerID;
	}

	public OfferInfo build() {
		return this;
	}
}
