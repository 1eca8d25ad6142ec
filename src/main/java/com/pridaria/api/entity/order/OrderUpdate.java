package com.pridaria.api.entity.order;

/**
 * Read-side view of one order change. Each flag is true only when the setter that last wrote it in
 * OrderUpdateBuilder got a value FieldChangeChecker accepted. A rejected value resets the flag to
 * false but keeps any value already written to the builder. For example, setRate("1.5") and then a
 * rejected rate leaves rate 1.5 with isRateChanged false. So check the flag before trusting a
 * field. All flags start false.
 */
@SuppressWarnings("WeakerAccess")
public class OrderUpdate {

	/// <summary>
	/// Order
	/// </summary>
	protected Order order;

	/// <summary>
	/// Order.OrderId field was changed.
	/// </summary>
	protected boolean orderIdChanged;

	/// <summary>
	/// Order.RequestID field was changed.
	/// </summary>
	protected boolean requestIdChanged;

	/// <summary>
	/// Order.Rate field was changed.
	/// </summary>
	protected boolean rateChanged;

	/// <summary>
	/// Order.ExecutionRate field was changed.
	/// </summary>
	protected boolean executionRateChanged;

	/// <summary>
	/// Order.RateMin field was changed.
	/// </summary>
	protected boolean rateMinChanged;

	/// <summary>
	/// Order.RateMax field was changed.
	/// </summary>
	protected boolean rateMaxChanged;

	/// <summary>
	/// Order.TradeId field was changed.
	/// </summary>
	protected boolean tradeIdChanged;

	/// <summary>
	/// Order.AccountId field was changed.
	/// </summary>
	protected boolean accountIdChanged;

	/// <summary>
	/// Order.AccountName field was changed.
	/// </summary>
	protected boolean accountNameChanged;

	/// <summary>
	/// Order.OfferId field was changed.
	/// </summary>
	protected boolean offerIdChanged;

	/// <summary>
	/// Order.NetQuantity field was changed.
	/// </summary>
	protected boolean netQuantityChanged;

	/// <summary>
	/// Order.BuySell field was changed.
	/// </summary>
	protected boolean buySellChanged;

	/// <summary>
	/// Order.Stage field was changed.
	/// </summary>
	protected boolean stageChanged;

	/// <summary>
	/// Order.Type field was changed.
	/// </summary>
	protected boolean typeChanged;

	/// <summary>
	/// Order.Status field was changed.
	/// </summary>
	protected boolean statusChanged;

	/// <summary>
	/// Order.StatusTime field was changed.
	/// </summary>
	protected boolean statusTimeChanged;

	/// <summary>
	/// Order.Amount field was changed.
	/// </summary>
	protected boolean amountChanged;

	/// <summary>
	/// Order.Lifetime field was changed.
	/// </summary>
	protected boolean lifetimeChanged;

	/// <summary>
	/// Order.AtMarket field was changed.
	/// </summary>
	protected boolean atMarketChanged;

	/// <summary>
	/// Order.TrailStep field was changed.
	/// </summary>
	protected boolean trailStepChanged;

	/// <summary>
	/// Order.TrailRate field was changed.
	/// </summary>
	protected boolean trailRateChanged;

	/// <summary>
	/// Order.TimeInForce field was changed.
	/// </summary>
	protected boolean timeInForceChanged;

	/// <summary>
	/// Order.AccountKind field was changed.
	/// </summary>
	protected boolean accountKindChanged;

	/// <summary>
	/// Order.RequestTxt field was changed.
	/// </summary>
	protected boolean requestTxtChanged;

	/// <summary>
	/// Order.ContingentOrderId field was changed.
	/// </summary>
	protected boolean contingentOrderIDChanged;

	/// <summary>
	/// Order.ContingencyType field was changed.
	/// </summary>
	protected boolean contingencyTypeChanged;

	/// <summary>
	/// Order.PrimaryId field was changed.
	/// </summary>
	protected boolean primaryIdChanged;

	/// <summary>
	/// Order.OriginAmount field was changed.
	/// </summary>
	protected boolean originAmountChanged;

	/// <summary>
	/// Order.FilledAmount field was changed.
	/// </summary>
	protected boolean filledAmountChanged;

	/// <summary>
	/// Order.WorkingIndicator field was changed.
	/// </summary>
	protected boolean workingIndicatorChanged;

	/// <summary>
	/// Order.PegType field was changed.
	/// </summary>
	protected boolean pegTypeChanged;

	/// <summary>
	/// Order.PegOffset field was changed.
	/// </summary>
	protected boolean pegOffsetChanged;

	/// <summary>
	/// Order.PegOffsetMin field was changed.
	/// </summary>
	protected boolean pegOffsetMinChanged;

	/// <summary>
	/// Order.PegOffsetMax field was changed.
	/// </summary>
	protected boolean pegOffsetMaxChanged;

	/// <summary>
	/// Order.ExpireDate field was changed.
	/// </summary>
	protected boolean expireDateChanged;

	/// <summary>
	/// Order.ValueDate field was changed.
	/// </summary>
	protected boolean valueDateChanged;

	/// <summary>
	/// Order.Parties field was changed.
	/// </summary>
	protected boolean partiesChanged;

	/// <summary>
	/// Order.Side field was changed.
	/// </summary>
	protected boolean sideChanged;

	/// <summary>
	/// Order.Stop field was changed.
	/// </summary>
	protected boolean stopChanged;

	/// <summary>
	/// Order.Limit field was changed.
	/// </summary>
	protected boolean limitChanged;

	/// <summary>
	/// Order.StopOrderId field was changed.
	/// </summary>
	protected boolean stopOrderIdChanged;

	/// <summary>
	/// Order.LimitOrderId field was changed.
	/// </summary>
	protected boolean limitOrderIdChanged;

	/// <summary>
	/// Order.TypeStop field was changed.
	/// </summary>
	protected boolean typeStopChanged;

	/// <summary>
	/// Order.TypeLimit field was changed.
	/// </summary>
	protected boolean typeLimitChanged;

	/// <summary>
	/// Order.StopTrailStep field was changed.
	/// </summary>
	protected boolean stopTrailStepChanged;

	/// <summary>
	/// Order.StopTrailRate field was changed.
	/// </summary>
	protected boolean stopTrailRateChanged;

	/// <summary>
	/// Order.
	/// </summary>
	public Order getOrder() {
		// This class never assigns order. OrderUpdateBuilder.build fills it, so it is null until
		// build has been called.
		return order;
	}

	/// <summary>
	/// Order.OrderId field was changed.
	/// </summary>
	public boolean isOrderIdChanged() {
		return orderIdChanged;
	}

	/// <summary>
	/// Order.RequestID field was changed.
	/// </summary>
	public boolean isRequestIdChanged() {
		return requestIdChanged;
	}

	/// <summary>
	/// Order.Rate field was changed.
	/// </summary>
	public boolean isRateChanged() {
		// True for an empty string too; the builder then stores rate 0, so a zero rate with this
		// flag set may mean an empty value.
		return rateChanged;
	}

	/// <summary>
	/// Order.ExecutionRate field was changed.
	/// </summary>
	public boolean isExecutionRateChanged() {
		return executionRateChanged;
	}

	/// <summary>
	/// Order.RateMin field was changed.
	/// </summary>
	public boolean isRateMinChanged() {
		return rateMinChanged;
	}

	/// <summary>
	/// Order.RateMax field was changed.
	/// </summary>
	public boolean isRateMaxChanged() {
		return rateMaxChanged;
	}

	/// <summary>
	/// Order.TradeId field was changed.
	/// </summary>
	public boolean isTradeIdChanged() {
		return tradeIdChanged;
	}

	/// <summary>
	/// Order.AccountId field was changed.
	/// </summary>
	public boolean isAccountIdChanged() {
		return accountIdChanged;
	}

	/// <summary>
	/// Order.AccountName field was changed.
	/// </summary>
	public boolean isAccountNameChanged() {
		return accountNameChanged;
	}

	/// <summary>
	/// Order.OfferId field was changed.
	/// </summary>
	public boolean isOfferIdChanged() {
		return offerIdChanged;
	}

	/// <summary>
	/// Order.NetQuantity field was changed.
	/// </summary>
	public boolean isNetQuantityChanged() {
		// The flag says nothing about the value: "N", "y" or "" also set it, and all of them store
		// false.
		return netQuantityChanged;
	}

	/// <summary>
	/// Order.BuySell field was changed.
	/// </summary>
	public boolean isBuySellChanged() {
		return buySellChanged;
	}

	/// <summary>
	/// Order.Stage field was changed.
	/// </summary>
	public boolean isStageChanged() {
		return stageChanged;
	}

	/// <summary>
	/// Order.Type field was changed.
	/// </summary>
	public boolean isTypeChanged() {
		return typeChanged;
	}

	/// <summary>
	/// Order.Status field was changed.
	/// </summary>
	public boolean isStatusChanged() {
		// Status is kept as the raw string.
		return statusChanged;
	}

	/// <summary>
	/// Order.StatusTime field was changed.
	/// </summary>
	public boolean isStatusTimeChanged() {
		return statusTimeChanged;
	}

	/// <summary>
	/// Order.Amount field was changed.
	/// </summary>
	public boolean isAmountChanged() {
		// Amount goes through castToInt, not castToReal like the rates, so "1000" stores 1000; an
		// empty string stores 0.
		return amountChanged;
	}

	/// <summary>
	/// Order.Lifetime field was changed.
	/// </summary>
	public boolean isLifetimeChanged() {
		return lifetimeChanged;
	}

	/// <summary>
	/// Order.AtMarket field was changed.
	/// </summary>
	public boolean isAtMarketChanged() {
		return atMarketChanged;
	}

	/// <summary>
	/// Order.TrailStep field was changed.
	/// </summary>
	public boolean isTrailStepChanged() {
		return trailStepChanged;
	}

	/// <summary>
	/// Order.TrailRate field was changed.
	/// </summary>
	public boolean isTrailRateChanged() {
		return trailRateChanged;
	}

	/// <summary>
	/// Order.TimeInForce field was changed.
	/// </summary>
	public boolean isTimeInForceChanged() {
		return timeInForceChanged;
	}

	/// <summary>
	/// Order.AccountKind field was changed.
	/// </summary>
	public boolean isAccountKindChanged() {
		return accountKindChanged;
	}

	/// <summary>
	/// Order.RequestTxt field was changed.
	/// </summary>
	public boolean isRequestTxtChanged() {
		return requestTxtChanged;
	}

	/// <summary>
	/// Order.ContingentOrderId field was changed.
	/// </summary>
	public boolean isContingentOrderIDChanged() {
		return contingentOrderIDChanged;
	}

	/// <summary>
	/// Order.ContingencyType field was changed.
	/// </summary>
	public boolean isContingencyTypeChanged() {
		return contingencyTypeChanged;
	}

	/// <summary>
	/// Order.PrimaryId field was changed.
	/// </summary>
	public boolean isPrimaryIdChanged() {
		return primaryIdChanged;
	}

	/// <summary>
	/// Order.OriginAmount field was changed.
	/// </summary>
	public boolean isOriginAmountChanged() {
		return originAmountChanged;
	}

	/// <summary>
	/// Order.FilledAmount field was changed.
	/// </summary>
	public boolean isFilledAmountChanged() {
		return filledAmountChanged;
	}

	/// <summary>
	/// Order.WorkingIndicator field was changed.
	/// </summary>
	public boolean isWorkingIndicatorChanged() {
		// Like NetQuantity, only the exact string "Y" stores true, but any accepted value sets
		// this flag.
		return workingIndicatorChanged;
	}

	/// <summary>
	/// Order.PegType field was changed.
	/// </summary>
	public boolean isPegTypeChanged() {
		// When set, the stored peg type is "O" for input "0" and "M" for input "1"; any other code
		// is stored as received.
		return pegTypeChanged;
	}

	/// <summary>
	/// Order.PegOffset field was changed.
	/// </summary>
	public boolean isPegOffsetChanged() {
		return pegOffsetChanged;
	}

	/// <summary>
	/// Order.PegOffsetMin field was changed.
	/// </summary>
	public boolean isPegOffsetMinChanged() {
		return pegOffsetMinChanged;
	}

	/// <summary>
	/// Order.PegOffsetMax field was changed.
	/// </summary>
	public boolean isPegOffsetMaxChanged() {
		return pegOffsetMaxChanged;
	}

	/// <summary>
	/// Order.ExpireDate field was changed.
	/// </summary>
	public boolean isExpireDateChanged() {
		// ExpireDate is parsed by DateTimeParser; ValueDate next to it stays a plain string.
		return expireDateChanged;
	}

	/// <summary>
	/// Order.ValueDate field was changed.
	/// </summary>
	public boolean isValueDateChanged() {
		// ValueDate is stored unparsed, unlike ExpireDate and StatusTime.
		return valueDateChanged;
	}

	/// <summary>
	/// Order.Parties field was changed.
	/// </summary>
	public boolean isPartiesChanged() {
		return partiesChanged;
	}

	/// <summary>
	/// Order.Side field was changed.
	/// </summary>
	public boolean isSideChanged() {
		return sideChanged;
	}

	/// <summary>
	/// Order.Stop field was changed.
	/// </summary>
	public boolean isStopChanged() {
		return stopChanged;
	}

	/// <summary>
	/// Order.Limit field was changed.
	/// </summary>
	public boolean isLimitChanged() {
		return limitChanged;
	}

	/// <summary>
	/// Order.StopOrderId field was changed.
	/// </summary>
	public boolean isStopOrderIdChanged() {
		return stopOrderIdChanged;
	}

	/// <summary>
	/// Order.LimitOrderId field was changed.
	/// </summary>
	public boolean isLimitOrderIdChanged() {
		return limitOrderIdChanged;
	}

	/// <summary>
	/// Order.TypeStop field was changed.
	/// </summary>
	public boolean isTypeStopChanged() {
		return typeStopChanged;
	}

	/// <summary>
	/// Order.TypeLimit field was changed.
	/// </summary>
	public boolean isTypeLimitChanged() {
		return typeLimitChanged;
	}

	/// <summary>
	/// Order.StopTrailStep field was changed.
	/// </summary>
	public boolean isStopTrailStepChanged() {
		return stopTrailStepChanged;
	}

	/// <summary>
	/// Order.StopTrailRate field was changed.
	/// </summary>
	public boolean isStopTrailRateChanged() {
		// Stop trail fields mirror TrailStep and TrailRate: step as int, rate as real, and an
		// empty string gives 0.
		return stopTrailRateChanged;
	}
}
