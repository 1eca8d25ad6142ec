/*
 * Fluent builder for a log message: each setter adds a field and returns the builder for chaining,
 * and build returns the finished string.
 */
package com.pridaria.api.service.logger;

import com.pridaria.api.luaxstdlib.exception;

public interface ILoggerMessageBuilder {
	ILoggerMessageBuilder setMessage(String message);
	ILoggerMessageBuilder withStringField(String name, String value);
	ILoggerMessageBuilder withIntegerField(String name, int value);
	ILoggerMessageBuilder withRealField(String name, double value);
	ILoggerMessageBuilder withBooleanField(String name, boolean value);
	ILoggerMessageBuilder withException(exception ex);
	String build();
}
