/*
 * A live quote for one offer: bid and ask with their last movement directions, the high, low and
 * spread, a timestamp, and trading parameters such as pip cost, point size, digits, statuses,
 * dividends and price adjustments. It is built from explicit values, from an XMLRate, or from a
 * Parcel. update merges a newer snapshot into an existing instance, computing the bid and ask
 * directions by comparing incoming prices with the stored ones before overwriting them.
 * writeToParcel and the Parcel constructor share one field order. Equality needs a non-null offer
 * id on both sides.
 */
package com.prilavan.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilavan.model.local.BaseEntity;
import com.prilavan.model.remote.XMLRate;
import com.prilavan.util.DateTimeUtil;

import java.util.Objects;

public class OfferEntity extends BaseEntity implements Parcelable {

    /**
     * Android rebuilds OfferEntity instances through this creator, which delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<OfferEntity> CREATOR = new Parcelable.Creator<OfferEntity>() {
        @Override
        public OfferEntity createFromParcel(final Parcel source) {
            return new OfferEntity(source);
        }

        @Override
        public OfferEntity[] newArray(final int size) {
            return new OfferEntity[size];
        }
    };
    private String symbol;

    private double bid;

    /**
     * Holds -1, 0 or 1 after update: down, unchanged (or first price), or up. The XMLRate
     * constructor instead copies the rate's own direction value.
     */
    private int bidDirection;

    private double ask;

    private int askDirection;

    private long time;

    private double low;

    private double high;

    private double spread;

    private String offerId;

    private double pipCost;

    private double pointSize;

    private int digits;

    private String subscriptionStatus;

    private String tradingStatus;

    private String instrumentType;

    private double divB;

    private double divS;

    private int volume;

    private int sortOrder;

    /**
     * No constructor sets this field except the Parcel one, and update does not copy it. A value
     * set through setLocalOrder therefore survives later updates.
     */
    private int localOrder;

    private String priceStreamId;

    private double bidAdjustment;

    private double askAdjustment;

    private double rollBuy;

    private double rollSell;

    private int baseUnitSize;

    private double fractionalPipSize;

    /**
     * The parameter order differs from the field order: fractionalPipSize sits between pointSize
     * and digits. Callers must pass it in that position. The spread is stored as given rather than
     * computed, and both directions and localOrder stay 0.
     */
    public OfferEntity(final String symbol, final double bid, final double ask, final long time, final double spread, final double low, final double high, final String offerId, final double pipCost,
                       final double pointSize, double fractionalPipSize, final int digits, final String subscriptionStatus, final String tradingStatus, final String instrumentType, final double divB, final double divS,
                       final int volume, final int sortOrder, final String priceStreamId, final double bidAdjustment, final double askAdjustment, final double rollBuy, final double rollSell,
                       final int baseUnitSize) {

        this.symbol = symbol;
        this.bid = bid;
        this.ask = ask;
        this.time = time;
        this.spread = spread;
        this.low = low;
        this.high = high;
        this.offerId = offerId;
        this.pipCost = pipCost;
        this.pointSize = pointSize;
        this.fractionalPipSize = fractionalPipSize;
        this.digits = digits;
        this.subscriptionStatus = subscriptionStatus;
        this.tradingStatus = tradingStatus;
        this.instrumentType = instrumentType;
        this.divB = divB;
        this.divS = divS;
        this.volume = volume;
        this.sortOrder = sortOrder;
        this.priceStreamId = priceStreamId;
        this.bidAdjustment = bidAdjustment;
        this.askAdjustment = askAdjustment;
        this.rollBuy = rollBuy;
        this.rollSell = rollSell;
        this.baseUnitSize = baseUnitSize;

    }

    public OfferEntity() {
    }


    /**
     * Copies only the symbol, prices, direction and time. offerId, pointSize, instrumentType and
     * the other trading fields stay at null or zero. While offerId is null, equals returns false
     * against any other instance.
     */
    public OfferEntity(XMLRate rate) {
        this.symbol = rate.getSymbol();
        this.bid = rate.getBid();
        this.ask = rate.getAsk();
        this.high = rate.getHigh();
        this.low = rate.getLow();
        // The rate carries a single direction, so the same value is given to both bid and ask.
        this.askDirection = this.bidDirection = rate.getDirection();

        // The pattern holds only hours, minutes and seconds. getTime turns the parsed Date into
        // milliseconds for the time field.
        this.time = DateTimeUtil.parseDate(rate.getLastDateUpdated(), "HH:mm:ss").getTime();

    }

    /**
     * Must mirror writeToParcel field for field. localOrder in particular is read between
     * sortOrder and priceStreamId, and a mismatch would shift every later value.
     */
    protected OfferEntity(final Parcel in) {
        this.symbol = in.readString();
        this.bid = in.readDouble();
        this.bidDirection = in.readInt();
        this.ask = in.readDouble();
        this.askDirection = in.readInt();
        this.time = in.readLong();
        this.low = in.readDouble();
        this.high = in.readDouble();
        this.spread = in.readDouble();
        this.offerId = in.readString();
        this.pipCost = in.readDouble();
        this.pointSize = in.readDouble();
        this.fractionalPipSize = in.readDouble();
        this.digits = in.readInt();
        this.subscriptionStatus = in.readString();
        this.tradingStatus = in.readString();
        this.instrumentType = in.readString();
        this.divB = in.readDouble();
        this.divS = in.readDouble();
        this.volume = in.readInt();
        this.sortOrder = in.readInt();
        this.localOrder = in.readInt();
        this.priceStreamId = in.readString();
        this.bidAdjustment = in.readDouble();
        this.askAdjustment = in.readDouble();
        this.rollBuy = in.readDouble();
        this.rollSell = in.readDouble();
        this.baseUnitSize = in.readInt();
    }

    /**
     * Expresses the bid-ask gap in points. For example, bid 1.1000, ask 1.1002 and point size
     * 0.0001 give (0.0002) / 0.0001 = 2. A pointSize of zero gives an infinite or NaN result under
     * double arithmetic.
     */
    private static double calculateSpread(double dBid, double dAsk, double dPointSize) {
        double dSpread = (dAsk - dBid) / dPointSize;

        return dSpread;
    }

    /**
     * Merges a newer snapshot of the same offer into this instance. The directions are derived
     * first and then every field except localOrder is overwritten.
     */
    public void update(OfferEntity offerEntity) {
        this.symbol = offerEntity.symbol;

        // A stored bid of 0 means no earlier price, so the direction is 0. The same is true for an
        // unchanged bid. Otherwise the sign of the move is used: stored 1.1000 and incoming 1.1005
        // give 1, while incoming 1.0995 gives -1.
        if (this.bid == 0 || offerEntity.bid == this.bid) {
            this.bidDirection = 0;
        } else {
            this.bidDirection = offerEntity.bid > this.bid ? 1 : -1;
        }

        // Applies the same rule to the ask, independently of the bid, so the two directions can
        // differ on one update.
        if (this.ask == 0 || offerEntity.ask == this.ask) {
            this.askDirection = 0;
        } else {
            this.askDirection = offerEntity.ask > this.ask ? 1 : -1;
        }

        // The prices are overwritten only after both comparisons above, because those comparisons
        // read the old values. Moving these assignments earlier would always yield direction 0.
        this.bid = offerEntity.bid;
        this.ask = offerEntity.ask;
        this.time = offerEntity.time;
        this.spread = offerEntity.spread;
        this.low = offerEntity.low;
        this.high = offerEntity.high;
        // offerId is taken from the incoming entity too, so merging a snapshot of another offer
        // changes this instance's identity for equals and hashCode.
        this.offerId = offerEntity.offerId;
        this.pipCost = offerEntity.pipCost;
        this.pointSize = offerEntity.pointSize;
        this.fractionalPipSize = offerEntity.fractionalPipSize;
        this.digits = offerEntity.digits;
        this.subscriptionStatus = offerEntity.subscriptionStatus;
        this.tradingStatus = offerEntity.tradingStatus;
        this.instrumentType = offerEntity.instrumentType;
        this.divB = offerEntity.divB;
        this.divS = offerEntity.divS;
        this.volume = offerEntity.volume;
        this.sortOrder = offerEntity.sortOrder;
        this.priceStreamId = offerEntity.priceStreamId;
        this.bidAdjustment = offerEntity.bidAdjustment;
        this.askAdjustment = offerEntity.askAdjustment;
        this.rollBuy = offerEntity.rollBuy;
        this.rollSell = offerEntity.rollSell;
        this.baseUnitSize = offerEntity.baseUnitSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.symbol);
        dest.writeDouble(this.bid);
        dest.writeInt(this.bidDirection);
        dest.writeDouble(this.ask);
        dest.writeInt(this.askDirection);
        dest.writeLong(this.time);
        dest.writeDouble(this.low);
        dest.writeDouble(this.high);
        dest.writeDouble(this.spread);
        dest.writeString(this.offerId);
        dest.writeDouble(this.pipCost);
        dest.writeDouble(this.pointSize);
        dest.writeDouble(this.fractionalPipSize);
        dest.writeInt(this.digits);
        dest.writeString(this.subscriptionStatus);
        dest.writeString(this.tradingStatus);
        dest.writeString(this.instrumentType);
        dest.writeDouble(this.divB);
        dest.writeDouble(this.divS);
        dest.writeInt(this.volume);
        dest.writeInt(this.sortOrder);
        // localOrder travels through the parcel even though update leaves it alone, so a locally
        // chosen order survives moves between components.
        dest.writeInt(this.localOrder);
        dest.writeString(this.priceStreamId);
        dest.writeDouble(this.bidAdjustment);
        dest.writeDouble(this.askAdjustment);
        dest.writeDouble(this.rollBuy);
        dest.writeDouble(this.rollSell);
        dest.writeInt(this.baseUnitSize);
    }

    public String getSymbol() {
        return this.symbol;
    }

    public void setSymbol(final String symbol) {
        this.symbol = symbol;
    }

    public double getBid() {
        return this.bid;
    }

    public void setBid(final double bid) {
        this.bid = bid;
    }

    public double getAsk() {
        return this.ask;
    }

    public void setAsk(final double ask) {
        this.ask = ask;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(final long time) {
        this.time = time;
    }

    public double getPipCost() {
        return this.pipCost;
    }

    public void setPipCost(final double pipCost) {
        this.pipCost = pipCost;
    }

    public double getLow() {
        return this.low;
    }

    public void setLow(final double low) {
        this.low = low;
    }

    public double getHigh() {
        return this.high;
    }

    public void setHigh(final double high) {
        this.high = high;
    }

    public String getOfferId() {
        return this.offerId;
    }

    public void setOfferId(final String offerId) {
        this.offerId = offerId;
    }

    public double getSpread() {
        return this.spread;
    }

    public void setSpread(final double spread) {
        this.spread = spread;
    }

    public int getBidDirection() {
        return this.bidDirection;
    }

    public void setBidDirection(final int bidDirection) {
        this.bidDirection = bidDirection;
    }

    public int getAskDirection() {
        return this.askDirection;
    }

    public void setAskDirection(final int askDirection) {
        this.askDirection = askDirection;
    }

    public double getPointSize() {
        return this.pointSize;
    }

    public void setPointSize(final double pointSize) {
        this.pointSize = pointSize;
    }

    public double getFractionalPipSize() {
        return this.fractionalPipSize;
    }

    public void setFractionalPipSize(final double fractionalPipSize) {
        this.fractionalPipSize = fractionalPipSize;
    }

    public int getDigits() {
        return this.digits;
    }

    public void setDigits(final int digits) {
        this.digits = digits;
    }

    public String getSubscriptionStatus() {
        return this.subscriptionStatus;
    }

    public void setSubscriptionStatus(final String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public String getTradingStatus() {
        return this.tradingStatus;
    }

    public void setTradingStatus(final String tradingStatus) {
        this.tradingStatus = tradingStatus;
    }

    /**
     * Uses the string form of the type code, where "1" stands for forex as in InstrumentEntity. It
     * requires instrumentType to be set; the XMLRate and no-arg constructors leave it null.
     */
    public boolean isForexInstrument() {
        return this.instrumentType.equals("1");
    }

    public String getInstrumentType() {
        return this.instrumentType;
    }

    public void setInstrumentType(final String instrumentType) {
        this.instrumentType = instrumentType;
    }

    public double getDivB() {
        return this.divB;
    }

    public void setDivB(final double divB) {
        this.divB = divB;
    }

    public double getDivS() {
        return this.divS;
    }

    public void setDivS(final double divS) {
        this.divS = divS;
    }

    public int getVolume() {
        return this.volume;
    }

    public void setVolume(final int volume) {
        this.volume = volume;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getLocalOrder() {
        return this.localOrder;
    }

    public void setLocalOrder(final int localOrder) {
        this.localOrder = localOrder;
    }

    public String getPriceStreamId() {
        return this.priceStreamId;
    }

    public void setPriceStreamId(final String priceStreamId) {
        this.priceStreamId = priceStreamId;
    }

    public double getBidAdjustment() {
        return this.bidAdjustment;
    }

    public void setBidAdjustment(final double bidAdjustment) {
        this.bidAdjustment = bidAdjustment;
    }

    public double getAskAdjustment() {
        return this.askAdjustment;
    }

    public void setAskAdjustment(final double askAdjustment) {
        this.askAdjustment = askAdjustment;
    }

    public double getRollBuy() {
        return this.rollBuy;
    }

    public void setRollBuy(final double rollBuy) {
        this.rollBuy = rollBuy;
    }

    public double getRollSell() {
        return this.rollSell;
    }

    public void setRollSell(final double rollSell) {
        this.rollSell = rollSell;
    }

    public int getBaseUnitSize() {
        return this.baseUnitSize;
    }

    public void setBaseUnitSize(final int baseUnitSize) {
        this.baseUnitSize = baseUnitSize;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final OfferEntity entity = (OfferEntity) o;

        // Two distinct instances are equal only when both offer ids are non-null and match. If
        // either id is null the result is false, even when every other field is the same.
        if (this.offerId != null && entity.offerId != null) {
            return this.offerId.equals(entity.offerId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the offerId alone, matching equals. Every instance with a null offerId gets the
        // same hash.
        return Objects.hash(this.offerId);
    }

}
