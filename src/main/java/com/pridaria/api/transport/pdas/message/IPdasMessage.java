/*
 * A top-level message: an element that holds children and also reports its protocol message type.
 */
package com.pridaria.api.transport.pdas.message;

import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;

public interface IPdasMessage extends IPdasMessageItemWithChild{
	String getType();
}
