/*
 * Wraps a string in a CDATA section when it contains a backslash, <, > or &; otherwise it returns
 * it unchanged, and null and empty strings come back as given.
 */
package com.pridaria.api.utils;

import com.pridaria.api.luaxstdlib.stdlib;

public class EscapeXmlUtil {
	public static String escape(String str) {
		String ret = str;
		if (str != null && hasMarkupSymbols(str)) {
			ret = "<![CDATA[" + str + "]]>";
		}
		return ret;
	}
	
	protected static boolean hasMarkupSymbols(String str) {
		if (stdlib.len(str) == 0) {
			return false;
		}
		return stdlib.indexOf(str, "\\", false) >= 0 ||
			stdlib.indexOf(str, "<", false) >= 0 ||
			stdlib.indexOf(str, ">", false) >= 0 ||
			stdlib.indexOf(str, "&", false) >= 0;
	}
}
