/*
 * Wraps a native table and bridges its events to Java listeners. A native listener is created with
 * the table and released in finalize. Status, insert, update and delete events arrive through
 * onStatusChanged, onAdded, onChanged and onDeleted, which copy the matching listener list under
 * its lock and then call each listener; the row events pass each listener a fresh row wrapper. Row
 * searches fill an AtomicReference with a native row pointer and convert it through castToRow,
 * which picks the row class from the table's type.
 */
package com.velvotra;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class O2GTable extends O2GGenericTableResponseReader 
{
	/**
	 * Handle of the native listener created for this table; kept only so finalize can release it.
	 */
	private final long mTableNativeListener;
	/**
	 * One list per event kind, each used as its own monitor. Because they are ArrayLists,
	 * subscribing the same listener twice makes it fire twice, and one unsubscribe removes only
	 * one copy.
	 */
	private final List<IO2GTableListener> mStatusChangedListeners = new ArrayList<IO2GTableListener>();
	private final List<IO2GTableListener> mAddListeners = new ArrayList<IO2GTableListener>();
	private final List<IO2GTableListener> mChangeListeners = new ArrayList<IO2GTableListener>();
	private final List<IO2GTableListener> mDeleteListeners = new ArrayList<IO2GTableListener>();

	O2GTable(long nativePointer) 
	{
		super(nativePointer);
		mTableNativeListener = createTableNativeListener(nativePointer);
	}

	@Override
	protected void finalize() throws Throwable 
	{
		// Releases the native listener first, then lets the superclass finalizer run.
		releaseTableNativeListener(mTableNativeListener);
		super.finalize();
	}

	public void unsubscribeStatus(IO2GTableListener listener) 
	{
		synchronized (mStatusChangedListeners) 
		{
			mStatusChangedListeners.remove(listener);
		}		
	}

	public void subscribeStatus(IO2GTableListener listener) 
	{
		synchronized (mStatusChangedListeners) 
		{
			mStatusChangedListeners.add(listener);
		}		
	}

	/**
	 * Routes the listener to the list for the given kind; UPDATE_UNKNOWN matches no case, so
	 * nothing happens. A null type throws NullPointerException from the switch.
	 */
	public void subscribeUpdate(O2GTableUpdateType type, IO2GTableListener listener) 
	{
		switch (type) 
		{
		case INSERT:
			synchronized (mAddListeners) 
			{
				mAddListeners.add(listener);
			}
			break;
		case UPDATE:
			synchronized (mChangeListeners) 
			{
				mChangeListeners.add(listener);
			}
			break;
		case DELETE:
			synchronized (mDeleteListeners) 
			{
				mDeleteListeners.add(listener);
			}	
			break;
		}		
	}

	/**
	 * Mirrors subscribeUpdate: removes the first equal listener from the chosen list, and does
	 * nothing for UPDATE_UNKNOWN or for a listener that was never added.
	 */
	public void unsubscribeUpdate(O2GTableUpdateType type, IO2GTableListener listener) 
	{
		switch (type) 
		{
		case INSERT:
			synchronized (mAddListeners) 
			{
				mAddListeners.remove(listener);
			}
			break;
		case UPDATE:
			synchronized (mChangeListeners) 
			{
				mChangeListeners.remove(listener);
			}
			break;
		case DELETE:
			synchronized (mDeleteListeners) 
			{
				mDeleteListeners.remove(listener);
			}
			break;
		}		
	}

	@Override
	protected O2GRow castToRow(long nativePointer) 
	{
		switch (getType()) 
		{
		case ACCOUNTS:
			return new O2GAccountTableRow(nativePointer, true);			 
		case OFFERS:
			return new O2GOfferTableRow(nativePointer, true);
		case ORDERS:
			return new O2GOrderTableRow(nativePointer, true);
		case TRADES:
			return new O2GTradeTableRow(nativePointer, true);
		case CLOSED_TRADES:
			return new O2GClosedTradeTableRow(nativePointer, true);
		case MESSAGES:
			return new O2GMessageTableRow(nativePointer, true);
		case SUMMARY:
			return new O2GSummaryTableRow(nativePointer, true);
		default:
			return null;
		}
	}    

	public O2GTableStatus getStatus() 
	{
		// An unrecognised native code makes find return null rather than throw.
		return O2GTableStatus.find(getStatusNative(getNativePointer()));
	}

	public O2GTableEventsFilter getTableEventsFilter() 
	{
		return O2GTableEventsFilter.find(getTableEventsFilterNative(getNativePointer()));
	}

	public void setTableEventsFilter(O2GTableEventsFilter filter) 
	{
		// A null filter throws NullPointerException at getCode before native code is reached.
		setTableEventsFilterNative(getNativePointer(), filter.getCode());
	}    

	protected O2GAllEventQueue getAllEventQueue(boolean onlyServer) 
	{
		// A zero native handle means no queue and is reported as null.
		long queue = getAllEventQueueNative(getNativePointer(), onlyServer);
		return queue == 0? null : new O2GAllEventQueue(queue);
	}

	protected void releaseAllEventQueue(O2GAllEventQueue queue) 
	{
		releaseAllEventQueueNative(getNativePointer(), queue.getNativePointer());
	}

	protected O2GUpdateEventQueue getUpdateEventQueue(O2GTableUpdateType type, boolean onlyServer) 
	{
		// Same zero-means-null rule as getAllEventQueue; the update kind goes to native code as
		// its int code, so UPDATE_UNKNOWN is passed as -1.
		long queue = getUpdateEventQueueNative(getNativePointer(), type.getCode(), onlyServer);
		return queue == 0? null : new O2GUpdateEventQueue(queue);
	}

	protected void releaseUpdateEventQueue(O2GUpdateEventQueue updateEventQueue)
	{
		releaseUpdateEventQueueNative(getNativePointer(), updateEventQueue.getNativePointer());
	}


	public boolean isCellChanged(int rowID, int columnID) 
	{
		return isCellChangedNative(getNativePointer(), rowID, columnID);
	}

	public O2GRow getNextGenericRow(O2GTableIterator iterator) 
	{
		// The native call reports success through its boolean and stores the row pointer in
		// rowRef; only on success is the pointer unboxed and wrapped, otherwise the method returns
		// null.
		AtomicReference<Long> rowRef = new AtomicReference<Long>();
		boolean rc = getNextGenericRowNative(getNativePointer(), iterator.getNativePointer(), rowRef);
		return rc? castToRow(rowRef.get()) : null;
	}

	public O2GRow getNextGenericRowByColumnValue(String columnID, Object value, O2GTableIterator iterator) 
	{
		AtomicReference<Long> rowRef = new AtomicReference<Long>();
		boolean rc = getNextGenericRowByColumnValueNative(getNativePointer(), columnID, value, iterator.getNativePointer(), rowRef);
		return rc? castToRow(rowRef.get()) : null;
	}

	public O2GRow getNextGenericRowByColumnValues(String columnID, O2GRelationalOperators relationalOperator, Object[] values, O2GTableIterator iterator) 
	{
		AtomicReference<Long> rowRef = new AtomicReference<Long>();
		boolean rc = getNextGenericRowByColumnValuesNative(getNativePointer(), columnID, relationalOperator.getCode(), values, iterator.getNativePointer(), rowRef);
		return rc? castToRow(rowRef.get()) : null;
	}

	public O2GRow getNextGenericRowByCondition(String textCondition, O2GRelationalOperators relationalOperator, Object[] values, O2GTableIterator iterator) 
	{
		AtomicReference<Long> rowRef = new AtomicReference<Long>();
		boolean rc = getNextGenericRowByConditionNative(getNativePointer(), textCondition, relationalOperator.getCode(), values, iterator.getNativePointer(), rowRef);
		return rc? castToRow(rowRef.get()) : null;
	}

	public O2GRow getNextGenericRowByMultiColumnValues(String[] columnID, O2GRelationalOperators[] relationalOperator, Object[] values, 
			O2GLogicalOperators logicalOperator, O2GTableIterator iterator) 
	{
		AtomicReference<Long> rowRef = new AtomicReference<Long>();
		// Enum operators are flattened to their int codes index by index, so a two-element
		// operator array becomes a two-element int array in the same order; the length comes from
		// relationalOperator alone.
		int[] relationalOperatorIds = new int[relationalOperator.length];
		for (int i = 0; i < relationalOperator.length; i++) 
		{
			relationalOperatorIds[i] = relationalOperator[i].getCode();
		}
		boolean rc = getNextGenericRowByMultiColumnValuesNative(getNativePointer(), columnID, relationalOperatorIds, values, logicalOperator.getCode(), iterator.getNativePointer(), rowRef);
		return rc? castToRow(rowRef.get()) : null;
	}

	public void forEachRow(IO2GEachRowListener listener) 
	{
		// Passes the listener object itself to native code; onEachRow takes such a listener as an
		// Object and casts it back.
		forEachRowNative(getNativePointer(), listener);
	}

	protected void onAdded(String rowID, long nativePointer) 
	{
		// Snapshot of subscribers taken under the lock; listeners run outside it, so a callback
		// can subscribe or unsubscribe without a ConcurrentModificationException and without
		// holding the lock.
		List<IO2GTableListener> listeners = new ArrayList<IO2GTableListener>();
		synchronized (mAddListeners) 
		{
			for (IO2GTableListener listener : mAddListeners) 
			{
				listeners.add(listener);
			}
		}
		for (IO2GTableListener listener : listeners) 
		{
			// castToRow runs once per listener, so each listener gets its own wrapper around the
			// same native row pointer.
			listener.onAdded(rowID, castToRow(nativePointer));
		}
	}

	/**
	 * Any listener that is not an IO2GEachRowListener throws ClassCastException here.
	 */
	protected void onEachRow(Object listener, String rowID, long nativePointer) 
	{
		((IO2GEachRowListener)listener).onEachRow(rowID, castToRow(nativePointer));
	}

	protected void onDeleted(String rowID, long nativePointer) 
	{
		List<IO2GTableListener> listeners = new ArrayList<IO2GTableListener>();
		synchronized (mDeleteListeners) 
		{
			for (IO2GTableListener listener : mDeleteListeners) 
			{
				listeners.add(listener);
			}
		}
		for (IO2GTableListener listener : listeners) 
		{
			listener.onDeleted(rowID, castToRow(nativePointer));
		}
	}

	protected void onChanged(String rowID, long nativePointer) 
	{
		List<IO2GTableListener> listeners = new ArrayList<IO2GTableListener>();
		synchronized (mChangeListeners) 
		{
			for (IO2GTableListener listener : mChangeListeners) 
			{
				listeners.add(listener);
			}
		}
		for (IO2GTableListener listener : listeners) 
		{
			listener.onChanged(rowID, castToRow(nativePointer));
		}
	}

	protected void onStatusChanged(int statusId) 
	{
		List<IO2GTableListener> listeners = new ArrayList<IO2GTableListener>();
		// The status is resolved once, before the snapshot, and shared by all listeners; an
		// unknown code gives them null.
		O2GTableStatus status = O2GTableStatus.find(statusId);
		synchronized (mStatusChangedListeners) {
			for (IO2GTableListener listener : mStatusChangedListeners) {
				listeners.add(listener); 
			}
		}
		for (IO2GTableListener listener : listeners) 
		{
			listener.onStatusChanged(status);
		}
	}

	/**
	 * Instance natives receive this object, unlike the static accessors below, which get only the
	 * pointer.
	 */
	private native long createTableNativeListener(long nativePointer);

	private native void releaseTableNativeListener(long nativePointer);

	private static native int getStatusNative(long nativePointer);
	private static native int getTableEventsFilterNative(long nativePointer);
	private static native void setTableEventsFilterNative(long nativePointer, int code);
	private static native boolean isCellChangedNative(long nativePointer, int rowID, int columnID);
	private static native boolean getNextGenericRowNative(long nativePointer, long iteratorPointer, AtomicReference<Long> rowRef);
	private static native boolean getNextGenericRowByColumnValueNative(long nativePointer, String columnID, Object value, long iteratorPointer, AtomicReference<Long> rowRef);
	private static native boolean getNextGenericRowByColumnValuesNative(long nativePointer, String columnID, int relationalOperatorCode, Object[] values, long iteratorPointer, AtomicReference<Long> rowRef);
	private static native boolean getNextGenericRowByConditionNative(long nativePointer, String textCondition, int relationalOperatorCode, Object[] values, long iteratorPointer, AtomicReference<Long> rowRef);
	private static native boolean getNextGenericRowByMultiColumnValuesNative(long nativePointer, String[] columnIds, int[] relationalOperatorIds, Object[] values, int logicalOperatorCode, long iteratorPointer, AtomicReference<Long> rowRef);
	private static native long getAllEventQueueNative(long nativePointer, boolean onlyServer);
	private static native void releaseAllEventQueueNative(long nativePointer, long allEventQueuePointer);
	private static native long getUpdateEventQueueNative(long nativePointer, int updateTypeCode, boolean onlyServer);
	private static native void releaseUpdateEventQueueNative(long nativePointer, long updateEventQueuePointer);
	private native void forEachRowNative(long nativePointer, IO2GEachRowListener listener);
}
