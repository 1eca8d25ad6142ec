/*
 * Concrete terminal that forwards alert and order requests to a native terminal given by pointer.
 * The pointer lives in this class's own field, which getNativePointer, equals and hashCode read.
 * Each request rejects null arguments, then calls checkNative and Utils.processCall. It then runs
 * the native method with a Long error slot and turns a nonzero error into an IndicoreException.
 */
package com.almenex.indicore3;

import java.util.Calendar;

final class TerminalImpl extends Terminal {

	/**
	 * Hides the base class's mNativePointer within this class, so the methods here use the pointer
	 * passed to the constructor.
	 */
	private long mNativePointer;
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		// Folds the 64-bit pointer into an int by XOR of its halves: for 0x100000002 that gives 1
		// ^ 2 = 3, which is added to 31 times the base hash.
		result = prime * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		TerminalImpl other = (TerminalImpl)obj;
		// Equality needs base equality, the exact same class and the same pointer in this class's
		// field.
		return mNativePointer == other.mNativePointer;
	}

	/**
	 * The implicit super() runs first, so Terminal's constructor creates and registers a native
	 * terminal before this field is set to the given pointer.
	 */
	TerminalImpl(final long nativePointer) {
		mNativePointer = nativePointer;

		Utils.addRefObject(mNativePointer);

		// A wrapper object takes a second reference on top of the first.
		if (Utils.isWrapperObject(mNativePointer))
			{
				Utils.addRefObject(mNativePointer);
			}
	}
	
	@Override
	public void dispose() throws IndicoreException {
		// Releases one reference and zeroes the field before the base dispose runs.
		Utils.releaseObject(mNativePointer);
		mNativePointer = 0;

		super.dispose();
	}	

    @Override
	protected long getNativePointer() throws IllegalStateException {
		return mNativePointer;
	}

	@Override
	public boolean alertMessage(IndicoreObject instance,
			final String instrument, final double price,
			final String signalName, final Calendar time) throws IndicoreException, IllegalStateException {
		// Null arguments are rejected with a NullPointerException before checkNative or any native
		// call.
		if (instance == null)
		{
			throw new NullPointerException("instance");
		}
		
		if (instrument == null)
		{
			throw new NullPointerException("instrument");
		}
		
		if (signalName == null)
		{
			throw new NullPointerException("signalname");
		}
		
		if (time == null)
		{
			throw new NullPointerException("time");
		}
		
		checkNative();
		
		// The Long is passed to the native call as an error slot, and a nonzero value afterwards
		// is treated as failure.
		final Long error = new Long(0);
		Utils.processCall(mNativePointer, "alertMessageNative");
		final boolean rc = alertMessageNative(mNativePointer, instance.getNativePointer(), instrument, price, signalName, Utils.calendarToOLEDate(time), error);
		
		if (error != 0)
		{
			// The exception is built from the error before the error is released and then thrown,
			// so rc is never returned in that case.
			final IndicoreException ex = new IndicoreException(error);
			
			Utils.releaseObject(error);

			throw ex;
		}
		return rc;
	}

	@Override
	public boolean alertSound(IndicoreObject instance, String fileName,
			boolean repeatable) throws IndicoreException, IllegalStateException {
		if (instance == null)
		{
			throw new NullPointerException("instance");
		}
		
		if (fileName == null)
		{
			throw new NullPointerException("file");
		}
		
		checkNative();
		
		final Long error = new Long(0);
		Utils.processCall(mNativePointer, "alertSoundNative");
		final boolean rc = alertSoundNative(mNativePointer, instance.getNativePointer(), fileName, repeatable, error);
		
		if (error != 0)
		{
			final IndicoreException ex = new IndicoreException(error);
			
			Utils.releaseObject(error);

			throw ex;
		}

		return rc;
	}

	@Override
	public boolean alertEmail(IndicoreObject instance, String to, String subject,
			String text) throws IndicoreException, IllegalStateException {
		if (instance == null)
		{
			throw new NullPointerException("instance");
		}
		
		if (to == null)
		{
			throw new NullPointerException("to");
		}
		
		if (subject == null)
		{
			throw new NullPointerException("subject");
		}
		
		if (text == null)
		{
			throw new NullPointerException("text");
		}
		
		checkNative();
		
		final Long error = new Long(0);
		Utils.processCall(mNativePointer, "alertEmailNative");
		final boolean rc = alertEmailNative(mNativePointer, instance.getNativePointer(), to, subject, text, error);
		
		if (error != 0)
		{	
			final IndicoreException ex = new IndicoreException(error);
			
			Utils.releaseObject(error);

			throw ex;
		}

		return rc;
	}

	@Override
	public String executeOrder(IndicoreObject instance, final int actionID,
			ValueMap parameters) throws IndicoreException, IllegalStateException {
		if (instance == null)
		{
			throw new NullPointerException("instance");
		}
		
		if (parameters == null)
		{
			throw new NullPointerException("parameters");
		}
		
		checkNative();
		
		final Long error = new Long(0);
		Utils.processCall(mNativePointer, "executeOrderNative");
		// The parameters' native pointer is passed rather than the map, and the returned string is
		// handed back as is when no error is set.
		final String rc = executeOrderNative(mNativePointer, instance.getNativePointer(), actionID, parameters.getNativePointer(), error);
		
		if (error != 0)
		{	
			final IndicoreException ex = new IndicoreException(error);
			
			Utils.releaseObject(error);

			throw ex;
		}

		return rc;
	}

	
	
	private native boolean alertMessageNative(long nativePointer, long instancePtr, String instrument, double price, String signalName, double oleTime, Long errorPtr);
	private native boolean alertSoundNative(long nativePointer, long instancePtr, String fileName, boolean repeatable, Long errorPtr);
	private native boolean alertEmailNative(long nativePointer, long instancePtr, String to, String subject, String text, Long errorPtr);
	private native String executeOrderNative(long nativePointer, long instancePtr, int actionID, long parametersPtr, Long errorPtr);

}
