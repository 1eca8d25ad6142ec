/*
 * Models a tradable instrument's price quote and trading attributes, built from an
 * O2GOfferTableRow, from an XMLRate or from a Parcel, and passed between Android components as a
 * Parcelable. The row constructor copies the quote and metadata and computes the spread in points
 * from bid, ask and point size. writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order, since parcel values carry no names. Identity for equals and hashCode is
 * the offerID alone, so a newer quote for the same offer matches the older one in sets and maps.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilavan.model.local.BaseEntity;
import com.prilavan.util.DateTimeUtil;
import com.velvotra.O2GInstrumentType;
import com.velvotra.O2GOfferTableRow;

public class Offer extends BaseEntity implements Parcelable {

    private String instrument;

    private double bid;

    private double ask;

    private double pipCost;

    private double pointSize;

    private String offerID;

    private O2GInstrumentType instrumentType;

    private long time;

    private double spread;

    private double low;

    private double high;

    private int bidDirection;

    private int askDirection;

    private double divB;

    private double divS;

    private double comm;

    private String priceStreamId;

    private double bidAdjustment;

    private double askAdjustment;

    private String mSubscriptionStatus;

    private String mTradingStatus;

    private int fractionalPipSize;

    private int digits;

    private int volume;

    private int sortOrder;

    /**
     * Neither the row nor the rate constructor fills localOrder or comm. They are set only through
     * their setters or read back from a parcel.
     */
    private int localOrder;

    public Offer() {
    }

    /**
     * Copies every quote and metadata field the row offers except commission and localOrder, which
     * keep 0.
     */
    public Offer(O2GOfferTableRow offerTableRow) {
        instrument = offerTableRow.getInstrument();
        bid = offerTableRow.getBid();
        ask = offerTableRow.getAsk();
        // The Calendar is reduced to epoch milliseconds, so the time travels through the parcel as
        // a single long.
        time = offerTableRow.getTime().getTimeInMillis();
        // Spread is expressed in points: bid 1.1000, ask 1.1002 and pointSize 0.0001 give 0.0002 /
        // 0.0001, about 2.0. A pointSize of 0 yields an infinity or NaN instead of throwing.
        spread = calculateSpread(offerTableRow.getBid(), offerTableRow.getAsk(), offerTableRow.getPointSize());
        low = offerTableRow.getLow();
        high = offerTableRow.getHigh();
        offerID = offerTableRow.getOfferID();
        pipCost = offerTableRow.getPipCost();
        bidDirection = offerTableRow.getBidChangeDirection();
        askDirection = offerTableRow.getAskChangeDirection();
        pointSize = offerTableRow.getPointSize();
        fractionalPipSize = offerTableRow.getFractionalPipSize();
        digits = offerTableRow.getDigits();
        mSubscriptionStatus = offerTableRow.getSubscriptionStatus();
        mTradingStatus = offerTableRow.getTradingStatus();
        instrumentType = offerTableRow.getInstrumentType();
        divB = offerTableRow.getDividendBuy();
        divS = offerTableRow.getDividendSell();
        volume = offerTableRow.getVolume();
        sortOrder = offerTableRow.getDefaultSortOrder();
        priceStreamId = offerTableRow.getPriceStreamID();
        bidAdjustment = offerTableRow.getBidAdjustment();
        askAdjustment = offerTableRow.getAskAdjustment();
    }

    /**
     * Fills only the quote fields. offerID, pointSize, spread and instrumentType stay unset, and
     * equals and hashCode dereference offerID.
     */
    public Offer(XMLRate rate) {
        instrument = rate.getSymbol();
        bid = rate.getBid();
        ask = rate.getAsk();
        high = rate.getHigh();
        low = rate.getLow();
        // XMLRate supplies a single direction, which is applied to both bid and ask.
        bidDirection = askDirection = rate.getDirection();
        // Only a time of day is handed to the parser, using the pattern HH:mm:ss, and the parsed
        // result is stored as milliseconds.
        time = DateTimeUtil.parseDate(rate.getLastDateUpdated(), "HH:mm:ss").getTime();
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or reordering a field means changing
     * both methods together, or every later value is read from the wrong position.
     */
    protected Offer(Parcel in) {
        instrument = in.readString();
        bid = in.readDouble();
        bidDirection = in.readInt();
        ask = in.readDouble();
        askDirection = in.readInt();
        time = in.readLong();
        low = in.readDouble();
        high = in.readDouble();
        spread = in.readDouble();
        offerID = in.readString();
        pipCost = in.readDouble();
        pointSize = in.readDouble();
        digits = in.readInt();
        mSubscriptionStatus = in.readString();
        mTradingStatus = in.readString();
        String type = in.readString();
        // A null string restores a null instrumentType. Otherwise the name written by toString is
        // mapped back with valueOf.
        instrumentType = type == null ? null : O2GInstrumentType.valueOf(type);
        divB = in.readDouble();
        divS = in.readDouble();
        comm = in.readDouble();
        volume = in.readInt();
        sortOrder = in.readInt();
        localOrder = in.readInt();
        priceStreamId = in.readString();
        bidAdjustment = in.readDouble();
        askAdjustment = in.readDouble();
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild an Offer and newArray to
     * allocate typed arrays.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes each parcelled field as a primitive or string, in a fixed order that the Parcel
     * constructor mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instrument);
        dest.writeDouble(bid);
        dest.writeInt(bidDirection);
        dest.writeDouble(ask);
        dest.writeInt(askDirection);
        dest.writeLong(time);
        dest.writeDouble(low);
        dest.writeDouble(high);
        dest.writeDouble(spread);
        dest.writeString(offerID);
        dest.writeDouble(pipCost);
        dest.writeDouble(pointSize);
        dest.writeInt(digits);
        dest.writeString(mSubscriptionStatus);
        dest.writeString(mTradingStatus);
        // A null instrumentType is written as null. The reader restores it with
        // valueOf.
        dest.writeString(instrumentType == null ? null : instrumentType.toString());
        dest.writeDouble(divB);
        dest.writeDouble(divS);
        dest.writeDouble(comm);
        dest.writeInt(volume);
        dest.writeInt(sortOrder);
        dest.writeInt(localOrder);
        dest.writeString(priceStreamId);
        dest.writeDouble(bidAdjustment);
        dest.writeDouble(askAdjustment);
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getPipCost() {
        return pipCost;
    }

    public void setPipCost(double pipCost) {
        this.pipCost = pipCost;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public String getOfferID() {
        return offerID;
    }

    public void setOfferID(String offerID) {
        this.offerID = offerID;
    }

    public double getSpread() {
        return spread;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public int getBidDirection() {
        return bidDirection;
    }

    public void setBidDirection(int bidDirection) {
        this.bidDirection = bidDirection;
    }

    public int getAskDirection() {
        return askDirection;
    }

    public void setAskDirection(int askDirection) {
        this.askDirection = askDirection;
    }

    public double getPointSize() {
        return pointSize;
    }

    public void setPointSize(double pointSize) {
        this.pointSize = pointSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Offer offer = (Offer) o;

        // Compares offerID only, so bid, ask and other quote values never affect equality.
        return offerID.equals(offer.offerID);
    }

    @Override
    public int hashCode() {
        return offerID.hashCode();
    }

    /**
     * Returns the bid-ask distance measured in units of pointSize; see the worked example where
     * the row constructor calls it.
     */
    private static double calculateSpread(double bid, double ask, double pointSize) {
        return (ask - bid) / pointSize;
    }

    public int getFractionalPipSize() {
        return fractionalPipSize;
    }

    public void setFractionalPipSize(int fractionalPipSize) {
        this.fractionalPipSize = fractionalPipSize;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public String getSubscriptionStatus() {
        return mSubscriptionStatus;
    }

    public void setSubscriptionStatus(String mSubscriptionStatus) {
        this.mSubscriptionStatus = mSubscriptionStatus;
    }

    public String getTradingStatus() {
        return mTradingStatus;
    }

    public void setTradingStatus(String mTradingStatus) {
        this.mTradingStatus = mTradingStatus;
    }

    public O2GInstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(O2GInstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    public double getDivB() {
        return divB;
    }

    public void setDivB(double divB) {
        this.divB = divB;
    }

    public double getDivS() {
        return divS;
    }

    public void setDivS(double divS) {
        this.divS = divS;
    }

    public void setComm(double comm) {
        this.comm = comm;
    }

    public double getComm() {
        return comm;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getLocalOrder() {
        return localOrder;
    }

    public void setLocalOrder(int localOrder) {
        this.localOrder = localOrder;
    }

    public String getPriceStreamId() {
        return priceStreamId;
    }

    public void setPriceStreamId(String priceStreamId) {
        this.priceStreamId = priceStreamId;
    }

    public double getBidAdjustment() {
        return bidAdjustment;
    }

    public void setBidAdjustment(double bidAdjustment) {
        this.bidAdjustment = bidAdjustment;
    }

    public double getAskAdjustment() {
        return askAdjustment;
    }

    public void setAskAdjustment(double askAdjustment) {
        this.askAdjustment = askAdjustment;
    }
}
