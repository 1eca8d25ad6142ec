/*
 * Controller contract for starting a test request and shutting it down fully.
 */
package com.pridaria.api.controllers.testrequestcontroller;

import com.pridaria.api.controllers.IStoppableController;

public interface ITestRequestController extends IStoppableController {

	void start();

	void shutdown();
}
