package com.almenex.indicore3;

/**
*	Represents ValueMap indicore object.
**/
@ClassType(type = ClassTypeValue.IObject) 
public class ValueMap extends NativeObject implements Cloneable
{
	/**
	 * ValueMap constructor. All objects inherits parent. 
	 * @param objectPointer Pointer to the native object, wrapped by current wrapper.
	 */
	ValueMap(long objectPointer)
	{
		super(objectPointer);
	}
	
	/**
	 * Adds new constant to the end of the ordered container. Container will take the ownership over the added object.
	 * @param value Constant to add.
	 * @throws IllegalStateException is thrown in case if any parameter is invalid.
	 * @throws NullPointerException parameter "value" should be not null.
	 */
	public void add(ParameterConstant value) throws IllegalStateException
	{
		// The null check runs before checkNative, so a null argument reports NullPointerException
		// before any state check.
		if(value == null)
			throw new NullPointerException("value");
		
		checkNative();
		// Every native call here is preceded by Utils.processCall with the native method's name.
		Utils.processCall(getNativePointer(), "addParameterConstantNative");
		addParameterConstantNative(getNativePointer(), value.getNativePointer());
	}
	
	/**
	 * Adds new value to the end of the ordered container. Container will take the ownership over the added object.
	 * @param value Value to add.
	 * @throws IllegalStateException is thrown in case if any parameter is invalid.
	 * @throws NullPointerException parameter "value" should be not null.
	 */
	public void add(ParameterValue value) throws IllegalStateException
	{
		if(value == null)
			throw new NullPointerException("value");
		
		checkNative();
		Utils.processCall(getNativePointer(), "addParameterValueNative");
		addParameterValueNative(getNativePointer(), value.getNativePointer());
	}

	/**
	 * Adds new constant by the key to the end of the ordered container. Container will take the ownership over the added object.
	 * @param key Key, associated with constant.
	 * @param value Value to add.
	 * @throws IllegalStateException is thrown in case if any parameter is invalid.
	 * @throws NullPointerException parameter "key" should be not null.
	 * @throws NullPointerException parameter "value" should be not null.
	 */
	public void set(String key, ParameterConstant value) throws IllegalStateException
	{
		// The message says "name", matching the parameter name the native call uses for the key.
		if(key == null)
			throw new NullPointerException("name");
		if(value == null)
			throw new NullPointerException("value");
		
		checkNative();
		Utils.processCall(getNativePointer(), "setParameterConstantNative");
		setParameterConstantNative(getNativePointer(), key, value.getNativePointer());
	}
	
	/**
	 * Adds new value by the key to the end of the ordered container. Container will take the ownership over the added object.
	 * @param key Key, associated with constant.
	 * @param value Value to add.
	 * @throws IllegalStateException is thrown in case if any parameter is invalid.
	 * @throws NullPointerException parameter "key" should be not null.
	 * @throws NullPointerException parameter "value" should be not null.
	 */
	public void set(String key, ParameterValue value) throws IllegalStateException
	{
		if(key == null)
			throw new NullPointerException("name");
		if(value == null)
			throw new NullPointerException("value");
		
		checkNative();
		Utils.processCall(getNativePointer(), "setParameterValueNative");
		setParameterValueNative(getNativePointer(), key, value.getNativePointer());
	}

	/**
	 * Count items in container.
	 * @return Number of items in container.
	 * @throws IllegalStateException is thrown in case if any parameter is invalid.
	 */
	public int size() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "countNative");
		return countNative(getNativePointer());
	}
	
	/**
	 * Gets item from the container by the zero-based index.
	 * @param index Index of the item to get.
	 * @return Object retrieved from a container by the given index. 
	 * @throws IllegalStateException is thrown in case if any parameter is invalid.
	 * @throws ArrayIndexOutOfBoundsException if index is incorrect.
	 */
	public ParameterConstant get(int index) throws IllegalStateException
	{
		checkNative();
		// Indices at or beyond size() are rejected before reaching native code. size() itself
		// makes its own checkNative and native call.
		if(index >= size())
			throw new ArrayIndexOutOfBoundsException();
		
		Utils.processCall(getNativePointer(), "getNative");
		long ptr = getNative(getNativePointer(), index);
		// A zero pointer gives null. Otherwise the wrapper is obtained through
		// IndicoreObjectsFactory instead of being constructed here.
		return ptr != 0 ? IndicoreObjectsFactory.getInstance().getOrCreateParameterConstant(ptr) : null;
	}
	
	/**
	 * Gets item from the container by the string identificator.
	 * @param key Key to get.
	 * @return Object retrieved from a container by the given key. 
	 * @throws IllegalStateException is thrown in case if any parameter is invalid.
	 */
	public ParameterConstant get(String key) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getNative");
		// A zero pointer from native code gives null, not an exception.
		long ptr = getNative(getNativePointer(), key);
		return ptr != 0 ? IndicoreObjectsFactory.getInstance().getOrCreateParameterConstant(ptr) : null;
	}

	/**
	 * Create a copy of a container.
	 * @return A copy of a container, created from the current container by native logic.
	 * @throws IllegalStateException is thrown in case if any parameter is invalid.
	 */
	public ValueMap clone() throws IllegalStateException
	{
		// super.clone() is not used; the copy is made entirely by native code.
		checkNative();
		Utils.processCall(getNativePointer(), "cloneNative");
		long ptr = cloneNative(getNativePointer());
		// The copy is a separate native object in a new ValueMap. A zero pointer gives null, so
		// callers must check the result.
		return ptr != 0? new ValueMap(ptr) : null;
	}

	private native void addParameterConstantNative(long ptr, long value);
	private native void addParameterValueNative(long ptr, long value);
	private native void setParameterConstantNative(long ptr, String name, long value);
	private native void setParameterValueNative(long ptr, String name, long value);
	private native int countNative(long ptr);
	private native long getNative(long ptr, String name);
	private native long getNative(long ptr, int index);
	private native long cloneNative(long ptr);
}
