/*
 * Maps native column type codes 0 to 4 to constants; find scans all constants and returns null for
 * any other code.
 */
package com.velvotra;

public enum O2GTableColumnType 
{
	INTEGER(0),
	DOUBLE(1),
	STRING(2),
	DATE(3),
	BOOLEAN(4);

	private int mCode;

	O2GTableColumnType(int code) 
	{
		mCode = code;
	}

	int getCode() 
	{
		return mCode; 
	}

	static O2GTableColumnType find(int code) 
	{
		O2GTableColumnType[] items = O2GTableColumnType.values();
		for (O2GTableColumnType item : items) 
		{
			if (item.getCode() == code) 
			{
				return item;
			}
		}
		return null;
	}
}
