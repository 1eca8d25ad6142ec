/*
 * Collects string field values for an open-position update, converts each to its typed form and
 * forwards it to an inner OpenPositionBuilder, while recording for each field whether the value
 * counted as a change. Each setter clears its own flag, asks FieldChangeChecker.isFieldChange
 * about the raw string, and forwards the value and sets the flag only on a true answer. The flags
 * and the openPosition field are inherited from OpenPositionUpdate, which this builder fills in
 * place. build must come after the setters, since openPosition is taken from the inner builder
 * only at that point.
 */
package com.pridaria.api.entity.openpositions;

import com.pridaria.api.entity.FieldChangeChecker;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.utils.DateTimeParser;

public class OpenPositionUpdateBuilder extends OpenPositionUpdate {
	
	/**
	 * Holds every accepted value until build and is never reset, so a value forwarded by an
	 * earlier setter call stays even after a later call to the same setter clears that field's
	 * flag.
	 */
	protected OpenPositionBuilder openPositionBuilder = new OpenPositionBuilder();
	
	public void setTradeID(String tradeID) {
		// Cleared first so the flag reflects only this call; a repeat call whose value is not a
		// change leaves the flag false even if an earlier call had set it.
		tradeIdChanged = false;
		if (FieldChangeChecker.isFieldChange(tradeID)) {
			openPositionBuilder.setTradeID(tradeID);
			tradeIdChanged = true;
		}
	}
	
	public void setAccountId(String accountId) {
		accountIdChanged = false;
		if (FieldChangeChecker.isFieldChange(accountId)) {
			openPositionBuilder.setAccountId(accountId);
			accountIdChanged = true;
		}
	}
	
	public void setAccountName(String accountName) {
		accountNameChanged = false;
		if (FieldChangeChecker.isFieldChange(accountName)) {
			openPositionBuilder.setAccountName(accountName);
			accountNameChanged = true;
		}
	}
	
	public void setAccountKind(String accountKind) {
		accountKindChanged = false;
		if (FieldChangeChecker.isFieldChange(accountKind)) {
			openPositionBuilder.setAccountKind(accountKind);
			accountKindChanged = true;
		}
	}
	
	public void setOfferId(String offerId) {
		offerIdChanged = false;
		if (FieldChangeChecker.isFieldChange(offerId)) {
			openPositionBuilder.setOfferId(offerId);
			offerIdChanged = true;
		}
	}
	
	public void setAmount(String amount) {
		amountChanged = false;
		if (FieldChangeChecker.isFieldChange(amount)) {
			// The text goes through variantCast.fromString and then castToInt, because the inner
			// builder stores amount as an int.
			openPositionBuilder.setAmount(variantCast.castToInt(variantCast.fromString(amount)));
			amountChanged = true;
		}
	}
	
	public void setBuySell(String buySell) {
		buySellChanged = false;
		if (FieldChangeChecker.isFieldChange(buySell)) {
			openPositionBuilder.setBuySell(buySell);
			buySellChanged = true;
		}
	}
	
	public void setOpenRate(String openRate) {
		openRateChanged = false;
		if (FieldChangeChecker.isFieldChange(openRate)) {
			// Same conversion path as amount but through castToReal, giving the double that
			// openRate is stored as; commission and rolloverInterest below follow the same
			// pattern.
			openPositionBuilder.setOpenRate(variantCast.castToReal(variantCast.fromString(openRate)));
			openRateChanged = true;
		}
	}
	
	public void setOpenTime(String openTime) {
		openTimeChanged = false;
		if (FieldChangeChecker.isFieldChange(openTime)) {
			// The time text is parsed by DateTimeParser, and the parsed Date replaces the value
			// held by the inner builder.
			openPositionBuilder.setOpenTime(DateTimeParser.parseDateTimeFromString(openTime));
			openTimeChanged = true;
		}
	}
	
	public void setOpenQuoteId(String openQuoteId) {
		openQuoteIdChanged = false;
		if (FieldChangeChecker.isFieldChange(openQuoteId)) {
			openPositionBuilder.setOpenQuoteId(openQuoteId);
			openQuoteIdChanged = true;
		}
	}
	
	public void setOpenOrderId(String openOrderId) {
		openOrderIdChanged = false;
		if (FieldChangeChecker.isFieldChange(openOrderId)) {
			openPositionBuilder.setOpenOrderId(openOrderId);
			openOrderIdChanged = true;
		}
	}
	
	public void setDividends(String dividends) {

		dividendsChanged = false;
		if (FieldChangeChecker.isFieldChange(dividends)) { 
			// An empty string that counts as a change sets dividends to 0 yet leaves
			// dividendsChanged false, so the update reports no dividend change while the built
			// position carries 0.
			if (stdlib.len(dividends) == 0) { 
				openPositionBuilder.setDividends(0);
			} else {   
				openPositionBuilder.setDividends(variantCast.castToReal(variantCast.fromString(dividends)));
				dividendsChanged = true;
			}
		}
    }
	
	public void setOpenOrderReqId(String openOrderReqId) {
		openOrderReqIdChanged = false;
		if (FieldChangeChecker.isFieldChange(openOrderReqId)) {
			openPositionBuilder.setOpenOrderReqId(openOrderReqId);
			openOrderReqIdChanged = true;
		}
	}
	
	public void setOpenOrderRequestTXT(String openOrderRequestTXT) {
		openOrderRequestTXTChanged = false;
		if (FieldChangeChecker.isFieldChange(openOrderRequestTXT)) {
			openPositionBuilder.setOpenOrderRequestTXT(openOrderRequestTXT);
			openOrderRequestTXTChanged = true;
		}
	}
	
	public void setCommission(String commission) {
		commissionChanged = false;
		if (FieldChangeChecker.isFieldChange(commission)) {
			openPositionBuilder.setCommission(variantCast.castToReal(variantCast.fromString(commission)));
			commissionChanged = true;
		}
	}
	
	public void setRolloverInterest(String rolloverInterest) {
		rolloverInterestChanged=false;
		if (FieldChangeChecker.isFieldChange(rolloverInterest)) {
			openPositionBuilder.setRolloverInterest(variantCast.castToReal(variantCast.fromString(rolloverInterest)));
			rolloverInterestChanged = true;
		}
	}
	
	public void setTradeIdOrigin(String tradeIdOrigin) {
		tradeIdOriginChanged=false;
		if (FieldChangeChecker.isFieldChange(tradeIdOrigin)) {
			openPositionBuilder.setTradeIdOrigin(tradeIdOrigin);
			tradeIdOriginChanged = true;
		}
	}
	
	public void setValueDate(String valueDate) {
		valueDateChanged = false;
		if (FieldChangeChecker.isFieldChange(valueDate)) {
			openPositionBuilder.setValueDate(valueDate);
			valueDateChanged = true;
		}
	}
	
	public void setParties(String parties) {
		partiesChanged = false;
		if (FieldChangeChecker.isFieldChange(parties)) {
			openPositionBuilder.setParties(parties);
			partiesChanged = true;
		}
	}
	
	/**
	 * Copies the inner builder's current result into the inherited openPosition and returns this
	 * object itself; calling build again after more setters re-reads the builder and replaces
	 * openPosition.
	 */
	public OpenPositionUpdate build(){
		openPosition = openPositionBuilder.build();
		return this;
	}
		
}
