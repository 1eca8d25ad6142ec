package com.almenex.indicore3;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 *     List of all available parameters.
 */
@ClassType(type=ClassTypeValue.IObject)
public final class Parameters extends NativeObject implements Iterable<Parameter>, Cloneable {

	/**
	 * The list keeps native order, skipping zero pointers. The map gives lookup by ID.
	 */
	Vector<Parameter> mList = new Vector<Parameter>();
	HashMap<String, Parameter> mMap = new HashMap<String, Parameter>();
	
	Parameters(long ptr) {
		super(ptr);
		Utils.processCall (getNativePointer(), "getSizeNative");
		// Read once at construction, so later native changes are not seen. getID() is called
		// natively for every parameter here.
		int sz = getSizeNative(getNativePointer());
		for(int i = 0; i < sz; i++) {
			Utils.processCall (getNativePointer(), "getParameterNative");
			long pptr = getParameterNative(getNativePointer(), i);
			if(pptr != 0) {
				Parameter p = new Parameter(pptr);
				mList.add(p);
				// When IDs are duplicated, the map keeps the later parameter while the list holds
				// both.
				mMap.put(p.getID(), p);
			}
		}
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
	 * Get a parameter using the specified ID.
	 * 
	 * @param id the ID of the parameter to get.
	 * @return null when no such parameter found. 
	 * @exception NullPointerException thrown if null is used as an id.
	 */
	public Parameter getParameter(String id) throws IllegalStateException {
		// A null id is rejected before checkNative().
		if (id == null)
			throw new NullPointerException("id");
		checkNative();
		return mMap.get(id);
	}

	/**
	 * Get an index of parameter in parameters list.
	 * 
	 * @param id an ID of parameter to get.
	 * @return a parameter's index, or -1 when no such parameter found.
	 */
	public int findParameter(String id) throws IllegalStateException {
		checkNative();
		// A null id is not rejected here; it returns -1 unless the map holds a null key. The index
		// counts only nonzero entries, so it can differ from the native index.
		if(!mMap.containsKey(id))
			return -1;
		return mList.indexOf(mMap.get(id));
	}
	
	/**
	 * @return list of parameter's groups.
	 */
	public ParameterGroups getGroups() throws IllegalStateException {
		checkNative();
		Utils.processCall (getNativePointer(), "getGroupsNative");
		long ptr = getGroupsNative(getNativePointer());
		// Each call builds a new ParameterGroups, which reads every group and parameter.
		return ptr == 0 ? null : new ParameterGroups(ptr);
	}
	
	/**
	 * Get a copy of parameters collection.
	 * 
	 * @return a copy of parameters collection.
	 */
	@Override
	public Parameters clone() throws IllegalStateException {
		Utils.processCall (getNativePointer(), "cloneNative");
		// The native copy is wrapped in a new Parameters, which rebuilds its own list and map.
		// Returns null when the native side returns 0.
		long ptr = cloneNative(getNativePointer());
		return ptr == 0 ? null : new Parameters(ptr);
	}

	/*
	 * Native methods of Parameters class.
	 */
	private native long cloneNative(long ptr);
	private native int getSizeNative(long ptr);
	private native long getParameterNative(long ptr, int index);
	private native long getGroupsNative(long ptr);
}
