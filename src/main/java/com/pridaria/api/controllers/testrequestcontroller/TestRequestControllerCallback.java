/*
 * No-op error callback for callers that ignore test request errors.
 */
package com.pridaria.api.controllers.testrequestcontroller;

public class TestRequestControllerCallback implements
		ITestRequestControllerCallback {

	public void onError(String error) {
	    // nothing
	}
	
}
