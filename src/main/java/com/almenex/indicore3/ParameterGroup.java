package com.almenex.indicore3;

import java.util.Iterator;
import java.util.Vector;

/**
 * A snapshot of one named group of parameters, read once in the constructor.
 */
@ClassType(type=ClassTypeValue.SampleClass)
public final class ParameterGroup extends NativeObject implements Iterable<Parameter> {

	private Vector<Parameter> mList = new Vector<Parameter>();
	
	ParameterGroup(long ptr) {
		super(ptr);
		Utils.processCall (getNativePointer(), "getSizeNative");
		// Zero pointers are skipped. These Parameter wrappers are separate objects from those held
		// by Parameters.
		int sz = getSizeNative(getNativePointer());
		for(int i = 0; i < sz; i++) {
			Utils.processCall (getNativePointer(), "getParameterNative");
			long pptr = getParameterNative(getNativePointer(), i);
			if(pptr != 0)
				mList.add(new Parameter(pptr));
		}
	}

	/**
	 * @return name of parameter's group.
	 */
	public String getName() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getNameNative");
		return getNameNative(getNativePointer());
	}
	
	/**
	 * @return the size of list.
	 */
	public int size() throws IllegalStateException {
		checkNative();
		return mList.size();
	}

	/**
	 * Get a parameter using the specified index.
	 * 
	 * @param index the index.
	 * @return a parameter using the specified index.
	 * @throws IndexOutOfBoundsException
	 */
	public Parameter getParameter(int index) throws IllegalStateException {
		checkNative();
		return mList.get(index);
	}
	
	/**
	 * Get an index of parameter in parameters list.
	 * 
	 * @param index the index of parameter in the group.
	 * @return a parameter's index.
	 */
	public int getParameterIndex(int index) throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getParameterIndexNative");
		// Unlike getParameter, this is answered natively on each call rather than from the
		// snapshot.
		return getParameterIndexNative(getNativePointer(), index);
	}

	/**
	 * Check if parameter's group expanded in the diplay.
	 * 
	 * @return boolean true when parameter's group is expanded.
	 */
	public boolean isExpanded() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "isExpandedNative");
		// Read from the native side on each call. It is not cached.
		return isExpandedNative(getNativePointer());
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<Parameter> iterator() throws IllegalStateException{
		checkNative();
		return mList.iterator();
	}

	/*
	 * Native methods of ParameterGroup class.
	 */
	private native String getNameNative(long ptr);
	private native int getSizeNative(long ptr);
	private native long getParameterNative(long ptr, int index);
	private native int getParameterIndexNative(long ptr, int index);
	private native boolean isExpandedNative(long ptr);
}
