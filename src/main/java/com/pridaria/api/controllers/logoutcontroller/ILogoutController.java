/*
 * Contract with a single operation that ends the current connection.
 */
package com.pridaria.api.controllers.logoutcontroller;

public interface ILogoutController {
	void logout();
}
