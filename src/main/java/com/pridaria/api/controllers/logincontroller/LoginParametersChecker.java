/*
 * Validates login inputs before any request is made. The checks run in a fixed order and the first
 * failing rule is returned with code 1 and its message; when every rule passes, the result has
 * code 0, a null error and the pass flag set.
 */
package com.pridaria.api.controllers.logincontroller;

import com.pridaria.api.entity.jwt.JWT;
import com.pridaria.api.interfaces.login.ILoginCallback;
import com.pridaria.api.luaxstdlib.stdlib;

public class LoginParametersChecker {
    
    /**
     * For SSO login the token arrives in password; the flag only changes the wording of the error.
     */
    public LoginParametersCheckResult check (String login, String password, String url, String connectionName, ILoginCallback loginCallback, boolean isLoginBySsoToken) {

        // The callback is checked first, so a null callback is reported even when every string is
        // also empty.
        if (loginCallback == null)
            return createResponse(1, "Login callback should be set", false);

        if (url == null || stdlib.len(url) == 0)
            return createResponse(1, "Empty trading system URL", false);

        if (connectionName == null || stdlib.len(connectionName) == 0)
            return createResponse(1, "Empty connection name", false);

        // Example: login "a" with an empty password and isLoginBySsoToken true returns code 1 with
        // "Empty user name or SSO token".
        if (login == null || stdlib.len(login) == 0 || 
        	password == null || stdlib.len(password) == 0) {
        	if (isLoginBySsoToken) {
        		return createResponse(1, "Empty user name or SSO token", false);
        	}
        	else {
        		return createResponse(1, "Empty user name or password", false);
        	}
        }

        return createResponse(0, null, true);
    }	
    
    /**
     * No callback is checked here; the URL and connection name come before the JWT, and the JWT is
     * null-checked before its login and token are read.
     */
    public LoginParametersCheckResult checkAttachWithJWT(JWT jwt, String url, String connectionName) {
    	if (url == null || stdlib.len(url) == 0)
            return createResponse(1, "Empty trading system URL", false);

        if (connectionName == null || stdlib.len(connectionName) == 0)
            return createResponse(1, "Empty connection name", false);

        if (jwt == null)
        	return createResponse(1, "Empty JWT", false);
        if (jwt.getLogin() == null || stdlib.len(jwt.getLogin()) == 0)
        	return createResponse(1, "Empty login", false);
        
        if (jwt.getSsoToken() == null || stdlib.len(jwt.getSsoToken()) == 0)
        	return createResponse(1, "Empty SSO token", false);
        
        return createResponse(0, null, true);
    }
    
    /**
     * The single place where results are built: failures use code 1 with a message, success uses
     * code 0 with a null error.
     */
    protected LoginParametersCheckResult createResponse(int code, String error, boolean isCheckPassed) {
        LoginParametersCheckResultBuilder builder = new LoginParametersCheckResultBuilder();
        builder.setCode(code);
        builder.setError(error);
        builder.setCheckPassed(isCheckPassed);
        return builder.build();
    }	
}
