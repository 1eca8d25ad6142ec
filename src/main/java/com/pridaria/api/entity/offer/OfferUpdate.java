/*
 * Pairs an offer with one flag per quote field telling whether the update set that field, so a
 * consumer can apply only the flagged values. The offer and the flags are protected and are
 * written by the builder subclass; this class only reads them. A false flag means the update did
 * not supply that field.
 */
package com.pridaria.api.entity.offer;

public class OfferUpdate {
	/**
	 * Null until the builder's build() assigns it.
	 */
	protected Offer offer;

	/**
	 * Each flag is false until the builder's matching setter records a value.
	 */
	protected boolean isQuoteIdChangedField;
	protected boolean isBidChangedField;
	protected boolean isAskChangedField;
	protected boolean isBidTradableChangedField;
	protected boolean isAskTradableChangedField;
	protected boolean isHighChangedField;
	protected boolean isLowChangedField;
	protected boolean isVolumeChangedField;
	protected boolean isTimeChangedField;

	public Offer getOffer() {
		return offer;
	}

	public boolean isQuoteIdChanged() {
		return isQuoteIdChangedField;
	}

	public boolean isBidChanged() {
		return isBidChangedField;
	}

	public boolean isAskChanged() {
		return isAskChangedField;
	}

	public boolean isBidTradableChanged() {
		return isBidTradableChangedField;
	}
	
	public boolean isAskTradableChanged() {
		return isAskTradableChangedField;
	}
	
	public boolean isHighChanged() {
		return isHighChangedField;
	}
	
	public boolean isLowChanged() {
		return isLowChangedField;
	}
	
	public boolean isVolumeChanged() {
		return isVolumeChangedField;
	}
	
	public boolean isTimeChanged() {
		return isTimeChangedField;
	}
}
