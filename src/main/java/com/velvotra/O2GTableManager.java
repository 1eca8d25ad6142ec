/*
 * Wraps the native table manager. It hands out one O2GTable wrapper per table type, caching each
 * the first time the native manager returns a non-zero pointer, and forwards update-processing
 * status changes to Java listeners through a native listener created at construction and released
 * in finalize. Listeners are copied under their lock and notified outside it, as in O2GTable.
 */
package com.velvotra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class O2GTableManager extends AO2GObject 
{
	private final long mUpdatesProcessStatusNativeListener;
	private final List<IO2GUpdatesProcessStatusListener> mUpdatesProcessStatusListeners =
			new ArrayList<IO2GUpdatesProcessStatusListener>();

	/**
	 * Cache of table wrappers by type, filled only by getTable.
	 */
	Map<O2GTableType, O2GTable> mTables = new HashMap<O2GTableType, O2GTable>();

	O2GTableManager(long nativePointer) 
	{
		super(nativePointer);
		mUpdatesProcessStatusNativeListener = createUpdatesProcessStatusNativeListener(nativePointer);
	}

	O2GTableManager(long nativePointer, boolean autoRelease) 
	{
		super(nativePointer, autoRelease);
		mUpdatesProcessStatusNativeListener = createUpdatesProcessStatusNativeListener(nativePointer);
	}

	@Override
	protected void finalize() throws Throwable 
	{
		releaseUpdatesProcessStatusNativeListener(mUpdatesProcessStatusNativeListener);
		super.finalize();
	}

	public O2GTable getTable(O2GTableType type) 
	{
		// A zero pointer is not cached, so that call returns null and the next call asks native
		// code again.
		O2GTable table = mTables.get(type);
		if (table == null) 
		{
			long tablePointer = getTableNative(getNativePointer(), type.getCode());
			if (0 != tablePointer) 
			{
				// TABLE_UNKNOWN has no case in castToTable, so a non-zero pointer for it still
				// yields null.
				table = castToTable(type, tablePointer);
				mTables.put(type, table);
			}
		}
		return table;
	}

	private O2GTable castToTable(O2GTableType type, long nativePointer) 
	{
		switch (type) 
		{
		case ACCOUNTS:
			return new O2GAccountsTable(nativePointer);
		case CLOSED_TRADES:
			return new O2GClosedTradesTable(nativePointer);
		case MESSAGES:
			return new O2GMessagesTable(nativePointer);
		case OFFERS:
			return new O2GOffersTable(nativePointer);
		case ORDERS:
			return new O2GOrdersTable(nativePointer);
		case SUMMARY:
			return new O2GSummaryTable(nativePointer);
		case TRADES:
			return new O2GTradesTable(nativePointer);
		}
		return null;
	}

	public O2GTableManagerStatus getStatus() 
	{
		// Unknown native status codes map to null.
		return O2GTableManagerStatus.find(getStatusNative(getNativePointer()));
	}

	public void subscribeUpdatesProcessStatus(IO2GUpdatesProcessStatusListener listener) 
	{
		synchronized (mUpdatesProcessStatusListeners) 
		{
			mUpdatesProcessStatusListeners.add(listener);
		}
	}

	public void unsubscribeUpdatesProcessStatus(IO2GUpdatesProcessStatusListener listener) 
	{
		synchronized (mUpdatesProcessStatusListeners) 
		{
			mUpdatesProcessStatusListeners.remove(listener);
		}
	}

	public void onUpdatesProcessStatusChanged(int statusCode) 
	{
		// The status is resolved before the lock; the copied list lets a listener unsubscribe
		// during its own callback.
		List<IO2GUpdatesProcessStatusListener> listeners = new ArrayList<IO2GUpdatesProcessStatusListener>();
		O2GUpdatesProcessStatus status = O2GUpdatesProcessStatus.find(statusCode);
		synchronized (mUpdatesProcessStatusListeners) 
		{
			for (IO2GUpdatesProcessStatusListener listener : mUpdatesProcessStatusListeners) 
			{
				listeners.add(listener);
			}
		}
		for (IO2GUpdatesProcessStatusListener listener : listeners) 
		{
			listener.onUpdatesProcessStatusChanged(status);
		}
	}

	public void lockUpdates() 
	{
		// Lock and unlock go straight to native code with no Java-side count or check.
		lockUpdatesNative(getNativePointer());
	}

	public void unlockUpdates() 
	{
		unlockUpdatesNative(getNativePointer());
	}

	/**
	 * Instance natives receive this manager; the static ones below get only the pointer.
	 */
	private native long createUpdatesProcessStatusNativeListener(long nativePointer);
	private native void releaseUpdatesProcessStatusNativeListener(long nativePointer);
	private static native int getStatusNative(long nativePointer);
	private static native long getTableNative(long nativePointer, int type);
	private static native void lockUpdatesNative(long nativePointer);
	private static native void unlockUpdatesNative(long nativePointer);
}
