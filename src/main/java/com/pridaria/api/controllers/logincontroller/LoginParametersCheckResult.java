/*
 * Read-only outcome of a login parameter check: numeric code, error text and pass flag, filled
 * through LoginParametersCheckResultBuilder.
 */
package com.pridaria.api.controllers.logincontroller;

public class LoginParametersCheckResult {
	protected int code;
	public int getCode() {
		return code;
	}
	protected String error;
	public String getError() {
		return error;
	}
	protected boolean isCheckPassedField;
	public boolean isCheckPassed() {
		return isCheckPassedField;
	}
}
