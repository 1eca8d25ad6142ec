/*
 * Reads a native table's column list once, in the constructor, into O2GTableColumn objects, then
 * answers every lookup from that Java copy with no further native calls.
 */
package com.velvotra;

import java.util.ArrayList;
import java.util.List;

public class O2GTableColumnCollection extends AO2GObject 
{
	private List<O2GTableColumn> mList;

	O2GTableColumnCollection(long nativePointer) 
	{
		super(nativePointer);

		mList = new ArrayList<O2GTableColumn>();

		int size = sizeNative(getNativePointer());
		for (int i = 0; i < size; ++i) 
		{
			// Each index yields a column pointer from which the id and type code are read; a code
			// that find does not know becomes a null type.
			long columnSchemePtr = getNative(getNativePointer(), i);
			String id = getIDNative(columnSchemePtr);
			int typeCode = getTypeNative(columnSchemePtr);
			mList.add(new O2GTableColumn(id, O2GTableColumnType.find(typeCode)));
		}
	}

	public O2GTableColumn get(int index) 
	{ 
		return mList.get(index); 
	}

	/**
	 * Linear search returning the first column whose id equals the argument, or null when none
	 * does, including for a null id.
	 */
	public O2GTableColumn get(String id) 
	{
		for (O2GTableColumn e : mList) 
		{
			if (e.getId().equals(id)) 
			{
				return e;
			}
		}
		return null;
	}

	public int size() 
	{ 
		return mList.size(); 
	}

	private static native int sizeNative(long nativePointer);
	private static native long getNative(long nativePointer, int index);
	private static native String getIDNative(long nativePointer);
	private static native int getTypeNative(long nativePointer);

}
