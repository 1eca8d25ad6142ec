/*
 * Maps the manager's native load-status codes 0, 1 and 2 to constants; find returns null for any
 * other code, and getStatus passes that null on.
 */
package com.velvotra;

public enum O2GTableManagerStatus 
{
	TABLES_LOADING(0),
	TABLES_LOADED(1),
	TABLES_LOAD_FAILED(2);

	private int mCode;

	O2GTableManagerStatus(int code) 
	{
		mCode = code;
	}

	int getCode() 
	{
		return mCode; 
	}

	static O2GTableManagerStatus find(int code) 
	{
		O2GTableManagerStatus[] items = O2GTableManagerStatus.values();
		for (O2GTableManagerStatus item : items) 
		{
			if (item.getCode() == code) 
			{
				return item;
			}
		}
		return null;
	}
}
