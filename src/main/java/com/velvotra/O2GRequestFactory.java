/*
 * Builds native requests for table refreshes, market data snapshots, orders described by a value
 * map, and confirmation mail, wrapping each non-zero native pointer in an O2GRequest and returning
 * null when the native side yields 0. A market data snapshot takes two steps:
 * createMarketDataSnapshotRequestInstrument, then fillMarketDataSnapshotRequestTime on the
 * returned request. getLastError returns the native side's last error string.
 */
package com.velvotra;

import java.util.Calendar;

public class O2GRequestFactory extends AO2GObject
{
    O2GRequestFactory(long nativePointer)
    {
        super(nativePointer);
    }

    private static native long createRefreshTableRequestNative(long nativePointer, int tableType);

    private static native long createRefreshTableRequestByAccountNative(long nativePointer, int tableType, String accountId);

    private static native long getTimeFrameCollectionNative(long nativePointer);

    private static native long createMarketDataSnapshotRequestInstrumentNative(long nativePointer, String instrument, long timeFrame, int quotesCount);

    private static native void fillMarketDataSnapshotRequestTimeNative(long nativePointer, long request, double dFrom, double dTo, boolean bContinue, int candleOpenPriceMode);

    private static native long createOrderRequestNative(long nativePointer, long valueMap);

    private static native long createValueMapNative(long nativePointer);

    private static native long createConfirmationMailRequestNative(long nativePointer, long messageRow);

    private static native String getLastErrorNative(long nativePointer);

    /**
     * Cached timeframe collection, created on the first getTimeFrameCollection call and returned
     * as is after that.
     */
    private O2GTimeframeCollection mTimeframes = null;

    public O2GRequest createConfirmationMailRequest(O2GMessageRow pMessageRow)
    {
        // pMessageRow is dereferenced directly, so a null row throws NullPointerException before
        // any native call.
        long request = createConfirmationMailRequestNative(getNativePointer(), pMessageRow.getNativePointer());
        return request == 0 ? null : new O2GRequest(request);
    }

    public O2GValueMap createValueMap()
    {
        long valueMap = createValueMapNative(getNativePointer());
        return valueMap == 0 ? null : new O2GValueMap(valueMap);
    }
    public O2GRequest createOrderRequest(O2GValueMap policy)
    {
        // The policy's native pointer is read directly, so a null map throws NullPointerException.
        long request = createOrderRequestNative(getNativePointer(), policy.getNativePointer());
        return request == 0 ? null : new O2GRequest(request);
    }

    public void fillMarketDataSnapshotRequestTime(O2GRequest request, Calendar from, Calendar to, boolean line, O2GCandleOpenPriceMode candleOpen)
    {
        // A null bound is sent as 0 instead of a converted date, while a non-null Calendar goes
        // through Utils.calendarToOLEDate to a double. The line flag reaches the native parameter
        // named bContinue, and candleOpen must be non-null because its code is read.
        double dFrom = (from == null) ? 0 : Utils.calendarToOLEDate(from);
        double dTo = (to == null) ? 0 : Utils.calendarToOLEDate(to);
        fillMarketDataSnapshotRequestTimeNative(getNativePointer(), request.getNativePointer(), dFrom, dTo, line, candleOpen.getCode());
    }

    public O2GTimeframeCollection getTimeFrameCollection()
    {
        if (mTimeframes == null)
        {
            mTimeframes = new O2GTimeframeCollection(getTimeFrameCollectionNative(getNativePointer()));
        }
        
        return mTimeframes;
    }

    public O2GRequest createMarketDataSnapshotRequestInstrument(String instrument, O2GTimeframe timeframe, int quotesCount)
    {
        // The timeframe's native pointer and quotesCount are forwarded unchanged, so a null
        // timeframe throws here.
        long request = createMarketDataSnapshotRequestInstrumentNative(getNativePointer(), instrument, timeframe.getNativePointer(), quotesCount);
        return request == 0 ? null : new O2GRequest(request);
    }

    public O2GRequest createRefreshTableRequest(O2GTableType type)
    {
        long request = createRefreshTableRequestNative(getNativePointer(), type.getCode());
        return request == 0 ? null : new O2GRequest(request);
    }

    public O2GRequest createRefreshTableRequestByAccount(O2GTableType type, String account)
    {
        long request = createRefreshTableRequestByAccountNative(getNativePointer(), type.getCode(), account);
        return request == 0 ? null : new O2GRequest(request);
    }

    public String getLastError()
    {
        return getLastErrorNative(getNativePointer());
    }
}
