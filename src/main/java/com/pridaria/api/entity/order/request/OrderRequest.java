/*
 * Base order request holding account, offer, amount, side, time in force, expiry and custom id,
 * exposed through getters only.
 */
package com.pridaria.api.entity.order.request;

import java.util.Date;

public class OrderRequest {
	
	/**
	 * Has no initializer, so it is null until a subclass assigns it.
	 */
	protected Date expirationDate;
	
	protected String accountId = "";
	protected String offerId = "";
	protected int amount = 0;
	protected String buysell = "";
	/**
	 * Defaults to IOC, while the other strings default to empty and amount to 0.
	 */
	protected String timeInForce = "IOC";
	protected String customId = "";
	
	public String getAccountId() {
		return accountId;
	}
	public String getOfferId() {
		return offerId;
	}
	public int getAmount() {
		return amount;
	}
	public String getBuySell() {
		return buysell;
	}
	public String getTimeInForce() {
		return timeInForce;
	}
	public Date getExpirationDate() {
		return expirationDate;
	}
	public String getCustomId() {
		return customId;
	}
}
