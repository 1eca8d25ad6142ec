/*
 * Assembles an OfferUpdate from field values and records, per field, whether a value was applied.
 * The string setters first clear their flag. They then store the value and set the flag only when
 * FieldChangeChecker accepts the input, converting price text to real, volume to int and time
 * through DateTimeParser. The typed AsReal, AsInt and AsDate setters skip that check and always
 * set the flag. Values collect in an inner OfferBuilder, and build() turns it into the offer the
 * update exposes.
 */
package com.pridaria.api.entity.offer;

import com.pridaria.api.entity.FieldChangeChecker;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.utils.DateTimeParser;

import java.util.Date;

public class OfferUpdateBuilder extends OfferUpdate {
	/**
	 * Every setter writes into this one inner builder, so a later call for the same field
	 * overwrites the earlier value before build().
	 */
	protected OfferBuilder offerBuilder = new OfferBuilder();

	/**
	 * Unlike the other setters, this records no change flag.
	 */
	public void setOfferId(String offerId) {
		offerBuilder.setOfferId(offerId);
	}

	public void setQuoteId(String quoteId) {
		// Clearing first means a rejected input leaves the flag false even if an earlier call set
		// it, while the earlier value stays in the inner builder.
		isQuoteIdChangedField = false;
		if (FieldChangeChecker.isFieldChange(quoteId)) {
			offerBuilder.setQuoteId(quoteId);
			isQuoteIdChangedField = true;
		}
	}

	public void setBid(String bidStr) {
		isBidChangedField = false;
		if (FieldChangeChecker.isFieldChange(bidStr)) {
			// The string is converted to a real only after the change check passes.
			offerBuilder.setBid(variantCast.fromString(bidStr).asReal());
			isBidChangedField = true;
		}
	}
	
	/**
	 * Skips the change check, so any double, zero included, counts as a change.
	 */
	public void setBidAsReal(double bid) {
		offerBuilder.setBid(bid);
		isBidChangedField = true;
	}

	public void setAsk(String askStr) {
		isAskChangedField = false;
		if (FieldChangeChecker.isFieldChange(askStr)) {
			offerBuilder.setAsk(variantCast.fromString(askStr).asReal());
			isAskChangedField = true;
		}
	}

	public void setAskAsReal(double ask) {
		offerBuilder.setAsk(ask);
		isAskChangedField = true;
	}

	public void setBidTradable(String bidTradable) {
		isBidTradableChangedField = false;
		if (FieldChangeChecker.isFieldChange(bidTradable)) {
			offerBuilder.setBidTradable(bidTradable);
			isBidTradableChangedField = true;
		}
	}
	
	public void setAskTradable(String askTradable) {
		isAskTradableChangedField = false;
		if (FieldChangeChecker.isFieldChange(askTradable)) {
			offerBuilder.setAskTradable(askTradable);
			isAskTradableChangedField = true;
		}
	}
	
	public void setHigh(String highStr) {
		isHighChangedField = false;
		if (FieldChangeChecker.isFieldChange(highStr)) {
			offerBuilder.setHigh(variantCast.fromString(highStr).asReal());
			isHighChangedField = true;
		}
	}
	
	public void setHighAsReal(double high) {
		offerBuilder.setHigh(high);
		isHighChangedField = true;
	}

	public void setLow(String lowStr) {
		isLowChangedField = false;
		if (FieldChangeChecker.isFieldChange(lowStr)) {
			offerBuilder.setLow(variantCast.fromString(lowStr).asReal());
			isLowChangedField = true;
		}
	}
	
	public void setLowAsReal(double low) {
		offerBuilder.setLow(low);
		isLowChangedField = true;
	}

	public void setVolume(String volumeStr) {
		isVolumeChangedField = false;
		if (FieldChangeChecker.isFieldChange(volumeStr)) {
			// Volume is converted to an int, not a real like the price fields.
			offerBuilder.setVolume(variantCast.fromString(volumeStr).asInt());
			isVolumeChangedField = true;
		}
	}
	
	public void setVolumeAsInt(int volume) {
		offerBuilder.setVolume(volume);
		isVolumeChangedField = true;
	}

	public void setTime(String time) {
		isTimeChangedField = false;
		if (FieldChangeChecker.isFieldChange(time)) {
			// The time text is parsed only after the change check passes.
			offerBuilder.setTime(DateTimeParser.parseDateTimeFromString(time));
			isTimeChangedField = true;
		}
	}
	
	public void setTimeAsDate(Date time) {
		offerBuilder.setTime(time);
		isTimeChangedField = true;
	}

	/**
	 * Stores the built offer on this object and returns this same instance; calling build() again
	 * after more setter calls replaces the offer, and the flags keep their latest values.
	 */
	public OfferUpdate build() {
		offer = offerBuilder.build();
		return this;
	}
}
