/*
 * Turns string field values into a ClosedPositionUpdate. Each setter passes the value to
 * FieldChangeChecker.isFieldChange and, only when that check accepts it, converts the value if
 * needed, stores it in the internal ClosedPositionBuilder and raises the field's changed flag.
 * String fields are stored unchanged, numeric ones go through variantCast, and times go through
 * DateTimeParser. build must be called at least once, since until then getClosedPosition returns
 * null; because the position shares the builder object, setters called after build still show
 * through.
 */
package com.pridaria.api.entity.closedpositions;

import com.pridaria.api.entity.FieldChangeChecker;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.utils.DateTimeParser;

public class ClosedPositionUpdateBuilder extends ClosedPositionUpdate {

	/**
	 * Accumulates accepted values across setter calls; this same instance becomes the
	 * ClosedPosition exposed after build.
	 */
	protected ClosedPositionBuilder ClosedPositionBuilder = new ClosedPositionBuilder();

	/**
	 * Each setter clears its flag first. Calling it again with a rejected value therefore reports
	 * the field as unchanged, while the value stored by an earlier accepted call stays in the
	 * builder.
	 */
	public void setTradeID(String value) {
		this.tradeIdChanged = false;
		// The value is stored only in the same branch that raises the flag, so in this setter a
		// true flag means a value was stored.
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setTradeID(value);
			this.tradeIdChanged = true;
		}
	}

	public void setAccountId(String value) {
		this.accountIdChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setAccountId(value);
			this.accountIdChanged = true;
		}
	}

	public void setAccountName(String value) {
		this.accountNameChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setAccountName(value);
			this.accountNameChanged = true;
		}	
	}

	public void setAccountKind(String value) {
		this.accountKindChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setAccountKind(value);
			this.accountKindChanged = true;
		}		
	}

	public void setOfferId(String value) {
		this.offerIdChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setOfferId(value);
			this.offerIdChanged = true;
		}	
	}

	/**
	 * The string is wrapped by variantCast.fromString and narrowed by castToInt; how a non-numeric
	 * or fractional string is handled is decided there, not here.
	 */
	public void setAmount(String value) {
		this.amountChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setAmount(variantCast.castToInt(variantCast.fromString(value)));
			this.amountChanged = true;
		}
	}

	public void setBuySell(String value) {
		this.buySellChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setBuySell(value);
			this.buySellChanged = true;
		}
	}

	/**
	 * Follows the same path as setAmount but through castToReal, giving a double; setCloseRate,
	 * setGrossPL, setCommission, setRolloverInterest and setDividends use it too.
	 */
	public void setOpenRate(String value) {
		this.openRateChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setOpenRate(variantCast.castToReal(variantCast.fromString(value)));
			this.openRateChanged = true;
		}
		
	}

	/**
	 * Parsing is left to DateTimeParser.parseDateTimeFromString, and whatever it returns replaces
	 * the stdlib.nowlocal() default.
	 */
	public void setOpenTime(String value) {
		this.openTimeChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setOpenTime(DateTimeParser.parseDateTimeFromString(value));
			this.openTimeChanged = true;
		}	
	}

	public void setOpenQuoteId(String value) {
		this.openQuoteIdChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setOpenQuoteId(value);
			this.openQuoteIdChanged = true;
		}		
	}

	public void setOpenOrderId(String value) {
		this.openOrderIdChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setOpenOrderId(value);
			this.openOrderIdChanged = true;
		}	
	}

	public void setOpenOrderReqId(String value) {
		this.openOrderReqIdChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setOpenOrderReqId(value);
			this.openOrderReqIdChanged = true;
		}	
	}

	public void setOpenOrderRequestTXT(String value) {
		this.openOrderRequestTXTChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setOpenOrderRequestTXT(value);
			this.openOrderRequestTXTChanged = true;
		}	
	}

	public void setCloseRate(String value) {
		this.closeRateChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setCloseRate(variantCast.castToReal(variantCast.fromString(value)));
			this.closeRateChanged = true;
		}		
	}

	public void setCloseTime(String value) {
		this.closeTimeChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setCloseTime(DateTimeParser.parseDateTimeFromString(value));
			this.closeTimeChanged = true;
		}		
	}

	public void setCloseQuoteId(String value) {
		this.closeQuoteIdChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setCloseQuoteId(value);
			this.closeQuoteIdChanged = true;
		}	
	}

	public void setCloseOrderId(String value) {
		this.closeOrderIdChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setCloseOrderId(value);
			this.closeOrderIdChanged = true;
		}	
	}

	public void setCloseOrderReqId(String value) {
		this.closeOrderReqIdChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setCloseOrderReqId(value);
			this.closeOrderReqIdChanged = true;
		}
	}

	public void setCloseOrderRequestTXT(String value) {
		this.closeOrderRequestTXTChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setCloseOrderRequestTXT(value);
			this.closeOrderRequestTXTChanged = true;
		}		
	}	

	/**
	 * Sets partiesChanged, the flag read back through isCloseOrderPartiesChanged.
	 */
	public void setCloseOrderParties(String value) {
		this.partiesChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setCloseOrderParties(value);
			this.partiesChanged = true;
		}
	}
	
	public void setGrossPL(String value) {
		this.grossPLChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setGrossPL(variantCast.castToReal(variantCast.fromString(value)));
			this.grossPLChanged = true;
		}		
	}
	
	public void setCommission(String value) {
		this.commissionChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setCommission(variantCast.castToReal(variantCast.fromString(value)));
			this.commissionChanged = true;
		}		
	}

	public void setRolloverInterest(String value) {
		this.rolloverInterestChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setRolloverInterest(variantCast.castToReal(variantCast.fromString(value)));
			this.rolloverInterestChanged = true;
		}		
	}
	
	public void setTradeIdOrigin(String value) {
		this.tradeIdOriginChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setTradeIdOrigin(value);
			this.tradeIdOriginChanged = true;
		}
	}
	
	public void setTradeIdRemain(String value) {
		this.tradeIdRemainChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setTradeIdRemain(value);
			this.tradeIdRemainChanged = true;
		}
	}
	
	public void setValueDate(String value) {
		this.valueDateChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			this.ClosedPositionBuilder.setValueDate(value);
			this.valueDateChanged = true;
		}
	}
	
	/**
	 * The only setter with a special case for a value that passes the check.
	 */
	public void setDividends(String value) {
		this.dividendsChanged = false;
		if (FieldChangeChecker.isFieldChange(value)) {
			// When stdlib.len(value) is 0, it stores 0 and returns early with dividendsChanged
			// still false, so the stored 0 is not reported as a change. For example, if the
			// checker accepts both calls, setDividends("") after setDividends("5") leaves 0 in the
			// position and the flag false.
			if(stdlib.len(value)==0) {
				this.ClosedPositionBuilder.setDividends(0);
				return;
			}else {
				this.ClosedPositionBuilder.setDividends(variantCast.castToReal(variantCast.fromString(value)));
				this.dividendsChanged = true;
			}
		}
	}

	/**
	 * Points ClosedPosition at the builder's own object, not a copy, so setters called after build
	 * still change the returned position. Flags are not reset, and build can be called repeatedly.
	 */
	public ClosedPositionUpdate build() {
		this.ClosedPosition = this.ClosedPositionBuilder.build();
		return this;
	}

}
