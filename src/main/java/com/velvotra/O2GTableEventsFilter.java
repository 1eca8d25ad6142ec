package com.velvotra;

/**
 * Determines which types of server events will be received from the table
 */
public enum O2GTableEventsFilter 
{
	/**
	 * All events occured on the server will be stored in table.
	 */
	ALLEVENTS(0),
	/**
	 * Only the latest server events relevant to a user request will be stored in table.
	 */
	SERVERONLY(1);

	private int mCode;

	O2GTableEventsFilter(int code) 
	{
		mCode = code;
	}

	int getCode() 
	{
		return mCode; 
	}

	/**
	 * Maps a native code back to a constant. Codes other than 0 and 1 return null, so
	 * getTableEventsFilter can return null.
	 */
	static O2GTableEventsFilter find(int code) 
	{
		O2GTableEventsFilter[] items = O2GTableEventsFilter.values();
		for (O2GTableEventsFilter item : items) 
		{
			if (item.getCode() == code) 
			{
				return item;
			}
		}
		return null;
	}
}
