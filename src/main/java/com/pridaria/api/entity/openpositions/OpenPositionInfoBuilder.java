/*
 * Sets the position id, account id and offer id of an open position with no checks; setter calls
 * made after build change the returned object.
 */
package com.pridaria.api.entity.openpositions;

/**
 * build returns this same object.
 */
public class OpenPositionInfoBuilder extends OpenPositionInfo {
	public void setId(String id) {
		this.id = id;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public OpenPositionInfo build() {
		return this;
	}
}
