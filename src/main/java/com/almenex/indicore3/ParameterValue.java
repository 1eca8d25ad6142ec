/*
 * Builds and changes parameter values held by the native library, on top of the read side
 * inherited from ParameterConstant. Each public constructor asks a static native factory for a new
 * native value and hands the returned pointer to the superclass, while the package-private
 * constructor wraps a pointer that already exists. Each setter calls checkNative, passes its
 * native method name to Utils.processCall, then writes through the matching native setter, so the
 * inherited getters read from the same native value that was set.
 */
package com.almenex.indicore3;

import java.util.Calendar;

/**
 * A class that wraps parameter's value
 * 
 * 
 */
public final class ParameterValue extends ParameterConstant {
	/**
	 * Wraps an existing native value without creating a new one, as Parameter.value() does for a
	 * nonzero pointer.
	 */
	ParameterValue(long ptr) {
		super(ptr);
	}
	
	/**
	 * Uses the same nil factory that the stream and table constructors fall back to.
	 */
	public ParameterValue() {
		super(createNativeNil());
	}
	
	public ParameterValue(int val) {
		super(createNativeInt(val));
	}

	public ParameterValue(boolean val) {
		super(createNativeBool(val));
	}

	public ParameterValue(double val) {
		super(createNativeDouble(val));
	}

	/**
	 * The Calendar is converted to an OLE date double before the native date value is created.
	 */
	public ParameterValue(Calendar o) { super(createNativeDate(Utils.calendarToOLEDate(o))); }

	public ParameterValue(String val) {
		super(createNativeString(val));
	}

	/**
	 * Overloads are chosen at compile time: an argument declared as ParameterConstant goes to
	 * createNativeConstant even when it is a ParameterValue at run time, while one declared as
	 * ParameterValue uses the next constructor and createNativeValue.
	 */
	public ParameterValue(ParameterConstant val) {
		super(createNativeConstant(val.getNativePointer()));
	}

	public ParameterValue(ParameterValue val) {
		super(createNativeValue(val.getNativePointer()));
	}

	/**
	 * A null stream, or one whose native pointer is 0, gives a nil value instead of an object
	 * value; otherwise the stream's pointer is wrapped with false as the second factory argument.
	 */
	public ParameterValue(IPriceStream stream) {
		super((stream == null || stream.getNativePointer() == 0) ? createNativeNil() : createNativeObject(stream.getNativePointer(), false));
	}

	public ParameterValue(TradingTable table) {
		super((table == null || table.getNativePointer() == 0) ? createNativeNil() : createNativeObject(table.getNativePointer(), false));
	}

	public void setBoolean(boolean value) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "setBooleanNative");
		setBooleanNative(getNativePointer(), value);
	}

	public void setInteger(int value) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "setIntegerNative");
		setIntegerNative(getNativePointer(), value);
	}
	
	public void setDouble(double value) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "setDoubleNative");
		setDoubleNative(getNativePointer(), value);
	}

	public void setDate(Calendar value) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "setDateNative");
		setDateNative(getNativePointer(), Utils.toOLEDate(value));
	}

	public void setString(String value) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "setStringNative");
		setStringNative(getNativePointer(), value);
	}

	public void setFile(String value) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "setFileNative");
		setFileNative(getNativePointer(), value);
	}

	public void setColor(int value) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "setColorNative");
		setColorNative(getNativePointer(), value);
	}

	/**
	 * Null is rejected before checkNative runs, so a null argument always ends in
	 * NullPointerException with the message "value".
	 */
	public void set(ParameterConstant value) throws IllegalStateException {
		if (value == null)
			throw new NullPointerException("value");
		checkNative();
		Utils.processCall (getNativePointer(), "setNative");
		setNative(getNativePointer(), value.getNativePointer());
	}

	public void setObject(IndicoreObject value) throws IllegalStateException {
		if (value == null)
			throw new NullPointerException("object");
		checkNative();
		Utils.processCall (getNativePointer(), "setObjectNative");
		setObjectNative(getNativePointer(), value.getNativePointer());
	}
	
	public void setNil() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "setNilNative");
		setNilNative(getNativePointer());
	}
	
	/*
	 * Native methods of ParameterValue class.
	 */
	private static native long createNativeNil();
	private static native long createNativeBool(boolean val);
	private static native long createNativeInt(int val);
	private static native long createNativeDouble(double val);
	private static native long createNativeDate(double val);
	private static native long createNativeString(String val);
	private static native long createNativeObject(long valuePtr, boolean device);
	private static native long createNativeConstant(long valuePtr);
	private static native long createNativeValue(long valuePtr);
	private native void setBooleanNative(long ptr, boolean value);
	private native void setIntegerNative(long ptr, int value);
	private native void setDoubleNative(long ptr, double value);
	private native void setDateNative(long ptr, double value);
	private native void setStringNative(long ptr, String value);
	private native void setFileNative(long ptr, String value);
	private native void setColorNative(long ptr, int value);
	private native void setObjectNative(long ptr, long valuePtr);
	private native void setNative(long ptr, long valuePtr);
	private native void setNilNative(long ptr);
}
