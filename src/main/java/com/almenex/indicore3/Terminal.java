/*
 * Abstract base for alert and order callbacks backed by a native terminal object. Constructing an
 * instance creates that native object and registers this Java object with it. Subclasses implement
 * the four callbacks, and alertMessageForNative converts its time argument before delegating to
 * alertMessage.
 */
package com.almenex.indicore3;

import java.util.Calendar;

public abstract class Terminal extends NativeObject {
	
	public Terminal() {
		super(createTerminal());
		
		Utils.processCall(mNativePointer, "setManagedObject");
		// Registration comes after creation because it needs the pointer that createTerminal
		// returned.
		setManagedObject(mNativePointer, this);
	}

	/**
	 * The time arrives as an OLE date double and is converted with Utils.oleDateToCalendar; every
	 * other argument passes through unchanged.
	 */
	boolean alertMessageForNative(final IndicoreObject instance, final String instrument, final double price, final String signalName, final double time) throws IndicoreException, IllegalStateException
	{
		return alertMessage(instance, instrument, price, signalName, Utils.oleDateToCalendar(time));
	}

	public abstract boolean alertMessage(IndicoreObject instance, final String instrument, final double price, final String signalName, final Calendar time) throws IndicoreException, IllegalStateException;
	
	public abstract boolean alertSound(IndicoreObject instance, String fileName, final boolean repeatable) throws IndicoreException, IllegalStateException;
	
	public abstract boolean alertEmail(IndicoreObject instance, String to, final String subject, final String text) throws IndicoreException, IllegalStateException;
	
	public abstract String executeOrder(IndicoreObject instance, final int actionID, final ValueMap parameters) throws IndicoreException, IllegalStateException;
	
	private static native long createTerminal();
	private static native void setManagedObject(long oleObject, Terminal managedObject);



}
