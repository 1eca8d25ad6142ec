/*
 * Contract for a rake-out controller that can be started, stopped and shut down.
 */
package com.pridaria.api.controllers.rakeoutcontroller;

import com.pridaria.api.controllers.IStoppableController;

public interface IRakeOutController extends IStoppableController {
    public void start();
    public void shutdown();
}
