/*
 * Owns a native iterator: the constructor creates it natively, and finalize deletes it after the
 * superclass finalizer runs.
 */
package com.velvotra;

public class O2GTableIterator extends ANativeObject
{
	public O2GTableIterator()
	{
		super(create());
	}

	private static native long create();
	private static native void delete(long nativePointer);

	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
		delete(getNativePointer());
	}    
}
