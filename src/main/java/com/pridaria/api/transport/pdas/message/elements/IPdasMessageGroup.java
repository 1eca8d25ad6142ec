/*
 * An element that holds children and carries a name of its own.
 */
package com.pridaria.api.transport.pdas.message.elements;

public interface IPdasMessageGroup extends IPdasMessageItemWithChild {

	String getName();

}
