/*
 * Sets the id in place; build returns this same object rather than a copy.
 */
package com.pridaria.api.entity.closedpositions;

public class ClosedPositionInfoBuilder extends ClosedPositionInfo {

	public void setId(String id) {
		this.id = id;
	}
	
	public ClosedPositionInfo build() {
		return this;
	}
	
}
