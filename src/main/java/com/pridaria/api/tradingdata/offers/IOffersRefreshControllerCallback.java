package com.pridaria.api.tradingdata.offers;

/**
 * Callback for IOffersRefreshController.
 */
public interface IOffersRefreshControllerCallback {

	/**
	 * Successful completion callback.
	 */
	void onSuccess();

	/**
	 * Error callback.
	 */
	void onError(String errorMessage);
}
