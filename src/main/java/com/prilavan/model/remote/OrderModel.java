/*
 * Describes a pending order. It adds status, time-in-force, type, a contingency link, order
 * trailing settings, stop and limit rate types, expiry and pricing figures to the shared trade
 * fields. Parcelling writes the base block first and then an order block, and the Parcel
 * constructor reads both back in the same sequence. Unlike the position classes, identity here
 * rests on orderID rather than tradeID. The class keeps its own accountName, which hides the
 * inherited field.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilavan.model.builder.RateType;

import java.util.Objects;

/**
 * Models an order.
 */
public class OrderModel extends BaseTrade implements Parcelable {
    private String status;

    private String timeInForce;

    /**
     * Hides BaseTrade's accountName. The overridden getter and setter use this field, while the
     * base parcel block still writes the inherited one, so the two values travel separately.
     */
    private String accountName;

    private String type;

    /**
     * Non-zero for OCO orders
     */
    private int contingencyType;

    private String contingentOrderID;

    private double orderTrailRate;

    private int orderTrailStep;

    /**
     * Both rate types cross the Parcel by name, so they must be non-null whenever the order is
     * parcelled.
     */
    private RateType typeStop;
    private RateType typeLimit;

    private long expireDate;

    private double range;

    private double pointSize;

    private double pipCost;

    private double pegOffset;

    /**
     * Reads the base block via super, then the order block in the order writeToParcel appends it.
     * orderID, digits, instrument, isForex and amountPoint appear in both blocks, so the second
     * read replaces the base value with the copy written after it.
     */
    protected OrderModel(Parcel in) {
        super(in);
        orderID = in.readString();
        status = in.readString();
        timeInForce = in.readString();
        accountName = in.readString();
        type = in.readString();
        contingencyType = in.readInt();
        contingentOrderID = in.readString();
        orderTrailRate = in.readDouble();
        orderTrailStep = in.readInt();
        // valueOf needs the exact constant name, so this relies on RateType's toString returning
        // that name when written below; any other string makes valueOf throw
        // IllegalArgumentException.
        typeStop = RateType.valueOf(in.readString());
        typeLimit = RateType.valueOf(in.readString());
        expireDate = in.readLong();
        range = in.readDouble();
        digits = in.readInt();
        instrument = in.readString();
        pointSize = in.readDouble();
        isForex = in.readInt() == 1;
        pipCost = in.readDouble();
        amountPoint = in.readDouble();
        pegOffset = in.readDouble();
    }

    public OrderModel() {
    }

    /**
     * Sets only orderID, which is all that equals and hashCode compare.
     */
    public OrderModel(final String orderId) {
        this.orderID = orderId;
    }

    public OrderModel(final String buySell, final int amount, final double openRate, final String orderID, final long openDate, final String status, final String timeInForce, final String tradeID, final String offerID, final String accountName, final String type, final double stop, final double limit, final String accountId, final String stopOrderId, final String limitOrderId, final double trailStep, final double trailRate, final int contingencyType, final String contingentOrderID, final double orderTrailRate, final int orderTrailStep, final RateType typeStop, final RateType typeLimit, final long expireDate, final double range, final int digits, final String instrument, final double pointSize, final boolean isForex, final double pipCost,
                      final double amountPoint, final double pegOffset) {
        this.buySell = buySell;
        this.amount = amount;
        this.openRate = openRate;
        this.orderID = orderID;
        this.openDate = openDate;
        this.status = status;
        this.timeInForce = timeInForce;
        this.tradeID = tradeID;
        this.offerID = offerID;
        this.accountName = accountName;
        this.type = type;
        this.stop = stop;
        this.limit = limit;
        this.accountId = accountId;
        this.stopOrderId = stopOrderId;
        this.limitOrderId = limitOrderId;
        this.trailStep = trailStep;
        this.trailRate = trailRate;
        this.contingencyType = contingencyType;
        this.contingentOrderID = contingentOrderID;
        this.orderTrailRate = orderTrailRate;
        this.orderTrailStep = orderTrailStep;
        this.typeStop = typeStop;
        this.typeLimit = typeLimit;
        this.expireDate = expireDate;
        this.range = range;
        this.digits = digits;
        this.instrument = instrument;
        this.pointSize = pointSize;
        this.isForex = isForex;
        this.pipCost = pipCost;
        this.amountPoint = amountPoint;
        this.pegOffset = pegOffset;
    }

    /**
     * Appends the order block after the base block. Each write here has a matching read at the
     * same position in the Parcel constructor, so the two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(orderID);
        dest.writeString(status);
        dest.writeString(timeInForce);
        dest.writeString(accountName);
        dest.writeString(type);
        dest.writeInt(contingencyType);
        dest.writeString(contingentOrderID);
        dest.writeDouble(orderTrailRate);
        dest.writeInt(orderTrailStep);
        // Written by name so the reader can map the string back with RateType.valueOf.
        dest.writeString(typeStop.toString());
        dest.writeString(typeLimit.toString());
        dest.writeLong(expireDate);
        dest.writeDouble(range);
        dest.writeInt(digits);
        dest.writeString(instrument);
        dest.writeDouble(pointSize);
        dest.writeInt(isForex ? 1 : 0);
        dest.writeDouble(pipCost);
        dest.writeDouble(amountPoint);
        dest.writeDouble(pegOffset);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getOrderID() {
        return orderID;
    }

    @Override
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeInForce() {
        return timeInForce;
    }

    public void setTimeInForce(String timeInForce) {
        this.timeInForce = timeInForce;
    }

    @Override
    public String getAccountName() {
        return accountName;
    }

    @Override
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Treats any non-zero contingencyType as OCO: 0 gives false, while 1 or any other value gives
     * true.
     */
    public boolean isOCO() {
        return contingencyType != 0;
    }

    public String getContingentOrderID() {
        return contingentOrderID;
    }

    public void setContingentOrderID(String contingentOrderID) {
        this.contingentOrderID = contingentOrderID;
    }

    public double getOrderTrailRate() {
        return orderTrailRate;
    }

    public void setOrderTrailRate(double orderTrailRate) {
        this.orderTrailRate = orderTrailRate;
    }

    public int getOrderTrailStep() {
        return orderTrailStep;
    }

    public void setOrderTrailStep(int orderTrailStep) {
        this.orderTrailStep = orderTrailStep;
    }

    /**
     * True when the stop's rate type is non-pegged.
     */
    public boolean isTypeStopRateNonPegged() {
        return typeStop == RateType.RATE_NON_PEGGED;
    }

    public RateType getTypeStop() {
        return typeStop;
    }

    public void setTypeStop(RateType typeStop) {
        this.typeStop = typeStop;
    }

    public RateType getTypeLimit() {
        return typeLimit;
    }

    public void setTypeLimit(RateType typeLimit) {
        this.typeLimit = typeLimit;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public double getRange() {
        return range;
    }

    public double getPointSize() {
        return pointSize;
    }

    public void setPointSize(double pointSize) {
        this.pointSize = pointSize;
    }

    public double getPipCost() {
        return pipCost;
    }

    public double getPegOffset() {
        return pegOffset;
    }

    public void setPegOffset(final double pegOffset) {
        this.pegOffset = pegOffset;
    }

    /**
     * Equal when the runtime classes match exactly and the orderIDs match; tradeID and every other
     * field are ignored, which replaces BaseTrade's tradeID rule. orderID must be non-null on the
     * receiver.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderModel that = (OrderModel) o;
        return orderID.equals(that.orderID);
    }

    /**
     * Uses only orderID, matching equals.
     */
    @Override
    public int hashCode() {
        // Objects.hash wraps orderID in a one-element array, so the result is 31 plus orderID's
        // hash, or exactly 31 when orderID is null.
        return Objects.hash(orderID);
    }

    /**
     * Android finds this field by name. Because the Parcel constructor is protected, this Creator
     * is how code outside the package rebuilds orders from a Parcel.
     */
    public static final Parcelable.Creator<OrderModel> CREATOR = new Parcelable.Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };

}
