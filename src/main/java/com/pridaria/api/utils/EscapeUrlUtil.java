/*
 * Percent-encodes a string one code at a time. Codes up to 31, codes from 127 up, and the
 * punctuation listed in needEscape become % plus uppercase hex; everything else, including space,
 * is copied as is.
 */
package com.pridaria.api.utils;

import com.pridaria.api.luaxstdlib.stdlib;

public class EscapeUrlUtil {
	public static String escape(String str) {
		String ret = "";
		if (str != null && str.equals("")) {
			return "";
		}
		int i;
		for (i = 0; i <= stdlib.len(str) - 1; i++) {
			int code = stdlib.unicode(str, i);
			if (needEscape(code)) {
				// Codes under 16 get a leading zero, so 10 becomes "%0A"; 233 becomes "%E9", one
				// escape per code.
				ret += "%" + (code < 16 ? "0" : "") + stdlib.upper(decimalToHex(code));
			}
			else {
				ret += stdlib.toChar(code);
			}
		}
		return ret;
	}
	
	protected static boolean needEscape(int code) {
		if (code <= 31 || code >= 127) {
			return true;
		}
		String s = stdlib.toChar(code);
		return s != null && s.equals("#") ||
		s != null && s.equals("<") ||
		s != null && s.equals(">") ||
		s != null && s.equals("]") ||
		s != null && s.equals("\\") ||
		s != null && s.equals("[") ||
		s != null && s.equals("^") ||
		s != null && s.equals("`") ||
		s != null && s.equals("{") ||
		s != null && s.equals("|") ||
		s != null && s.equals("}") ||
		s != null && s.equals("'") ||
		s != null && s.equals("@") ||
		s != null && s.equals("%") ||
		s != null && s.equals("&") ||
		s != null && s.equals("+");
	}

	protected static String decimalToHex(int code) {
		String ret = "";
		if (code == 0) {
			return "0";
		}
		while (code > 0) {
			// Builds digits from lowest to highest by repeated mod and divide by 16: 200 gives 8,
			// then 12, so "C8".
			ret = stdlib.substring("0123456789ABCDEF", code % 16, 1) + ret;
			code = (int)stdlib.floor(code / 16);
		}
		return ret;
	}
}
