/*
 * Wraps values from json-simple (JSONObject, JSONArray, Long, Double, Boolean, String or null) as
 * nodes tagged with a type string set in fromObject. Typed getters check that tag and throw
 * exception.create(0, ...) on a mismatch. Object members read by index come back as PROPERTY nodes
 * that hold a name and a raw value, which getValueAsNode wraps again. Tags are compared with !=
 * against the constant fields, which type is assigned directly.
 */
package com.pridaria.api.luaxstdlib;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class jsonNode {
	public static final String ARRAY = "array";
	public static final String BOOLEAN = "boolean";
	public static final String INT = "int";
	public static final String NIL = "nil";
	public static final String OBJECT = "object";
	public static final String PROPERTY = "property";
	public static final String REAL = "real";
	public static final String STRING = "string";



	public static jsonNode fromObject(Object o, String name)
	{
		jsonNode node = new jsonNode();
		node.value = o;

		// A null value becomes NIL even when a name is given.
		if (o == null)
		{
			node.type = NIL;
		}
		else
		{
			// A named node is PROPERTY whatever its value's type; that type is found later, by
			// getValueAsNode.
			if (name != null)
			{
				node.name = name;
				node.type = PROPERTY;
			}
			else
			{
				node.type = getInnerType(o);
			}
		}
		return node;
	}

	private static String getInnerType(Object o)
	{
		if (o instanceof JSONObject)
		{
			return OBJECT;
		}
		else
		if (o instanceof JSONArray)
		{
			return ARRAY;
		}
		else
		if (o instanceof Double)
		{
			return REAL;
		}
		else
		if (o instanceof Long)
		{
			return INT;
		}
		else
		if (o instanceof Boolean)
		{
			return BOOLEAN;
		}
		else
		if (o instanceof String)
		{
			return STRING;
		}
		else
		{
			// Any other class yields its type name, which matches no constant, so every typed
			// getter rejects the node.
			return o.getClass().getTypeName();
		}
	}


	public String getType()
	{
		return type;
	}

	public String getName()
	{
		if (type != PROPERTY)
		{
			throw exception.create(0, "The node isn't a property");
		}

		return this.name;
	}

	public jsonNode getValueAsNode()
	{
		if (type != PROPERTY)
		{
			throw exception.create(0, "The node isn't a property");
		}

		return jsonNode.fromObject(this.value, null);
	}

	public String getValueAsString()
	{
		if (type != STRING)
		{
			throw exception.create(0, "The node isn't a string");
		}
		return (String)value;
	}

	public int getValueAsInt()
	{
		if (type != INT)
		{
			throw exception.create(0, "The node isn't an int");
		}

		long val = (Long)value;
		// The narrowing cast keeps the low 32 bits, so 4294967297L (2^32 + 1) becomes 1.
		return (int)val;
	}

	public Date getValueAsDatetime()
	{
		if (type != INT)
		{
			throw exception.create(0, "The node isn't an int");
		}

		// Read as milliseconds since 1970-01-01 UTC, so 1000 gives one second past that instant.
		long epoch = (Long)value;

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(epoch);
		return cal.getTime();
	}

	public String getValueAsIntegerString()
	{
		if (type != INT)
		{
			throw exception.create(0, "The node isn't an int");
		}

		return String.valueOf(value);
	}

	public boolean getValueAsBoolean()
	{
		if (type != BOOLEAN)
		{
			throw exception.create(0, "The node isn't a boolean");
		}
		return (Boolean)value;
	}

	public double getValueAsReal()
	{
		if (type != REAL)
		{
			throw exception.create(0, "The node isn't a real");
		}
		return (Double)value;
	}


	public int getChildrenCount()
	{
		int size = 0;

		if (type == ARRAY)
		{
			size = ((JSONArray)(value)).size();
		}
		else
		if (type == OBJECT)
		{
			size = ((JSONObject)(value)).size();
		}
		else
		{
			throw exception.create(0, "The node isn't an array or object");
		}
		return size;
	}

	public jsonNode getChildByIndex(int index)
	{
		// Nodes that are neither arrays nor objects count as empty here
		int size = 0;
		if (type == ARRAY)
		{
			size = ((JSONArray)value).size();
		}
		else
		if (type == OBJECT)
		{
			size = ((JSONObject)value).size();
		}
		// A non-container has size 0 here, so any index of 0 or more throws this message; only a
		// negative index reaches the last branch.
		if (index >= size)
		{
			throw exception.create(0, "Index exceeds array size");
		}


		if (type == ARRAY)
		{
			JSONArray arr = (JSONArray)value;
			return jsonNode.fromObject(arr.get(index), null);
		}
		else
		if (type == OBJECT)
		{
			JSONObject obj = (JSONObject)value;
			if (obj.size() > 0)
			{
				int i = 0;
				Set<String> keys = obj.keySet();
				// Counts keys in keySet order up to index; a negative index never matches and
				// falls through to a NIL node.
				for (String key : keys)
				{
					Object child = obj.get(key);
					if (i == index)
					{
						return jsonNode.fromObject(child, key);
					}
					i++;
				}
			}
			return jsonNode.fromObject(null, null);
		}
		else
		{
			throw exception.create(0, "The node isn't an array or object");
		}
	}

	public jsonNode getPropertyByName(String name)
	{
		if (type != OBJECT)
		{
			throw exception.create(0, "The node isn't an object");
		}

		JSONObject obj = (JSONObject)value;
		// A missing key and a key mapped to null both give a NIL node; the result is the value
		// node itself, not a PROPERTY.
		return jsonNode.fromObject(obj.get(name), null);
	}




	private Object value = null;
	private String type = "undefined";
	private String name = null;
}
