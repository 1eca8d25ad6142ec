/*
 * Wraps a native parameter value and reads it back as Java types. Each getter calls checkNative,
 * then passes the stored pointer to a native method. Type codes map to Type, dates arrive as OLE
 * date doubles and become Calendar, and object values become IndicoreObject wrappers.
 * ParameterValue extends this class with constructors and setters over the same pointer.
 */
package com.almenex.indicore3;

import java.util.Calendar;

/**
 * Contains information about parameter value.
 * 
 * 
 */
@ClassType(type=ClassTypeValue.SampleClass)
public class ParameterConstant extends NativeObject implements Comparable<ParameterConstant>  {
	public static final int COLOR_BACKGROUND_ID = -6;
	public static final int COLOR_CUSTOMLEVEL_ID = -5;
	public static final int COLOR_DOWNCANDLE_ID = -4;
	public static final int COLOR_UPCANDLE_ID = -3;
	public static final int COLOR_LINE_ID = -2;
	public static final int COLOR_LABEL_ID = -1;
	
	/**
	 * Type.find returns null when the native code matches none of the nine Type codes, so callers
	 * may receive a null type.
	 */
	public Type getType() throws IllegalStateException {
		checkNative();
		return Type.find(getTypeNative(getNativePointer()));
	}
	
	public boolean getBoolean() throws IllegalStateException {
		checkNative();
		return getBooleanNative(getNativePointer());
	}
	
	public int getInteger() throws IllegalStateException {
		checkNative();
		return getIntegerNative(getNativePointer());
	}
	
	public double getDouble() throws IllegalStateException {
		checkNative();
		return getDoubleNative(getNativePointer());
	}
	
	/**
	 * The native side returns the date as an OLE date double, which Utils.oleDateToCalendar turns
	 * into a Calendar.
	 */
	public Calendar getDate() throws IllegalStateException {
		checkNative();
		return Utils.oleDateToCalendar(getDateNative(getNativePointer()));
	}
	
	public String getString() throws IllegalStateException {
		checkNative();
		return getStringNative(getNativePointer());
	}

	public String getFile() throws IllegalStateException {
		checkNative();
		return getFileNative(getNativePointer());
	}

	public int getColor() throws IllegalStateException {
		checkNative();
		return getColorNative(getNativePointer());
	}

	public boolean isNil() throws IllegalStateException {
		checkNative();
		return isNilNative(getNativePointer());
	}
	
	/**
	 * A zero native pointer means no object is held and yields null; otherwise a new
	 * IndicoreObject wrapper is built on each call.
	 */
	public IndicoreObject getObject() throws IllegalStateException {
		checkNative();
		long ptr = getObjectNative(getNativePointer());
		return ptr == 0 ? null : new IndicoreObject(ptr);
	}

	ParameterConstant(long ptr) {
		super(ptr);
	}

	/**
	 * Ordering comes from the native compare of both pointers; a null val throws
	 * NullPointerException when its pointer is read.
	 */
	@Override
	public int compareTo(ParameterConstant val) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "compareToNative");
		return compareToNative(getNativePointer(), val.getNativePointer());
	}

	/** Indicates type of the value */
	public enum Type
	{
		Null(0),
		Boolean(1),
		Integer(2),
		Double(3),
		String(4),
		Color(5),
		Date(6),
		File(7),
		Object(8);
		
		private int mCode;
		Type(int code) {
			mCode = code;
		}
		
		int getCode() {
			return mCode;
		}
		
		/**
		 * Linear scan over the enum values; a code such as 9 with no match returns null rather
		 * than throwing.
		 */
		static Type find(int code) {
			for(Type a : Type.values())
				if(a.getCode() == code)
					return a;
			return null;
		}
	}
	
	/*
	 * Native methods of ParameterConstant class.
	 */
	private native int getTypeNative(long ptr);
	private native boolean getBooleanNative(long ptr);
	private native int getIntegerNative(long ptr);
	private native double getDoubleNative(long ptr);
	private native double getDateNative(long ptr);
	private native String getStringNative(long ptr);
	private native String getFileNative(long ptr);
	private native int getColorNative(long ptr);
	private native boolean isNilNative(long ptr);
	private native long getObjectNative(long ptr);
	private native int compareToNative(long ptr, long ptrValue);
}
