/*
 * Holds one price alert as a plain bean that Android can pass between components as a Parcelable.
 * The Parcel constructor and writeToParcel move all thirteen fields in one fixed order, including
 * the transient symbol and digits, so a parceled alert keeps its device-side display data. The
 * transient keyword only keeps symbol and digits out of Java and Gson serialization. None of the
 * getters or setters check their values.
 */
package com.prilavan.model.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price alert of the push service. condition is one of ab, a, b, bt, at, abt; status 0 is on.
 * Symbol and digits are filled on the device from the offer, and are not sent.
 */
public class PriceAlert implements Parcelable {

    /**
     * Lets Android rebuild alerts from a Parcel; newArray only allocates an empty array of the
     * given size.
     */
    public static final Creator<PriceAlert> CREATOR = new Creator<PriceAlert>() {
        @Override
        public PriceAlert createFromParcel(Parcel in) {
            return new PriceAlert(in);
        }

        @Override
        public PriceAlert[] newArray(int size) {
            return new PriceAlert[size];
        }
    };

    /**
     * Has no setter, so within this class it is filled only when an alert is read from a parcel.
     */
    private String id;

    private int offerId;

    private double price;

    private String condition;

    private String buySell;

    private String account;

    private String message;

    private double markup;

    private String priceStreamId;

    private int status;

    private long timeStamp;

    /**
     * transient keeps the field out of Gson and Java serialization but not out of the parcel
     * written below.
     */
    transient
    private String symbol;

    transient
    private int digits;

    public PriceAlert() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so changing one order without the other shifts every later value.
     */
    protected PriceAlert(Parcel in) {
        id = in.readString();
        offerId = in.readInt();
        price = in.readDouble();
        condition = in.readString();
        buySell = in.readString();
        account = in.readString();
        message = in.readString();
        markup = in.readDouble();
        priceStreamId = in.readString();
        status = in.readInt();
        timeStamp = in.readLong();
        symbol = in.readString();
        digits = in.readInt();
    }

    public String getId() {
        return id;
    }

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getBuySell() {
        return buySell;
    }

    public void setBuySell(String buySell) {
        this.buySell = buySell;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMarkup(double markup) {
        this.markup = markup;
    }

    public void setPriceStreamId(String priceStreamId) {
        this.priceStreamId = priceStreamId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(offerId);
        dest.writeDouble(price);
        dest.writeString(condition);
        dest.writeString(buySell);
        dest.writeString(account);
        dest.writeString(message);
        dest.writeDouble(markup);
        dest.writeString(priceStreamId);
        dest.writeInt(status);
        dest.writeLong(timeStamp);
        // symbol and digits are written even though they are transient, so they survive being
        // passed to another screen.
        dest.writeString(symbol);
        dest.writeInt(digits);
    }
}
