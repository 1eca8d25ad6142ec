/*
 * Every price, date and volume getter takes a row index, and size gives the row count. isBar,
 * getLastBarTime and getLastBarVolume take no row, and getNativePointer exposes the handle behind
 * all of them.
 */
package com.velvotra;

import java.util.Calendar;

/**
 * What O2GMarketDataSnapshotResponseReader delegates to; O2GMarketDataSnapshotResponseReaderImpl
 * reads it from native.
 */
interface IO2GMarketDataSnapshotResponseReaderImpl {
    long getNativePointer();

    double getAsk(int row);

    double getAskClose(int row);

    double getAskHigh(int row);

    double getAskLow(int row);

    double getAskOpen(int row);

    double getBid(int row);

    double getBidClose(int row);

    double getBidHigh(int row);

    double getBidLow(int row);

    double getBidOpen(int row);

    Calendar getDate(int row);

    Calendar getLastBarTime();

    int getLastBarVolume();

    int getVolume(int row);

    boolean isBar();

    int size();
}
