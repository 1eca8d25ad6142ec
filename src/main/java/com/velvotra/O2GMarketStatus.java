/*
 * Maps the integer market status codes used by native calls to enum constants and back.
 */
package com.velvotra;

/**
 * Defines the market status constants.
 */
public enum O2GMarketStatus {
	MARKET_STATUS_OPEN(0), MARKET_STATUS_CLOSED(1);

	private int mCode;

	O2GMarketStatus(int code) {
		mCode = code;
	}

	/**
	 * Scans values() linearly; an unknown code yields null, not an exception.
	 */
	static O2GMarketStatus find(int code) {
		for (O2GMarketStatus marketStatus : O2GMarketStatus.values()) {
			if (marketStatus.getCode() == code) {
				return marketStatus;
			}
		}

		return null;
	}

	int getCode() {
		return mCode;
	}
}
