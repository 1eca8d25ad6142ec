/*
 * Supplies string ids; EventIdGenerator returns successive counter values.
 */
package com.pridaria.api.service.eventlogger;

public interface IEventIdGenerator {

	String getNextId();
}
