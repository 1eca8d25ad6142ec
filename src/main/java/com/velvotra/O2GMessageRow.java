package com.velvotra;

import java.util.Calendar;

/**
 * Represents a row from the messages table.
 */
public class O2GMessageRow extends O2GRow {

	/**
	 * Forwards doNotTakeOwnership to O2GRow; the one-argument constructor below uses O2GRow's
	 * one-argument form.
	 */
	O2GMessageRow(long nativePointer, boolean doNotTakeOwnership) {
		super(nativePointer, doNotTakeOwnership);
	}

	O2GMessageRow(long nativePointer) {
		super(nativePointer);
	}

	private static native String getFeatureNative(long nativePointer);

	private static native String getFromNative(long nativePointer);

	private static native boolean getHTMLFragmentFlagNative(long nativePointer);

	private static native String getMsgIDNative(long nativePointer);

	private static native String getSubjectNative(long nativePointer);

	private static native String getTextNative(long nativePointer);

	/**
	 * The time is returned as an OLE date double and converted to a Calendar in getTime().
	 */
	private static native double getTimeNative(long nativePointer);

	private static native String getTypeNative(long nativePointer);

	/**
	 * Returns the feature field value as a string.
	 */
	public String getFeature() {
		// Every getter reads the native row on each call; nothing is cached in this object.
		return getFeatureNative(getNativePointer());
	}

	/**
	 * Returns the sender field value as a string.
	 */
	public String getFrom() {
		return getFromNative(getNativePointer());
	}

	/**
	 * Indicates whether a field is defined as HTML fragment.
	 * 
	 * @return True if the field is defined as HTML fragment, otherwise - False.
	 */
	public boolean getHTMLFragmentFlag() {
		// The result comes straight from native code; this object stores no flag of its own.
		return getHTMLFragmentFlagNative(getNativePointer());
	}

	/**
	 * Returns the message ID field value as a string.
	 */
	public String getMsgID() {
		return getMsgIDNative(getNativePointer());
	}

	/**
	 * Returns the subject field value as a string.
	 */
	public String getSubject() {
		return getSubjectNative(getNativePointer());
	}

	/**
	 * Returns the text field value as a string.
	 */
	public String getText() {
		return getTextNative(getNativePointer());
	}

	/**
	 * Returns the time field value as a Calendar.
	 */
	public Calendar getTime() {
		return Utils.oleDateToCalendar(getTimeNative(getNativePointer()));
	}

	/**
	 * Returns the type field value as a string.
	 */
	public String getType() {
		return getTypeNative(getNativePointer());
	}
}
