/*
 * A named element that holds children, the kind of element createList returns.
 */
package com.pridaria.api.transport.pdas.message.elements;

public interface IPdasMessageList extends IPdasMessageItemWithChild {
	String getName();
}
