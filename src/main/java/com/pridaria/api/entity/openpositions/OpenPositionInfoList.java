/*
 * Typed wrapper over the stdlib list that casts elements to OpenPositionInfo on the way out and
 * removes entries by matching id. Removal scans from the start and drops only the first entry
 * whose non-null id equals the item's id.
 */
package com.pridaria.api.entity.openpositions;

import com.pridaria.api.luaxstdlib.list;

public class OpenPositionInfoList extends list {

	public OpenPositionInfo get(int index) {
		return (OpenPositionInfo) super.get(index);
	}

	public void set(int index, OpenPositionInfo positionInfo) {
		super.set(index, positionInfo);
	}

	public void add(OpenPositionInfo item) {
		super.add(item);
	}

	public void removePositionInfo(OpenPositionInfo item) {
		boolean found = false;
		int index = 0;

		for (index = 0; index <= super.length() - 1; index++) {
			// The stored id is null-checked before equals; an entry with a null id never matches,
			// and a null item id matches nothing because equals(null) is false.
			if (((OpenPositionInfo) super.get(index)).getId() != null &&
				((OpenPositionInfo) super.get(index)).getId().equals(item.getId())) {
				found = true;
				break;
			}
		}

		// The flag is needed because after a full scan with no match the index equals the length,
		// which is out of range; with 3 entries and no match, the index ends at 3.
		if (found) {
			super.remove(index);
		}
	}

	public OpenPositionInfo[] toArray() {
		OpenPositionInfo[] infos = new OpenPositionInfo[super.length()];
		
		// Copies into a new array sized to the current length, so later adds or removals on the
		// list do not change it.
		for(int i = 0; i <= super.length() - 1; i++) {
			infos[i] = (OpenPositionInfo)super.get(i);
		}

		return infos;
	}
}
