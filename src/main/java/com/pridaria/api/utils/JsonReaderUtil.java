/*
 * Reads a JSON node as a double from string, real or int nodes; any other type gives 0.
 */
package com.pridaria.api.utils;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.service.logger.LogManager;

public class JsonReaderUtil {
	public static double getRealFromJsonNode(jsonNode node) {
		double value = 0;
		ILogger logger = LogManager.getLogger();
		if (node.getType() != null && node.getType().equals("string")) {
			String valueString = node.getValueAsString();
			// The comparison is in lower case, so "NaN" or "NAN" also give 0 without an attempt to
			// parse.
			if (stdlib.lower(valueString) == null || stdlib.lower(valueString).equals("nan")) {
				value = 0;
			}
			else {
				try {
					value = variantCast.castToReal(variantCast.fromString(valueString));
				}
				catch (exception e) {
					logger.warning("JsonReaderUtil.getRealFromJsonNode() exception: " + e.getMessage());
				}
			}
		}
		else if (node.getType() != null && node.getType().equals("real")) {
			value = node.getValueAsReal();
		}
		else if (node.getType() != null && node.getType().equals("int")) {
			value = node.getValueAsInt();
		}
		return value;
	}
}
