/*
 * Typed wrapper over the list class that casts stored elements to ClosedPositionInfo and adds
 * removal by id and export to an array.
 */
package com.pridaria.api.entity.closedpositions;

import com.pridaria.api.luaxstdlib.list;

public class ClosedPositionInfoList extends list {

	public ClosedPositionInfo get(int index) {
		return (ClosedPositionInfo)super.get(index);
	}
	
	public void set(int index, ClosedPositionInfo value) {
		super.set(index, value);
	}
	
	public void add(ClosedPositionInfo value) {
		super.add(value);
	}
	
	/**
	 * Scans from index 0 and removes only the first element whose non-null id equals value's id.
	 * Elements with a null id never match, and nothing is removed when no match is found.
	 */
	public void removePositionInfo(ClosedPositionInfo value) {
		int index=0;
		boolean founded = false;
		for(index=0;index<=super.length()-1;index++) {
			if(((ClosedPositionInfo)super.get(index)).getId()!=null && ((ClosedPositionInfo)super.get(index)).getId().equals(value.getId())) {
				founded=true;
				break;
			}
		}
		if(founded) {
			super.remove(index);
		}
	}
	
	/**
	 * Copies element references in index order into a new array sized to the current length.
	 */
	public ClosedPositionInfo[] toArray() {
		ClosedPositionInfo[] retval = new ClosedPositionInfo[super.length()];
		for(int i=0;i<=super.length()-1;i++) {
			retval[i] = (ClosedPositionInfo)super.get(i);
		}
		return retval;
	}
	
}
