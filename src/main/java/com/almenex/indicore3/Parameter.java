package com.almenex.indicore3;

/**
 * Parameter is the class that holds indicator/system's parameter's info. To get parameter's
 * value use value method then you need to use method of {@link com.almenex.indicore3.ParameterConstant ParameterConstant}.
 * */
@ClassType(type=ClassTypeValue.SampleClass)
public final class Parameter extends NativeObject {

	/**
	 * Only code in this package can wrap a native pointer. The Parameter wraps that pointer and
	 * does not copy the native data.
	 */
	Parameter(long ptr) {
		super(ptr);
	}

	/**
	 * Returns the type of the parameter (like integer number, boolean value, string and so on).
	 * 
	 * @return parameter's type.
	 */
	public ParameterConstant.Type getType() throws IllegalStateException {
		// checkNative() runs before the native pointer is read. Every getter in this class keeps
		// that order.
		checkNative();
		// The string passed to processCall names the native method that is called next. Keep the
		// two in step when renaming.
		Utils.processCall (getNativePointer(), "getTypeNative");
		// Type.find returns null when the native code has no matching Type, so callers must handle
		// null.
		return ParameterConstant.Type.find(getTypeNative(getNativePointer()));
	}
	/**
	 * Returns an unique ID of parameter (should be unique over sibling parameters)
	 * 
	 * @return parameter's unique ID.
	 */
	public String getID() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getIDNative");
		return getIDNative(getNativePointer());
	}
	/**
	 * Returns parameter's name.
	 * 
	 * @return parameter's name.
	 */
	public String getName() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getNameNative");
		return getNameNative(getNativePointer());
	}

	/**
	 * Returns the human readable description of the parameter
	 * 
	 * @return parameter's description.
	 */
	public String getDescription() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getDescriptionNative");
		return getDescriptionNative(getNativePointer());
	}

	/**
	 * Returns the value of the parameter.
	 * 
	 * @return a parameter's value
	 */
	public ParameterValue value() throws IllegalStateException{
		checkNative();
		Utils.processCall (getNativePointer(), "valueNative");
		// A zero pointer means there is no value, and the method returns null. Each call builds a
		// new ParameterValue wrapper.
		long ptr = valueNative(getNativePointer());
		return ptr == 0 ? null : new ParameterValue(ptr);
	}

	/**
	 * Returns the value of the parameter.
	 * 
	 * @return a parameter's value
	 */
	public ParameterConstant valueConst() throws IllegalStateException{
		checkNative();
		Utils.processCall (getNativePointer(), "valueConstNative");
		long ptr = valueConstNative(getNativePointer());
		// Unlike value(), this goes through the shared factory instead of constructing a wrapper
		// directly. It still returns null for a zero pointer.
		return ptr == 0 ? null : IndicoreObjectsFactory.getInstance().getOrCreateParameterConstant(ptr);
	}

	/**
	 * Returns the default value of the parameter.
	 * 
	 * @return a parameter's value
	 */
	public ParameterConstant defaultValue() throws IllegalStateException{
		checkNative();
		Utils.processCall (getNativePointer(), "defaultValueNative");
		long ptr = defaultValueNative(getNativePointer());
		return ptr == 0 ? null : IndicoreObjectsFactory.getInstance().getOrCreateParameterConstant(ptr);
	}
	
	/**
	 * Returns the minimal value of the parameter.
	 * 
	 * @return a parameter's value
	 */
	public ParameterConstant minimalValue() throws IllegalStateException{
		checkNative();
		Utils.processCall (getNativePointer(), "minimalValueNative");
		// Returns null when the native side reports no minimum. maximalValue() behaves the same
		// way.
		long ptr = minimalValueNative(getNativePointer());
		return ptr == 0 ? null : IndicoreObjectsFactory.getInstance().getOrCreateParameterConstant(ptr);
	}

	/**
	 * Returns the maximal value of the parameter.
	 * 
	 * @return a parameter's value
	 */
	public ParameterConstant maximalValue() throws IllegalStateException{
		checkNative();
		Utils.processCall (getNativePointer(), "maximalValueNative");
		long ptr = maximalValueNative(getNativePointer());
		return ptr == 0 ? null : IndicoreObjectsFactory.getInstance().getOrCreateParameterConstant(ptr);
	}

	/**
	 * Checks if the parameter has a list of some fixed values to select from
	 * 
	 */
	public boolean hasAlternatives() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "hasAlternativesNative");
		return hasAlternativesNative(getNativePointer());
	}

	/**
	 * Returns a list of some fixed values to select from
	 * 
	 */
	public ParameterAlternatives getAlternatives() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getAlternativesNative");
		// A zero pointer yields null. Otherwise the new ParameterAlternatives reads all
		// alternatives in its constructor.
		long ptr = getAlternativesNative(getNativePointer());
		return ptr == 0 ? null : new ParameterAlternatives(ptr);
	}

	/**
	 * Returns the flag of the parameter
	 * 
	 */
	public Flag getFlag() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getFlagNative");
		// Flag.find returns null for a code that is not listed in Flag.
		return Flag.find(getFlagNative(getNativePointer()));
	}
	/**
	 * Checks if the parameter has sub-parameters.
	 * 
	 * @return true if parameter has sub-parameters.
	 */
	public boolean hasParameters() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "hasParametersNative");
		return hasParametersNative(getNativePointer());
	}
	/**
	 * Returns parameter's sub-parameters.
	 * 
	 * @return parameter's sub-parameters.
	 */
	public Parameters getParameters() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getParametersNative");
		// Each call builds a new Parameters, which snapshots the sub-parameters at that moment.
		long ptr = getParametersNative(getNativePointer());
		return ptr == 0 ? null : new Parameters(ptr);
	}
	/**
	 * Set parameter's sub-parameters.
	 * 
	 * @param params parameter's sub-parameters. 
	 */
	public void setParameters(Parameters params) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "setParametersNative");
		// params must not be null, because its pointer is read before the native call. Only the
		// pointer is handed over.
		setParametersNative(getNativePointer(), params.getNativePointer());
	}

	/**
	 * Possible parameter's flags
	 * 
	 */
	public enum Flag {
		/** no flag is specified */
		eNoFlag(0),
		/** the parameter is a string, interpreted as instrument list */
		eStringInstrumentList(1),
		/** the parameter is a string, interpreted as period list */
		eStringPeriodList(2),
		/** the parameter is a string, interpreted as indicator's instance title */
		eStringIndicator(3),
		/** the parameter is a string, interpreted as strategy's instance title */
		eStringStragegy(4),
		/** the parameter is a string, interpreted as email */
		eStringEmail(5),
		/** the parameter is a string, interpreted as account id */
		eStringAccount(6),
		/** the parameter is a string, interpreted as order id */
		eStringOrderId(7),
		/** the parameter is a string, interpreted as trade id */
		eStringTradeId(8),
		/** the parameter is a string, interpreted as instance of the indicator title */
		eStringIndicator_IndicatorsOnly(9),
		/** the parameter is a string, interpreted as instance of the indicator title that is of type oscillator */
		eStringIndicator_OsicllatorsOnly(10),
		/** the parameter is a string, interpreted as period list */
		eStringPeriodListWithEdit(11),
		/** the parameter is a string, interpreted as period list containing bar only periods */
		eStringPeriodListBarsOnly(12),
		/** the parameter is a string, interpreted as period list containing bar only periods */
		eStringPeriodListBarsOnlyWithEdit(13),
		/** the parameter is an integer, interpreted as line style */
		eIntLineStyle(101),
		/** the parameter is an integer, interpreted as level line style */
		eIntLevelStyle(102),
		/** the parameter is a date */
		eDateDate(201),
		/** the parameter is a date (including time) */
		eDateDateTime(202),
		/** the parameter is a date, which might be blank */
		eDateDateOrNull(203),
		/** the parameter is a date (including time), which might be blank */
		eDateDateTimeOrNull(204),
		/** the parameter is a string, interpreted as a sound file */
		eFileSound(301),
		/** the parameter is a double, interpreted as a price */
		eDoublePrice(401),
		/** the parameter is a boolean, interpreted as a bid/ask selector */
		eBoolBidAsk(501),
		/** the parameter is a boolean, interpreted as an allow trade selector */
		eBoolAllowTrade(502);

		/**
		 * The code, not the ordinal, is what native calls exchange. Codes are grouped by base
		 * type: strings 1-13, integers 101-102, dates 201-204, file 301, double 401, booleans
		 * 501-502. Each code must stay unique and match the native side.
		 */
		private int mCode;
		Flag(int code) { mCode = code; }

		/**
		 * Get an internal flag's value.
		 * 
		 * @return flag's internal value.
		 */
		int getCode() {
			return mCode;
		}

		/**
		 * Convert internal flag's value into the flag.
		 * 
		 * @param code internal flag's value.
		 * @return parameter's flag.
		 */
		static Flag find(int code) {
			// Linear scan over the values. Returns null for an unknown code.
			for (Flag f : values())
				if (f.getCode() == code)
					return f;
			return null;
		}
	}
	
	/*
	 * Native methods of Parameter class.
	 */
	private native int getTypeNative(long ptr);
	/**
	 * Every native method takes the raw pointer, which checkNative() has already validated.
	 */
	private native String getIDNative(long ptr);
	private native String getNameNative(long ptr);
	private native String getDescriptionNative(long ptr);
	private native long valueNative(long ptr);
	private native long valueConstNative(long ptr);
	private native long defaultValueNative(long ptr);
	private native long minimalValueNative(long ptr);
	private native long maximalValueNative(long ptr);
	private native boolean hasAlternativesNative(long ptr);
	private native long getAlternativesNative(long ptr);
	private native int getFlagNative(long ptr);
	private native boolean hasParametersNative(long nativePtr);
	private native long getParametersNative(long nativePtr);
	private native void setParametersNative(long nativePtr, long valuePtr);
}
