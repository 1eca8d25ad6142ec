package com.almenex.indicore3;

/**
 * Helper class storing native pointer of an object
 * <p/>
 * Holds a reference to the native object and checks that the
 * object in question was not disposed of.
 */
class IndicoreObjectPointer {
	long pointer;
	boolean disposed = false;
	
	/**
	 * Takes one native reference. dispose releases it once, and repeated dispose calls do nothing.
	 */
	public IndicoreObjectPointer(long ptr) {
		pointer = ptr;
		Utils.addRefObject(pointer);
	}
	
	/**
	 * Does not check disposal; getOrThrow does.
	 */
	public long get() {
		return pointer;
	}
	
	public long getOrThrow() throws IllegalStateException {
		throwIfDisposed();
		return pointer;
	}
	
	public void dispose() {
		if (disposed)
			return;
		disposed = true;
		Utils.releaseObject(pointer);
	}
	
	public void throwIfDisposed() {
		if (disposed) throw new IllegalStateException("Object alredy disposed");
	}
}
