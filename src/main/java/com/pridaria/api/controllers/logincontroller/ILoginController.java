/*
 * Login contract with two paths, by credentials or by SSO token; each reports through a callback,
 * and the controller can be stopped like any other.
 */
package com.pridaria.api.controllers.logincontroller;

import com.pridaria.api.controllers.IStoppableController;
import com.pridaria.api.interfaces.login.ILoginCallback;

public interface ILoginController extends IStoppableController {
	void login(String login, String password, String URL, String connectionName, ILoginCallback callback);
	void loginBySsoToken(String ssoToken, String URL, String connectionName, String hostName, ILoginCallback callback);
}
