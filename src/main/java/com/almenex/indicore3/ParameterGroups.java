package com.almenex.indicore3;

import java.util.Iterator;
import java.util.Vector;

/**
 *     List of all available parameter groups.
 */
@ClassType(type=ClassTypeValue.SampleClass)
public final class ParameterGroups extends NativeObject implements Iterable<ParameterGroup> {

	private Vector<ParameterGroup> mList = new Vector<ParameterGroup>();
	
	ParameterGroups(long ptr) {
		super(ptr);
		Utils.processCall (ptr, "getSizeNative");
		// Building the groups also builds every ParameterGroup, and each group reads its own
		// parameters. The whole tree is read here.
		int sz = getSizeNative(getNativePointer());
		for(int i = 0; i < sz; i++) {
			// The misspelt name matches the native method getParameterGroupeNative and must stay
			// identical.
			Utils.processCall (ptr, "getParameterGroupeNative");
			long pptr = getParameterGroupeNative(getNativePointer(), i);
			if(pptr != 0)
				mList.add(new ParameterGroup(pptr));
		}
	}

	/**
	 * @return the size of list.
	 */
	public int size() throws IllegalStateException {
		checkNative();
		// Counts only groups with a nonzero pointer.
		return mList.size();
	}
	
	/**
	 * Get the parameter group using the specified index.
	 * 
	 * @param index the index.
	 * @return parameter's group using the specified index. 
	 * @throws IndexOutOfBoundsException
	 */
	public ParameterGroup getGroup(int index) throws IllegalStateException {
		checkNative();
		return mList.get(index);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<ParameterGroup> iterator() throws IllegalStateException{
		checkNative();
		return mList.iterator();
	}

	/*
	 * Native methods of ParameterGroups class.
	 */
	private native int getSizeNative(long ptr);
	private native long getParameterGroupeNative(long ptr, int index);
}
