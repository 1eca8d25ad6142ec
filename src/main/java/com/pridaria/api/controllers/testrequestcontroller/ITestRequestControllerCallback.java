/*
 * Receives the error text a test request controller reports.
 */
package com.pridaria.api.controllers.testrequestcontroller;

public interface ITestRequestControllerCallback {
	
	void onError(String error);
}
