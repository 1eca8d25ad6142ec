/*
 * Reads session options by name from a wrapped string_map; create stores the given map, and
 * getOption returns null for an absent name.
 */
package com.pridaria.api.transport.pdas.sessionoptions;

import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class PdasSessionOptions implements IPdasSessionOptions {
	public static IPdasSessionOptions create(string_map map) {
		PdasSessionOptions ret = new PdasSessionOptions();
		ret.map = map;
		return ret;
	}
	
	public String getOption(String name) {
		if (map.contains(name)) {
			// Each stored value is expected to be a StringValueObject.
			return ((StringValueObject)map.get(name)).get();
		}
		return null;
	}
	
	protected string_map map;
}
