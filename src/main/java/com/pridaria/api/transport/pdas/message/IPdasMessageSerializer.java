/*
 * Turns any serializable element, from a whole message down to a single field, into its string
 * form.
 */
package com.pridaria.api.transport.pdas.message;

import com.pridaria.api.transport.pdas.message.elements.IPdasMessageSerializableItem;

public interface IPdasMessageSerializer {
	String serialize(IPdasMessageSerializableItem oMsg);
}
