/*
 * Holds the fields shared by the open-position, closed-position and order models, and moves them
 * through an Android Parcel in one fixed order. Subclass constructors set the protected fields
 * directly. The Parcel constructor and writeToParcel read and write the same twenty-six values in
 * matching sequence, so a subclass can call super and then append its own block. Equality and
 * hashing both rest on tradeID alone, so two instances of one class with the same tradeID but
 * different figures count as equal in sets and maps.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilavan.model.local.BaseEntity;

public abstract class BaseTrade extends BaseEntity implements Parcelable {

    protected String buySell;

    /**
     * Name of the instrument
     */
    protected String instrument;

    /**
     * Trade lot size multiplied by the number of lots
     */
    protected int amount;

    /**
     * Profit/Loss
     */
    protected double pl;

    /**
     * Date of the trade creation
     */
    protected long openDate;

    /**
     * Executed open rate
     */
    protected double openRate;

    /**
     * Date of the trade close
     */
    protected long closeDate;

    /**
     * Executed close rate
     */
    protected double closeRate;

    /**
     * System trade ID defined by a server
     */
    protected String tradeID;

    /**
     * System ID of the offer.
     */
    protected String offerID;

    /**
     * FXCM ID of the account where the order was placed.
     */
    protected String accountId;

    /**
     * Account name
     */
    protected String accountName;

    /**
     * Applied interest rollover or interest charge transfered to/from the account from/to this trade
     */
    protected double roll;

    /**
     * Calculated commission
     */
    protected double commission;

    /**
     * Stop rate
     */
    protected double stop;

    /**
     * Limit rate
     */
    protected double limit;

    /**
     * Gross profit/loss
     */
    protected double grossPl;

    /**
     * The Stop order ID, associated to this position.
     */
    protected String stopOrderId;
    /**
     * The Limit order ID, associated to this position.
     */
    protected String limitOrderId;

    /**
     * Trailing Step
     */
    protected double trailStep;

    /**
     * Trailing Rate
     */
    protected double trailRate;

    protected String orderID;

    protected double dividend;

    /**
     * Instrument digits
     */
    protected int digits;

    protected boolean isForex;

    protected double amountPoint;

    /**
     * Rebuilds a trade by reading values in exactly the order writeToParcel writes them. A Parcel
     * carries no field names, so moving, adding or dropping a read here without the matching write
     * shifts every later value into the wrong field. Subclasses that extend the layout must call
     * this first and then read their own block.
     */
    protected BaseTrade(Parcel in) {
        buySell = in.readString();
        instrument = in.readString();
        amount = in.readInt();
        pl = in.readDouble();
        openDate = in.readLong();
        openRate = in.readDouble();
        closeDate = in.readLong();
        closeRate = in.readDouble();
        tradeID = in.readString();
        offerID = in.readString();
        accountId = in.readString();
        accountName = in.readString();
        roll = in.readDouble();
        commission = in.readDouble();
        stop = in.readDouble();
        limit = in.readDouble();
        grossPl = in.readDouble();
        stopOrderId = in.readString();
        limitOrderId = in.readString();
        trailStep = in.readDouble();
        trailRate = in.readDouble();
        // orderID belongs to the base block, and OrderModel writes it a second time in its own
        // block after this one.
        orderID = in.readString();
        dividend = in.readDouble();
        digits = in.readInt();
        // The flag travels as an int, so any value other than 1, including 0, reads back as false.
        isForex = in.readInt() == 1;
        amountPoint = in.readDouble();
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) for subclass constructors to fill
     * in.
     */
    public BaseTrade() {
    }

    /**
     * Writes the base block in the order the Parcel constructor reads it; an overriding subclass
     * calls this first so its own fields follow the twenty-six base values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buySell);
        dest.writeString(instrument);
        dest.writeInt(amount);
        dest.writeDouble(pl);
        dest.writeLong(openDate);
        dest.writeDouble(openRate);
        dest.writeLong(closeDate);
        dest.writeDouble(closeRate);
        dest.writeString(tradeID);
        dest.writeString(offerID);
        dest.writeString(accountId);
        dest.writeString(accountName);
        dest.writeDouble(roll);
        dest.writeDouble(commission);
        dest.writeDouble(stop);
        dest.writeDouble(limit);
        dest.writeDouble(grossPl);
        dest.writeString(stopOrderId);
        dest.writeString(limitOrderId);
        dest.writeDouble(trailStep);
        dest.writeDouble(trailRate);
        dest.writeString(orderID);
        dest.writeDouble(dividend);
        dest.writeInt(digits);
        // Encodes the boolean as 1 or 0 to match the int comparison in the Parcel constructor.
        dest.writeInt(isForex ? 1 : 0);
        dest.writeDouble(amountPoint);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBuySell() {
        return buySell;
    }

    public void setBuySell(String buySell) {
        this.buySell = buySell;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getPl() {
        return pl;
    }

    public void setPl(double pl) {
        this.pl = pl;
    }

    public double getOpenRate() {
        return openRate;
    }

    public void setOpenRate(double openRate) {
        this.openRate = openRate;
    }

    public double getCloseRate() {
        return closeRate;
    }

    public void setCloseRate(double closeRate) {
        this.closeRate = closeRate;
    }

    public String getTradeID() {
        return tradeID;
    }

    public void setTradeID(String tradeID) {
        this.tradeID = tradeID;
    }

    public long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }

    public String getOfferID() {
        return offerID;
    }

    public void setOfferID(String offerID) {
        this.offerID = offerID;
    }

    public double getStop() {
        return stop;
    }

    public void setStop(double stop) {
        this.stop = stop;
    }

    public double getLimit() {
        return limit;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public double getRoll() {
        return roll;
    }

    public void setRoll(double roll) {
        this.roll = roll;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getGrossPl() {
        return grossPl;
    }

    public void setGrossPl(double grossPl) {
        this.grossPl = grossPl;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getStopOrderId() {
        return stopOrderId;
    }

    public void setStopOrderId(String stopOrderId) {
        this.stopOrderId = stopOrderId;
    }

    public String getLimitOrderId() {
        return limitOrderId;
    }

    public void setLimitOrderId(String limitOrderId) {
        this.limitOrderId = limitOrderId;
    }

    public double getTrailStep() {
        return trailStep;
    }

    public void setTrailStep(double trailStep) {
        this.trailStep = trailStep;
    }

    public double getTrailRate() {
        return trailRate;
    }

    public void setTrailRate(double trailRate) {
        this.trailRate = trailRate;
    }

    public String getOrderID() {
        return orderID;
    }

    public double getDividend() {
        return dividend;
    }

    public void setDividend(double dividend) {
        this.dividend = dividend;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * Two trades are equal when their runtime classes match exactly and their tradeIDs are equal;
     * every other field is ignored. An open and a closed position with the same tradeID are
     * therefore still unequal. tradeID must be non-null on the receiver, since it is dereferenced
     * directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseTrade baseTrade = (BaseTrade) o;

        return tradeID.equals(baseTrade.tradeID);

    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public boolean isForex() {
        return isForex;
    }

    public void setIsForex(boolean forex) {
        isForex = forex;
    }

    public double getAmountPoint() {
        return amountPoint;
    }

    public void setAmountPoint(final double amountPoint) {
        this.amountPoint = amountPoint;
    }

    /**
     * Hashes on tradeID alone to stay consistent with equals, and likewise needs a non-null
     * tradeID.
     */
    @Override
    public int hashCode() {
        return tradeID.hashCode();
    }
}
