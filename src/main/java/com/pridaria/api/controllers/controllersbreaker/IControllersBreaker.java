/*
 * Registry of stoppable controllers that can all be halted in one call.
 */
package com.pridaria.api.controllers.controllersbreaker;

import com.pridaria.api.controllers.IStoppableController;

public interface IControllersBreaker {
	void add(IStoppableController controller);
	void remove(IStoppableController controller);
	void stopAll();
}
