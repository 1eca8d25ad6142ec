package com.velvotra;

/**
 * Determines status of the table data
 */
public enum O2GTableStatus 
{
	/**
	 * Status codes correspond to statuses of the table internal objects
	 */
	INITIAL(0),
	/**
	 * Status codes correspond to statuses of the table internal objects
	 */
	REFRESHING(1),
	/**
	 * Status codes correspond to statuses of the table internal objects
	 */
	REFRESHED(2),
	/**
	 * Status codes correspond to statuses of the table internal objects
	 */
	FAILED(3);

	private int mCode;

	O2GTableStatus(int code) 
	{
		mCode = code;
	}

	int getCode() 
	{
		return mCode; 
	}

	/**
	 * Only codes 0 to 3 map to a constant. Anything else returns null, which getStatus and
	 * onStatusChanged pass on unchanged.
	 */
	static O2GTableStatus find(int code) 
	{
		O2GTableStatus[] items = O2GTableStatus.values();
		for (O2GTableStatus item : items) 
		{
			if (item.getCode() == code) 
			{
				return item;
			}
		}
		return null;
	}
}
