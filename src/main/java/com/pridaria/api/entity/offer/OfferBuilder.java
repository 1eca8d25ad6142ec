/*
 * Each setter writes one inherited RawOffer field, or the pip cost, straight into this object with
 * no checks.
 */
package com.pridaria.api.entity.offer;

import java.util.Date;

/**
 * build returns this same object, so OffersManager can keep the builder in storage and update the
 * offer in place.
 */
public class OfferBuilder extends Offer {
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setQuoteId(String quoteId) {
		this.quoteId = quoteId;
	}

	public void setBid(double bid) {
		this.bid = bid;
	}

	public void setAsk(double ask) {
		this.ask = ask;
	}

	public void setBidTradable(String bidTradable) {
		this.bidTradable = bidTradable;
	}

	public void setAskTradable(String askTradable) {
		this.askTradable = askTradable;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setTime(Date time) {
		// Keeps the Date reference given, so changing that Date later also changes the offer's
		// time.
		this.time = time;
	}

	/**
	 * This is the only setter for a field declared in Offer rather than RawOffer.
	 */
	public void setPipCost(double pipCost) {
		this.pipCost = pipCost;
	}

	public Offer build() {
		return this;
	}
}
