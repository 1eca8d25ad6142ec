/*
 * Parses text with JSONValue.parse and wraps the result in a jsonNode; empty or null input and
 * parser exceptions become exception.create errors.
 */
package com.pridaria.api.luaxstdlib;

import org.json.simple.JSONValue;

public class jsonParser {
	public jsonParser()
	{

	}

	public jsonNode parse(String json)
	{
		if (json == null || json.length() == 0)
		{
			throw exception.create(0, "Bad parameter");
		}
		try
		{
			Object jsonObj = JSONValue.parse(json);
			return jsonNode.fromObject(jsonObj, null);
		}
		catch (Exception e)
		{
			throw exception.create(0, e.getMessage());
		}
	}
}
