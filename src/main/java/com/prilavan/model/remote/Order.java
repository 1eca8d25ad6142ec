/*
 * Holds one pending order as a Parcelable model. The row constructor copies an O2GOrderTableRow
 * into this object and into the inherited BaseTrade fields. The Parcel constructor and
 * writeToParcel carry the same data between Android components. Status and expire times become
 * epoch milliseconds, and the rate band is reduced to one width. Enum fields travel through the
 * Parcel as strings and are restored with valueOf. Two orders are equal when their order IDs
 * match, which lets lists find and replace an order by ID.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotra.O2GContingencyType;
import com.velvotra.O2GOrderTableRow;
import com.velvotra.O2GRateType;

public class Order extends BaseTrade implements Parcelable {

    /**
     * Lets Android rebuild an Order from a Parcel through the protected Parcel constructor;
     * newArray only allocates, leaving every slot null.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
    private String status;
    private String timeInForce;
    private String accountName;
    private String type;
    private O2GContingencyType contingencyType;
    private String contingentOrderID;
    /**
     * Trailing settings of the order itself, kept apart from the inherited trailRate and
     * trailStep, which the row constructor fills from the stop's trailing values.
     */
    private double orderTrailRate;
    private int orderTrailStep;
    private O2GRateType typeStop;
    private O2GRateType typeLimit;
    /**
     * Epoch milliseconds taken from the row's expire Calendar.
     */
    private long expireDate;
    /**
     * Width of the allowed rate band, never negative; the row constructor derives it.
     */
    private double range;

    public Order() {
    }

    /**
     * The row's getStatusTime and getExpireDate results are dereferenced, so the row must supply
     * both.
     */
    public Order(O2GOrderTableRow o2GOrderTableRow) {
        this.buySell = o2GOrderTableRow.getBuySell();
        this.amount = o2GOrderTableRow.getAmount();
        this.openRate = o2GOrderTableRow.getRate();
        this.orderID = o2GOrderTableRow.getOrderID();
        this.openDate = o2GOrderTableRow.getStatusTime().getTimeInMillis();
        this.status = o2GOrderTableRow.getStatus();
        this.timeInForce = o2GOrderTableRow.getTimeInForce();
        this.tradeID = o2GOrderTableRow.getTradeID();
        this.offerID = o2GOrderTableRow.getOfferID();
        this.accountName = o2GOrderTableRow.getAccountName();
        this.type = o2GOrderTableRow.getType();
        this.stop = o2GOrderTableRow.getStop();
        this.limit = o2GOrderTableRow.getLimit();
        this.accountId = o2GOrderTableRow.getAccountID();
        this.stopOrderId = o2GOrderTableRow.getStopOrderID();
        this.limitOrderId = o2GOrderTableRow.getLimitOrderID();
        this.trailStep = o2GOrderTableRow.getStopTrailStep();
        this.trailRate = o2GOrderTableRow.getStopTrailRate();
        this.contingencyType = o2GOrderTableRow.getContingencyType();
        this.contingentOrderID = o2GOrderTableRow.getContingentOrderID();
        this.orderTrailRate = o2GOrderTableRow.getTrailRate();
        this.orderTrailStep = o2GOrderTableRow.getTrailStep();
        this.typeStop = o2GOrderTableRow.getTypeStop();
        this.typeLimit = o2GOrderTableRow.getTypeLimit();
        this.expireDate = o2GOrderTableRow.getExpireDate().getTimeInMillis();
        // Math.abs makes the width independent of which bound is larger: a max of 1.1050 and a min
        // of 1.1030 give 0.0020, and so do the same bounds swapped.
        this.range = Math.abs(o2GOrderTableRow.getRateMax() - o2GOrderTableRow.getRateMin());
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, starting with the BaseTrade
     * part via super; changing one read without the matching write shifts every later value.
     */
    protected Order(Parcel in) {
        super(in);
        orderID = in.readString();
        status = in.readString();
        timeInForce = in.readString();
        accountName = in.readString();
        type = in.readString();
        // valueOf needs the written string to name an enum constant exactly, otherwise it throws
        // IllegalArgumentException.
        contingencyType = O2GContingencyType.valueOf(in.readString());
        contingentOrderID = in.readString();
        orderTrailRate = in.readDouble();
        orderTrailStep = in.readInt();
        typeStop = O2GRateType.valueOf(in.readString());
        typeLimit = O2GRateType.valueOf(in.readString());
        expireDate = in.readLong();
        this.range = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(orderID);
        dest.writeString(status);
        dest.writeString(timeInForce);
        dest.writeString(accountName);
        dest.writeString(type);
        dest.writeString(contingencyType.toString());
        dest.writeString(contingentOrderID);
        dest.writeDouble(orderTrailRate);
        dest.writeInt(orderTrailStep);
        dest.writeString(typeStop.toString());
        dest.writeString(typeLimit.toString());
        dest.writeLong(expireDate);
        dest.writeDouble(range);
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

    public O2GContingencyType getContingencyType() {
        return contingencyType;
    }

    public void setContingencyType(O2GContingencyType contingencyType) {
        this.contingencyType = contingencyType;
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

    public O2GRateType getTypeStop() {
        return typeStop;
    }

    public void setTypeStop(O2GRateType typeStop) {
        this.typeStop = typeStop;
    }

    public O2GRateType getTypeLimit() {
        return typeLimit;
    }

    public void setTypeLimit(O2GRateType typeLimit) {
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

    /**
     * Equality rests on orderID alone, so two snapshots of the same order with different status or
     * rates compare equal; this instance's orderID must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Order other = (Order) obj;
        return this.orderID.equals(other.orderID);
    }

    /**
     * Hashes the same orderID that equals compares, returning 0 for a null ID, so equal orders
     * share a hash code.
     */
    @Override
    public int hashCode() {
        return orderID == null ? 0 : orderID.hashCode();
    }

}
