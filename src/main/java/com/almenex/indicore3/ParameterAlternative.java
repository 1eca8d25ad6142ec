package com.almenex.indicore3;

/**
 * Represents an alternative to a parameter
 * 
 *
 */
@ClassType(type=ClassTypeValue.SampleClass)
public final class ParameterAlternative extends NativeObject {
	/**
	 * Built only from this package, by ParameterAlternatives for each nonzero native pointer.
	 */
	ParameterAlternative(long ptr) {
		super(ptr);
	}

	/**
	 * Get an ID of alternative.
	 * 
	 * @return an alternative's ID.
	 */
	public String getID() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getIDNative");
		return getIDNative(getNativePointer());
	}

	/**
	 * Get an alternative's name.
	 * 
	 * @return an alternative's name
	 */
	public String getName() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getNameNative");
		return getNameNative(getNativePointer());
	}

	/**
	 * Get an alternative's description.
	 * 
	 * @return an alternative's description
	 */
	public String getDescription() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getDescriptionNative");
		return getDescriptionNative(getNativePointer());
	}

	/**
	 * Get an alternative's value.
	 * 
	 * @return an alternative's value
	 */
	public ParameterConstant value() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "valueNative");
		// The value goes through the shared factory, as in Parameter.valueConst(). The native
		// pointer is passed on exactly as returned.
		return IndicoreObjectsFactory.getInstance().getOrCreateParameterConstant(valueNative(getNativePointer()));
	}

	/*
	 * Native methods of ParameterAlternative class.
	 */
	private native String getIDNative(long ptr);
	private native String getNameNative(long ptr);
	private native String getDescriptionNative(long ptr);
	private native long valueNative(long ptr);
}
