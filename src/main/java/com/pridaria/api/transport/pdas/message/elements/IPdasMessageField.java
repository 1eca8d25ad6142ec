/*
 * A leaf element: a named, typed scalar that returns its value as a string.
 */
package com.pridaria.api.transport.pdas.message.elements;

public interface IPdasMessageField extends IPdasMessageSerializableItem {
	String getName();
	String getType();
	String getValue();
}
