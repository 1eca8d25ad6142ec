package com.velvotra;

/**
 * Determines whether updates processing will be realized in synchronous or asynchronous mode
 */
public enum O2GTableManagerMode 
{
	/**
	 * Updates processing will be realized in asynchronous mode.
	 */
	NO(0),
	/**
	 * Updates processing will be realized in synchronous mode.
	 */
	YES(1);

	private int mCode;

	O2GTableManagerMode(int code) 
	{
		mCode = code;
	}

	int getCode() 
	{
		return mCode; 
	}

	/**
	 * Returns null for any code other than 0 or 1, so callers must handle a missing mode.
	 */
	static O2GTableManagerMode find(int code) 
	{
		O2GTableManagerMode[] items = O2GTableManagerMode.values();
		for (O2GTableManagerMode item : items) 
		{
			if (item.getCode() == code) 
			{
				return item;
			}
		}
		return null;
	}
}
