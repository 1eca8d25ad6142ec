/*
 * Base of every message element: each one reports its element kind and renders itself as a string.
 */
package com.pridaria.api.transport.pdas.message.elements;

public interface IPdasMessageSerializableItem {
	String getElementType();
	String serialize();
}
