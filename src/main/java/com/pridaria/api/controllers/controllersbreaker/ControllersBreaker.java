/*
 * Holds a list of stoppable controllers so that a single call can halt them all. Entries are
 * compared by reference: add ignores a controller already present, remove drops the first match,
 * and stopAll calls stop on each entry in list order.
 */
package com.pridaria.api.controllers.controllersbreaker;

import com.pridaria.api.controllers.IStoppableController;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.logger.LogManager;

public class ControllersBreaker implements IControllersBreaker {
	
	protected list controllersStorage = new list ();
	protected ILogger	    logger;	
	
	public ControllersBreaker() {
		logger = LogManager.getLogger();		
	}
	
	@Override
	public void add(IStoppableController controller) {
		// The bound i <= length() - 1 runs no iterations on an empty list, so the first controller
		// is simply appended.
		for (int i = 0; i <= controllersStorage.length() - 1; i++) {
			if (controller == (IStoppableController)controllersStorage.get(i)) {
				return;
			}
		}
		controllersStorage.add(controller);
	}

	@Override
	public void remove(IStoppableController controller) {
		for (int i = 0; i <= controllersStorage.length() - 1; i++) {
			if (controller == (IStoppableController)controllersStorage.get(i)) {
				controllersStorage.remove(i);
				return;
			}
		}
	}

	@Override
	public void stopAll() {
		logger.debug("ControllersBreaker. Stop all");
		for (int i = 0; i <= controllersStorage.length() - 1; i++) {
			((IStoppableController)controllersStorage.get(i)).stop();
		}		
	}

}
