package com.pridaria.api.entity.order;

import com.pridaria.api.entity.FieldChangeChecker;
import com.pridaria.api.utils.DateTimeParser;

import static com.pridaria.api.luaxstdlib.variantCast.castToInt;
import static com.pridaria.api.luaxstdlib.variantCast.castToReal;
import static com.pridaria.api.luaxstdlib.variantCast.fromString;

/**
 * Fills an Order one raw string field at a time and records per field whether the value was
 * accepted. build returns this same object, so the flags stay readable through the OrderUpdate it
 * returns.
 */
public class OrderUpdateBuilder extends OrderUpdate {

	/**
	 * Lives as long as this object and is never reset, so values from earlier setter calls carry
	 * into every later build.
	 */
	protected OrderBuilder orderBuilder;

	/// <summary>
	/// A new instance of the <see cref="OrderUpdateBuilder"></see> class.
	/// </summary>
	public OrderUpdateBuilder() {
		orderBuilder = new OrderBuilder();
	}

	/// <summary>
	/// Set Order.OrderId field.
	/// </summary>
	/// <param name="orderId">Value.</param>
	public void setOrderId(String orderId) {
		// Cleared first so a call with a rejected value does not leave a true flag from an earlier
		// call.
		orderIdChanged = false;
		// Only accepted values reach the builder; a rejected one leaves the builder's current
		// value as it was.
		if (FieldChangeChecker.isFieldChange(orderId)) {
			orderBuilder.setOrderId(orderId);
			orderIdChanged = true;
		}
	}

	/// <summary>
	/// Set Order.RequestID field.
	/// </summary>
	/// <param name="requestId">Value.</param>
	public void setRequestId(String requestId) {
		requestIdChanged = false;
		if (FieldChangeChecker.isFieldChange(requestId)) {
			orderBuilder.setRequestId(requestId);
			requestIdChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Rate field.
	/// </summary>
	/// <param name="rate">Value.</param>
	public void setRate(String rate) {
		rateChanged = false;
		if (FieldChangeChecker.isFieldChange(rate)) {
			// The empty string is mapped to 0 here rather than passed through fromString and
			// castToReal, so "" stores rate 0 and counts as a change.
			if (rate != null && rate.equals(""))
				orderBuilder.setRate(0);
			else
				orderBuilder.setRate(castToReal(fromString(rate)));
			// Set only after the builder call, so the flag is never true for a value that was not
			// written.
			rateChanged = true;
		}
	}

	/// <summary>
	/// Set Order.ExecutionRate field.
	/// </summary>
	/// <param name="executionRate">Value.</param>
	public void setExecutionRate(String executionRate) {
		executionRateChanged = false;
		if (FieldChangeChecker.isFieldChange(executionRate)) {
			if (executionRate != null && executionRate.equals(""))
				orderBuilder.setExecutionRate(0);
			else
				orderBuilder.setExecutionRate(castToReal(fromString(executionRate)));
			executionRateChanged = true;
		}
	}

	/// <summary>
	/// Set Order.RateMin field.
	/// </summary>
	/// <param name="rateMin">Value.</param>
	public void setRateMin(String rateMin) {
		rateMinChanged = false;
		if (FieldChangeChecker.isFieldChange(rateMin)) {
			if (rateMin != null && rateMin.equals(""))
				orderBuilder.setRateMin(0);
			else
				orderBuilder.setRateMin(castToReal(fromString(rateMin)));
			rateMinChanged = true;
		}
	}

	/// <summary>
	/// Set Order.RateMax field.
	/// </summary>
	/// <param name="rateMax">Value.</param>
	public void setRateMax(String rateMax) {
		rateMaxChanged = false;
		if (FieldChangeChecker.isFieldChange(rateMax)) {
			if (rateMax != null && rateMax.equals(""))
				orderBuilder.setRateMax(0);
			else
				orderBuilder.setRateMax(castToReal(fromString(rateMax)));
			rateMaxChanged = true;
		}
	}

	/// <summary>
	/// Set Order.TradeId field.
	/// </summary>
	/// <param name="tradeId">Value.</param>
	public void setTradeId(String tradeId) {
		tradeIdChanged = false;
		if (FieldChangeChecker.isFieldChange(tradeId)) {
			orderBuilder.setTradeId(tradeId);
			tradeIdChanged = true;
		}
	}

	/// <summary>
	/// Set Order.AccountId field.
	/// </summary>
	/// <param name="accountId">Value.</param>
	public void setAccountId(String accountId) {
		accountIdChanged = false;
		if (FieldChangeChecker.isFieldChange(accountId)) {
			orderBuilder.setAccountId(accountId);
			accountIdChanged = true;
		}
	}

	/// <summary>
	/// Set Order.AccountName field.
	/// </summary>
	/// <param name="accountName">Value.</param>
	public void setAccountName(String accountName) {
		accountNameChanged = false;
		if (FieldChangeChecker.isFieldChange(accountName)) {
			orderBuilder.setAccountName(accountName);
			accountNameChanged = true;
		}
	}

	/// <summary>
	/// Set Order.OfferId field.
	/// </summary>
	/// <param name="offerId">Value.</param>
	public void setOfferId(String offerId) {
		offerIdChanged = false;
		if (FieldChangeChecker.isFieldChange(offerId)) {
			orderBuilder.setOfferId(offerId);
			offerIdChanged = true;
		}
	}

	/// <summary>
	/// Set Order.NetQuantity field.
	/// </summary>
	/// <param name="netQuantity">Value.</param>
	public void setNetQuantity(String netQuantity) {
		netQuantityChanged = false;
		if (FieldChangeChecker.isFieldChange(netQuantity)) {
			// Only exact "Y" gives true; case matters and every other value gives false. The flag
			// is set either way.
			orderBuilder.setNetQuantity("Y".equals(netQuantity));
			netQuantityChanged = true;
		}
	}

	/// <summary>
	/// Set Order.BuySell field.
	/// </summary>
	/// <param name="buySell">Value.</param>
	public void setBuySell(String buySell) {
		buySellChanged = false;
		if (FieldChangeChecker.isFieldChange(buySell)) {
			orderBuilder.setBuySell(buySell);
			buySellChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Stage field.
	/// </summary>
	/// <param name="stage">Value.</param>
	public void setStage(String stage) {
		stageChanged = false;
		if (FieldChangeChecker.isFieldChange(stage)) {
			orderBuilder.setStage(stage);
			stageChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Type field.
	/// </summary>
	/// <param name="type">Value.</param>
	public void setType(String type) {
		typeChanged = false;
		if (FieldChangeChecker.isFieldChange(type)) {
			orderBuilder.setType(type);
			typeChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Status field.
	/// </summary>
	/// <param name="status">Value.</param>
	public void setStatus(String status) {
		statusChanged = false;
		if (FieldChangeChecker.isFieldChange(status)) {
			orderBuilder.setStatus(status);
			statusChanged = true;
		}
	}

	/// <summary>
	/// Set Order.StatusTime field.
	/// </summary>
	/// <param name="statusTime">Value.</param>
	public void setStatusTime(String statusTime) {
		statusTimeChanged = false;
		if (FieldChangeChecker.isFieldChange(statusTime)) {
			// There is no empty-string guard here as there is for numeric fields; whatever passes
			// the check goes to the parser.
			orderBuilder.setStatusTime(DateTimeParser.parseDateTimeFromString(statusTime));
			statusTimeChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Amount field.
	/// </summary>
	/// <param name="amount">Value.</param>
	public void setAmount(String amount) {
		amountChanged = false;
		if (FieldChangeChecker.isFieldChange(amount)) {
			// Whole-number field: castToInt, with "" mapped to 0 as for the real fields.
			if (amount != null && amount.equals(""))
				orderBuilder.setAmount(0);
			else
				orderBuilder.setAmount(castToInt(fromString(amount)));
			amountChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Lifetime field.
	/// </summary>
	/// <param name="lifetime">Value.</param>
	public void setLifetime(String lifetime) {
		lifetimeChanged = false;
		if (FieldChangeChecker.isFieldChange(lifetime)) {
			// Lifetime and AtMarket are converted as reals, not ints.
			if (lifetime != null && lifetime.equals(""))
				orderBuilder.setLifetime(0);
			else
				orderBuilder.setLifetime(castToReal(fromString(lifetime)));
			lifetimeChanged = true;
		}
	}

	/// <summary>
	/// Set Order.AtMarket field.
	/// </summary>
	/// <param name="atMarket">Value.</param>
	public void setAtMarket(String atMarket) {
		atMarketChanged = false;
		if (FieldChangeChecker.isFieldChange(atMarket)) {
			if (atMarket != null && atMarket.equals(""))
				orderBuilder.setAtMarket(0);
			else
				orderBuilder.setAtMarket(castToReal(fromString(atMarket)));
			atMarketChanged = true;
		}
	}

	/// <summary>
	/// Set Order.TrailStep field.
	/// </summary>
	/// <param name="trailStep">Value.</param>
	public void setTrailStep(String trailStep) {
		trailStepChanged = false;
		if (FieldChangeChecker.isFieldChange(trailStep)) {
			// Trail step is an int, while trail rate below is a real.
			if (trailStep != null && trailStep.equals(""))
				orderBuilder.setTrailStep(0);
			else
				orderBuilder.setTrailStep(castToInt(fromString(trailStep)));
			trailStepChanged = true;
		}
	}

	/// <summary>
	/// Set Order.TrailRate field.
	/// </summary>
	/// <param name="trailRate">Value.</param>
	public void setTrailRate(String trailRate) {
		trailRateChanged = false;
		if (FieldChangeChecker.isFieldChange(trailRate)) {
			if (trailRate != null && trailRate.equals(""))
				orderBuilder.setTrailRate(0);
			else
				orderBuilder.setTrailRate(castToReal(fromString(trailRate)));
			trailRateChanged = true;
		}
	}

	/// <summary>
	/// Set Order.TimeInForce field.
	/// </summary>
	/// <param name="timeInForce">Value.</param>
	public void setTimeInForce(String timeInForce) {
		timeInForceChanged = false;
		if (FieldChangeChecker.isFieldChange(timeInForce)) {
			orderBuilder.setTimeInForce(timeInForce);
			timeInForceChanged = true;
		}
	}

	/// <summary>
	/// Set Order.AccountKind field.
	/// </summary>
	/// <param name="accountKind">Value.</param>
	public void setAccountKind(String accountKind) {
		accountKindChanged = false;
		if (FieldChangeChecker.isFieldChange(accountKind)) {
			orderBuilder.setAccountKind(accountKind);
			accountKindChanged = true;
		}
	}

	/// <summary>
	/// Set Order.RequestTxt field.
	/// </summary>
	/// <param name="requestTXT">Value.</param>
	public void setRequestTxt(String requestTXT) {
		requestTxtChanged = false;
		if (FieldChangeChecker.isFieldChange(requestTXT)) {
			orderBuilder.setRequestTxt(requestTXT);
			requestTxtChanged = true;
		}
	}

	/// <summary>
	/// Set Order.ContingentOrderId field.
	/// </summary>
	/// <param name="contingentOrderID">Value.</param>
	public void setContingentOrderID(String contingentOrderID) {
		contingentOrderIDChanged = false;
		if (FieldChangeChecker.isFieldChange(contingentOrderID)) {
			orderBuilder.setContingentOrderID(contingentOrderID);
			contingentOrderIDChanged = true;
		}
	}

	/// <summary>
	/// Set Order.ContingencyType field.
	/// </summary>
	/// <param name="contingencyType">Value.</param>
	public void setContingencyType(String contingencyType) {
		contingencyTypeChanged = false;
		if (FieldChangeChecker.isFieldChange(contingencyType)) {
			// Contingency type, side, type stop and type limit use the same int conversion, with
			// "" stored as 0.
			if (contingencyType != null && contingencyType.equals(""))
				orderBuilder.setContingencyType(0);
			else
				orderBuilder.setContingencyType(castToInt(fromString(contingencyType)));
			contingencyTypeChanged = true;
		}
	}

	/// <summary>
	/// Set Order.PrimaryId field.
	/// </summary>
	/// <param name="primaryID">Value.</param>
	public void setPrimaryId(String primaryID) {
		primaryIdChanged = false;
		if (FieldChangeChecker.isFieldChange(primaryID)) {
			orderBuilder.setPrimaryId(primaryID);
			primaryIdChanged = true;
		}
	}

	/// <summary>
	/// Set Order.OriginAmount field.
	/// </summary>
	/// <param name="originAmount">Value.</param>
	public void setOriginAmount(String originAmount) {
		originAmountChanged = false;
		if (FieldChangeChecker.isFieldChange(originAmount)) {
			if (originAmount != null && originAmount.equals(""))
				orderBuilder.setOriginAmount(0);
			else
				orderBuilder.setOriginAmount(castToInt(fromString(originAmount)));
			originAmountChanged = true;
		}
	}

	/// <summary>
	/// Set Order.FilledAmount field.
	/// </summary>
	/// <param name="filledAmount">Value.</param>
	public void setFilledAmount(String filledAmount) {
		filledAmountChanged = false;
		if (FieldChangeChecker.isFieldChange(filledAmount)) {
			if (filledAmount != null && filledAmount.equals(""))
				orderBuilder.setFilledAmount(0);
			else
				orderBuilder.setFilledAmount(castToInt(fromString(filledAmount)));
			filledAmountChanged = true;
		}
	}

	/// <summary>
	/// Set Order.WorkingIndicator field.
	/// </summary>
	/// <param name="workingIndicator">Value.</param>
	public void setWorkingIndicator(String workingIndicator) {
		workingIndicatorChanged = false;
		if (FieldChangeChecker.isFieldChange(workingIndicator)) {
			orderBuilder.setWorkingIndicator("Y".equals(workingIndicator));
			workingIndicatorChanged = true;
		}
	}

	/// <summary>
	/// Set Order.PegType field.
	/// </summary>
	/// <param name="pegType">Value.</param>
	public void setPegType(String pegType) {
		pegTypeChanged = false;
		if (FieldChangeChecker.isFieldChange(pegType)) {
			// The raw value is written first so that codes other than "0" and "1" are stored as
			// received. The two checks below then overwrite it: "0" becomes "O" and "1" becomes
			// "M".
			orderBuilder.setPegType(pegType);
			if (pegType != null && pegType.equals("0"))
				orderBuilder.setPegType("O");
			if (pegType != null && pegType.equals("1"))
				orderBuilder.setPegType("M");
			pegTypeChanged = true;
		}
	}

	/// <summary>
	/// Set Order.PegOffset field.
	/// </summary>
	/// <param name="pegOffset">Value.</param>
	public void setPegOffset(String pegOffset) {
		pegOffsetChanged = false;
		if (FieldChangeChecker.isFieldChange(pegOffset)) {
			if (pegOffset != null && pegOffset.equals(""))
				orderBuilder.setPegOffset(0);
			else
				orderBuilder.setPegOffset(castToReal(fromString(pegOffset)));
			pegOffsetChanged = true;
		}
	}

	/// <summary>
	/// Set Order.PegOffsetMin field.
	/// </summary>
	/// <param name="pegOffsetMin">Value.</param>
	public void setPegOffsetMin(String pegOffsetMin) {
		pegOffsetMinChanged = false;
		if (FieldChangeChecker.isFieldChange(pegOffsetMin)) {
			if (pegOffsetMin != null && pegOffsetMin.equals(""))
				orderBuilder.setPegOffsetMin(0);
			else
				orderBuilder.setPegOffsetMin(castToReal(fromString(pegOffsetMin)));
			pegOffsetMinChanged = true;
		}
	}

	/// <summary>
	/// Set Order.PegOffsetMax field.
	/// </summary>
	/// <param name="pegOffsetMax">Value.</param>
	public void setPegOffsetMax(String pegOffsetMax) {
		pegOffsetMaxChanged = false;
		if (FieldChangeChecker.isFieldChange(pegOffsetMax)) {
			if (pegOffsetMax != null && pegOffsetMax.equals(""))
				orderBuilder.setPegOffsetMax(0);
			else
				orderBuilder.setPegOffsetMax(castToReal(fromString(pegOffsetMax)));
			pegOffsetMaxChanged = true;
		}
	}

	/// <summary>
	/// Set Order.ExpireDate field.
	/// </summary>
	/// <param name="expireDate">Value.</param>
	public void setExpireDate(String expireDate) {
		expireDateChanged = false;
		if (FieldChangeChecker.isFieldChange(expireDate)) {
			// Parsed like StatusTime; ValueDate below is not parsed.
			orderBuilder.setExpireDate(DateTimeParser.parseDateTimeFromString(expireDate));
			expireDateChanged = true;
		}
	}

	/// <summary>
	/// Set Order.ValueDate field.
	/// </summary>
	/// <param name="valueDate">Value.</param>
	public void setValueDate(String valueDate) {
		valueDateChanged = false;
		if (FieldChangeChecker.isFieldChange(valueDate)) {
			// Stored as the raw string, with no date parsing.
			orderBuilder.setValueDate(valueDate);
			valueDateChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Parties field.
	/// </summary>
	/// <param name="parties">Value.</param>
	public void setParties(String parties) {
		partiesChanged = false;
		if (FieldChangeChecker.isFieldChange(parties)) {
			orderBuilder.setParties(parties);
			partiesChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Side field.
	/// </summary>
	/// <param name="side">Value.</param>
	public void setSide(String side) {
		sideChanged = false;
		if (FieldChangeChecker.isFieldChange(side)) {
			// Side is stored as an int code; "" gives 0.
			if (side != null && side.equals(""))
				orderBuilder.setSide(0);
			else
				orderBuilder.setSide(castToInt(fromString(side)));
			sideChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Stop field.
	/// </summary>
	/// <param name="stop">Value.</param>
	public void setStop(String stop) {
		stopChanged = false;
		if (FieldChangeChecker.isFieldChange(stop)) {
			if (stop != null && stop.equals(""))
				orderBuilder.setStop(0);
			else
				orderBuilder.setStop(castToReal(fromString(stop)));
			stopChanged = true;
		}
	}

	/// <summary>
	/// Set Order.Limit field.
	/// </summary>
	/// <param name="limit">Value.</param>
	public void setLimit(String limit) {
		limitChanged = false;
		if (FieldChangeChecker.isFieldChange(limit)) {
			if (limit != null && limit.equals(""))
				orderBuilder.setLimit(0);
			else
				orderBuilder.setLimit(castToReal(fromString(limit)));
			limitChanged = true;
		}
	}

	/// <summary>
	/// Set Order.StopOrderId field.
	/// </summary>
	/// <param name="stopOrderID">Value.</param>
	public void setStopOrderId(String stopOrderID) {
		stopOrderIdChanged = false;
		if (FieldChangeChecker.isFieldChange(stopOrderID)) {
			orderBuilder.setStopOrderId(stopOrderID);
			stopOrderIdChanged = true;
		}
	}

	/// <summary>
	/// Set Order.LimitOrderId field.
	/// </summary>
	/// <param name="limitOrderID">Value.</param>
	public void setLimitOrderId(String limitOrderID) {
		limitOrderIdChanged = false;
		if (FieldChangeChecker.isFieldChange(limitOrderID)) {
			orderBuilder.setLimitOrderId(limitOrderID);
			limitOrderIdChanged = true;
		}
	}

	/// <summary>
	/// Set Order.TypeStop field.
	/// </summary>
	/// <param name="typeStop">Value.</param>
	public void setTypeStop(String typeStop) {
		typeStopChanged = false;
		if (FieldChangeChecker.isFieldChange(typeStop)) {
			if (typeStop != null && typeStop.equals(""))
				orderBuilder.setTypeStop(0);
			else
				orderBuilder.setTypeStop(castToInt(fromString(typeStop)));
			typeStopChanged = true;
		}
	}

	/// <summary>
	/// Set Order.TypeLimit field.
	/// </summary>
	/// <param name="typeLimit">Value.</param>
	public void setTypeLimit(String typeLimit) {
		typeLimitChanged = false;
		if (FieldChangeChecker.isFieldChange(typeLimit)) {
			if (typeLimit != null && typeLimit.equals(""))
				orderBuilder.setTypeLimit(0);
			else
				orderBuilder.setTypeLimit(castToInt(fromString(typeLimit)));
			typeLimitChanged = true;
		}
	}

	/// <summary>
	/// Set Order.StopTrailStep field.
	/// </summary>
	/// <param name="stopTrailStep">Value.</param>
	public void setStopTrailStep(String stopTrailStep) {
		stopTrailStepChanged = false;
		if (FieldChangeChecker.isFieldChange(stopTrailStep)) {
			if (stopTrailStep != null && stopTrailStep.equals(""))
				orderBuilder.setStopTrailStep(0);
			else
				orderBuilder.setStopTrailStep(castToInt(fromString(stopTrailStep)));
			stopTrailStepChanged = true;
		}
	}

	/// <summary>
	/// Set Order.StopTrailRate field.
	/// </summary>
	/// <param name="stopTrailRate">Value.</param>
	public void setStopTrailRate(String stopTrailRate) {
		stopTrailRateChanged = false;
		if (FieldChangeChecker.isFieldChange(stopTrailRate)) {
			if (stopTrailRate != null && stopTrailRate.equals(""))
				orderBuilder.setStopTrailRate(0);
			else
				orderBuilder.setStopTrailRate(castToReal(fromString(stopTrailRate)));
			stopTrailRateChanged = true;
		}
	}

	/// <summary>
	/// Returns OrderUpdate object.
	/// </summary>
	/// <returns>OrderUpdate object.</returns>
	public OrderUpdate build() {
		// Each call builds a new Order from the current builder state and replaces the previous
		// one. The flags are not touched, so they still describe the last setter call per field.
		order = orderBuilder.build();

		// Returns this object, not a copy, so later setter calls also change what earlier callers
		// of build see in the flags.
		return this;
	}
}
