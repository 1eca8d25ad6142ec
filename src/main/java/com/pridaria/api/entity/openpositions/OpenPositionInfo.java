/*
 * Identifies an open position by its id, account id and offer id. All three are null until a
 * subclass or same-package code sets them.
 */
package com.pridaria.api.entity.openpositions;

public class OpenPositionInfo {
	protected String id;
	protected String accountId;
	protected String offerId;

	public String getId() {
		return id;
	}

	public String getAccountId() {
		return accountId;
	}
	
	public String getOfferId() {
		return offerId;
	}
}
