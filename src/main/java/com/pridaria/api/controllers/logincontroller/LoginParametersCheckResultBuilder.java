/*
 * Fills the inherited code, error and check-passed fields of a login check result; nothing ties
 * the three together, so callers set each one they need.
 */
package com.pridaria.api.controllers.logincontroller;

/**
 * build returns this same object.
 */
public class LoginParametersCheckResultBuilder extends LoginParametersCheckResult {
	public void setCode(int code) {
		this.code = code;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setCheckPassed(boolean isCheckPassed) {
		this.isCheckPassedField = isCheckPassed;
	}

	public LoginParametersCheckResult build() {
		return this;
	}
}
