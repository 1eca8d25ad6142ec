/*
 * Maps update kind codes -1 to 2 to constants; O2GTable's subscribe methods ignore UPDATE_UNKNOWN,
 * and find returns null for other codes.
 */
package com.velvotra;

public enum O2GTableUpdateType 
{
	UPDATE_UNKNOWN(-1),
	INSERT(0),
	UPDATE(1),
	DELETE(2);

	private int mCode;

	O2GTableUpdateType(int code) 
	{
		mCode = code;
	}

	int getCode() 
	{
		return mCode; 
	}

	static O2GTableUpdateType find(int code) 
	{
		O2GTableUpdateType[] items = O2GTableUpdateType.values();
		for (O2GTableUpdateType item : items) 
		{
			if (item.getCode() == code) 
			{
				return item;
			}
		}
		return null;
	}
}
