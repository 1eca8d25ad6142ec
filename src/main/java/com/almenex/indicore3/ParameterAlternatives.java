package com.almenex.indicore3;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 *     List of possible parameter alternatives.
 */
@ClassType(type=ClassTypeValue.SampleClass)
public final class ParameterAlternatives extends NativeObject implements Iterable<ParameterAlternative> {
	/**
	 * Both collections are filled once in the constructor. Later native changes are not reflected.
	 */
	HashMap<String, ParameterAlternative> mMap = new HashMap<String, ParameterAlternative>();
	Vector<ParameterAlternative> mList = new Vector<ParameterAlternative>();
	ParameterAlternatives(long ptr) {
		super(ptr);
		Utils.processCall (ptr, "getSizeNative");
		// The size is read once. Any entry whose pointer is zero is skipped, so the list can be
		// shorter than sz.
		int sz = getSizeNative(getNativePointer());
		for(int i = 0; i < sz; i++) {
			Utils.processCall (ptr, "getAlternativeNative");
			long altPtr = getAlternativeNative(getNativePointer(), i);
			if(altPtr != 0) {
				ParameterAlternative alt = new ParameterAlternative(altPtr);
				// With duplicate IDs, the map keeps the last one while the list keeps both.
				mMap.put(alt.getID(), alt);
				mList.add(alt);
			}
		}
	}

	/**
	 * @return the size of list.
	 */
	public int size() throws IllegalStateException{
		checkNative();
		// This counts the map, which means distinct IDs. It can be smaller than the number of
		// entries reachable by index.
		return mMap.size();
	}

	/**
	 * Get the alternative using the specified index.
	 * 
	 * @param index the index.
	 * @return the alternative using the specified index.
	 * @throws IndexOutOfBoundsException
	 */
	public ParameterAlternative getAlternative(int index) throws IllegalStateException {
		checkNative();
		return mList.get(index);
	}
	
	/**
	 * Get the alternative using the specified ID.
	 * 
	 * @param id the ID of the alternative to get.
	 * @return null when no such alternative found.
	 * @exception NullPointerException thrown if null is used as an id.
	 */
	public ParameterAlternative getAlternative(String id) throws IllegalStateException {
		// A null id is rejected before checkNative(), so it fails even on an object that is no
		// longer valid.
		if (id == null)
			throw new NullPointerException("id");
		checkNative();
		return mMap.get(id);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<ParameterAlternative> iterator() throws IllegalStateException {
		checkNative();
		return mList.iterator();
	}
	
	/*
	 * Native methods of ParameterAlternatives class.
	 */
	private native int getSizeNative(long ptr);
	private native long getAlternativeNative(long ptr, int index);
}
