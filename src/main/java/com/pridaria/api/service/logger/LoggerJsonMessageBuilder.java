/*
 * Builds a JSON object string by concatenation: the constructor opens it with a time field, each
 * call appends one more field, and build closes the brace.
 */
package com.pridaria.api.service.logger;

import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.utils.DateTimeParser;

public class LoggerJsonMessageBuilder implements ILoggerMessageBuilder {

	/**
	 * Holds the text so far without its closing brace; build appends the brace to this field each
	 * time it is called, so each builder should be built once.
	 */
	protected String result;

	public LoggerJsonMessageBuilder() {
		result = "{\"time\": \"" + getTimestamp() + "\"";
	}
	
	public ILoggerMessageBuilder setMessage(String message) {
		result = result + ", \"message\": \"" + message + "\"";
		return this;
	}
	
	public ILoggerMessageBuilder withStringField(String name, String value) {
		result = result + ", \"" + name + "\": \"" + value + "\"";
		return this;
	}

	public ILoggerMessageBuilder withIntegerField(String name, int value) {
		// Numbers and booleans go in unquoted, so withIntegerField("count", 3) appends , "count":
		// 3.
		result = result + ", \"" + name + "\": " + String.valueOf(value);
		return this;
	}

	public ILoggerMessageBuilder withRealField(String name, double value) {
		result = result + ", \"" + name + "\": " + String.valueOf(value);
		return this;
	}

	public ILoggerMessageBuilder withBooleanField(String name, boolean value) {
		result = result + ", \"" + name + "\": " + String.valueOf(value);
		return this;
	}

	public ILoggerMessageBuilder withException(exception e) {
		// The exception code is written as a quoted string, unlike the fields added by
		// withIntegerField.
		result = result + ", \"exceptionMessage\": \"" + e.getMessage() + "\", \"exceptionCode\": \"" + String.valueOf(e.getCode()) + "\"";
		return this;
	}

	public String build() {
		result = result + "}";
		return result;
	}

	protected String getTimestamp() {
		return DateTimeParser.toShortIso(stdlib.nowlocal());
	}
}
