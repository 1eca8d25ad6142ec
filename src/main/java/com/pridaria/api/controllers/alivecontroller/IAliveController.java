/*
 * Keep-alive controller contract: start and shutdown added to stop.
 */
package com.pridaria.api.controllers.alivecontroller;

import com.pridaria.api.controllers.IStoppableController;

public interface IAliveController extends IStoppableController {
	void start();
	void shutdown();
}
