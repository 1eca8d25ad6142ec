/*
 * Single-method contract for any component that can be halted on demand.
 */
package com.pridaria.api.controllers;

public interface IStoppableController {
	void stop();	
}
