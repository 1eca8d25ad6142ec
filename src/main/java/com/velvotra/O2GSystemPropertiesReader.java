/*
 * Turns a native, index-addressed list of name/value properties into a Java map, built on the
 * first request and then served as an unmodifiable view. The property count is fetched once and
 * cached as well.
 */
package com.velvotra;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class O2GSystemPropertiesReader extends AO2GObject 
{
	private Map<String, String> mProperties;
	private Map<String, String> mReadOnlyProperties;
	private int mSize = -1;

	O2GSystemPropertiesReader(long nativePointer) 
	{
		super(nativePointer);
	}

	public Map<String, String> getProperties() 
	{ 
		if (null == mProperties) 
		{
			mProperties = new HashMap<String, String>();
			int size = size();
			for (int i = 0; i < size; ++i) 
			{
				AtomicReference<String> valueRef = new AtomicReference<String>();
				// The native call returns the name and writes the value into valueRef; if it sets
				// nothing, the value stays null. A repeated name overwrites the earlier entry, so
				// the map can hold fewer entries than size().
				String property = getPropertyNative(getNativePointer(), i, valueRef);
				mProperties.put(property, valueRef.get());
			}
			mReadOnlyProperties = Collections.unmodifiableMap(mProperties);
		}
		return mReadOnlyProperties; 
	}

	public int size() 
	{ 
		// -1 marks the count as not fetched yet.
		if (mSize == -1) 
		{
			mSize = sizeNative(getNativePointer());
		}
		return mSize; 
	}

	private static native int sizeNative(long nativePointer);

	private static native String getPropertyNative(long nativePointer, int index, AtomicReference<String> valueRef);
}
