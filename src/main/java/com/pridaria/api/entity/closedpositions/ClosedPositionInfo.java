/*
 * Minimal closed position reference that carries only an id, which is null until set.
 */
package com.pridaria.api.entity.closedpositions;

public class ClosedPositionInfo {

	protected String id;
	
	public String getId() {
		return this.id;
	}
	
}
