/*
 * Holds either one chart bar or a single tick, and is Parcelable so bars can move between Android
 * components. History bars fill the eight OHLC fields, the volume and the date through setters.
 * The OfferEntity constructor turns one live quote into a flat bar whose open, high, low and close
 * are equal. bid and ask keep the latest quote, while lastBarTime and lastBarVolume track the
 * newest bar of the series; the Parcel constructor and writeToParcel must list all fourteen fields
 * in the same order.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;
import com.prilavan.db.entity.OfferEntity;

/**
 * One price bar of a chart history (bid and ask OHLC, volume, open time in ms), or the last tick of
 * an offer. lastBarTime is the open time of the history's newest bar.
 */
public class HistoricData implements Parcelable {

    /**
     * newArray only allocates; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<HistoricData> CREATOR = new Creator<HistoricData>() {
        @Override
        public HistoricData createFromParcel(Parcel in) {
            return new HistoricData(in);
        }

        @Override
        public HistoricData[] newArray(int size) {
            return new HistoricData[size];
        }
    };

    private long date;

    private double bidOpen;

    private double bidClose;

    private double bidHigh;

    private double bidLow;

    private double askOpen;

    private double askClose;

    private double askHigh;

    private double askLow;

    private int volume;

    private double bid;

    private double ask;

    /**
     * Stays 0 until set, for instance on a tick bar built from an offer.
     */
    private long lastBarTime;

    private int lastBarVolume;

    /**
     * Leaves every price, volume and time at 0 until the setters fill them.
     */
    public HistoricData() {
    }

    /**
     * Reads longs, doubles and ints in exactly the order of writeToParcel; a Parcel carries no
     * types or names, so one mismatch corrupts every later field.
     */
    protected HistoricData(Parcel in) {
        date = in.readLong();
        bidOpen = in.readDouble();
        bidClose = in.readDouble();
        bidHigh = in.readDouble();
        bidLow = in.readDouble();
        askOpen = in.readDouble();
        askClose = in.readDouble();
        askHigh = in.readDouble();
        askLow = in.readDouble();
        volume = in.readInt();
        bid = in.readDouble();
        ask = in.readDouble();
        lastBarTime = in.readLong();
        lastBarVolume = in.readInt();
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getBidOpen() {
        return bidOpen;
    }

    public void setBidOpen(double bidOpen) {
        this.bidOpen = bidOpen;
    }

    public double getBidClose() {
        return bidClose;
    }

    public void setBidClose(double bidClose) {
        this.bidClose = bidClose;
    }

    public double getBidHigh() {
        return bidHigh;
    }

    public void setBidHigh(double bidHigh) {
        this.bidHigh = bidHigh;
    }

    public double getBidLow() {
        return bidLow;
    }

    public void setBidLow(double bidLow) {
        this.bidLow = bidLow;
    }

    public double getAskOpen() {
        return askOpen;
    }

    public void setAskOpen(double askOpen) {
        this.askOpen = askOpen;
    }

    public double getAskClose() {
        return askClose;
    }

    public void setAskClose(double askClose) {
        this.askClose = askClose;
    }

    public double getAskHigh() {
        return askHigh;
    }

    public void setAskHigh(double askHigh) {
        this.askHigh = askHigh;
    }

    public double getAskLow() {
        return askLow;
    }

    public void setAskLow(double askLow) {
        this.askLow = askLow;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public double getBid() {
        return bid;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public double getAsk() {
        return ask;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public long getLastBarTime() {
        return lastBarTime;
    }

    public void setLastBarTime(long lastBarTime) {
        this.lastBarTime = lastBarTime;
    }

    public int getLastBarVolume() {
        return lastBarVolume;
    }

    public void setLastBarVolume(int lastBarVolume) {
        this.lastBarVolume = lastBarVolume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        dest.writeDouble(bidOpen);
        dest.writeDouble(bidClose);
        dest.writeDouble(bidHigh);
        dest.writeDouble(bidLow);
        dest.writeDouble(askOpen);
        dest.writeDouble(askClose);
        dest.writeDouble(askHigh);
        dest.writeDouble(askLow);
        dest.writeInt(volume);
        dest.writeDouble(bid);
        dest.writeDouble(ask);
        dest.writeLong(lastBarTime);
        dest.writeInt(lastBarVolume);
    }

    /**
     * A tick bar from an offer: every bid price is its bid, every ask price its ask.
     */
    public HistoricData(OfferEntity offer) {
        this.date = offer.getTime();
        // The chained assignment gives all five bid fields one value: with a bid of 1.1000, bid,
        // bidOpen, bidClose, bidHigh and bidLow are each 1.1000, a bar of zero height.
        this.bid = bidOpen = bidClose = bidHigh = bidLow = offer.getBid();
        // The ask side is set the same way, so every ask OHLC value minus its bid counterpart
        // equals the tick's spread.
        this.ask = askOpen = askClose = askHigh = askLow = offer.getAsk();
        // The tick's volume becomes the bar's volume; lastBarTime and lastBarVolume stay 0 here.
        this.volume = offer.getVolume();
    }
}
