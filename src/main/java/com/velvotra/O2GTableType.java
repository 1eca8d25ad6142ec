/*
 * Maps native table type codes -1 to 6 to constants; getCode supplies the int sent to native code,
 * and find returns null for codes outside that set.
 */
package com.velvotra;

public enum O2GTableType 
{
	TABLE_UNKNOWN(-1),
	OFFERS(0),
	ACCOUNTS(1),
	ORDERS(2), 
	TRADES(3), 
	CLOSED_TRADES(4), 
	MESSAGES(5), 
	SUMMARY(6);

	private int mCode;

	O2GTableType(int code) 
	{
		mCode = code;
	}

	int getCode() 
	{
		return mCode; 
	}

	static O2GTableType find(int code) 
	{
		O2GTableType[] items = O2GTableType.values();
		for (O2GTableType item : items) 
		{
			if (item.getCode() == code) 
			{
				return item;
			}
		}
		return null;
	}
}
