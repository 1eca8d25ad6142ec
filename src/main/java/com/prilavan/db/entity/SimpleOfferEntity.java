/*
 * A Room entity for offers_table whose offerId, the primary key, has no setter and is set only
 * through the constructors. A row starts from an Instrument, which fills the fields that do not
 * change. Each incoming Offer is then folded in by update, which also works out the bid and ask
 * directions against the previous quote and the spread in points. equals and hashCode use only the
 * offer id.
 */
package com.prilavan.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;

import java.util.Objects;

/**
 * One row of the offers list: the instrument's quote as last seen, stored in offers_table so the
 * list shows at once on the next start. Equality is by offer id.
 */
@Entity(tableName = "offers_table")
public class SimpleOfferEntity {

    private double bid;

    private double ask;

    private double high;

    private double low;

    private double pipCost;

    private long time;

    private double spread;

    private int askDirection;

    private int bidDirection;

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "offer_id")
    private String offerId;

    private String symbol;

    private double pointSize;

    private int digits;

    private int sortOrder;

    /**
     * Neither constructor nor update sets this field, so it stays 0 until setLocalOrder is called.
     */
    private int localOrder;

    /**
     * All other fields stay at 0 or null, so pointSize is 0 until it is set.
     */
    public SimpleOfferEntity(String offerId) {
        this.offerId = offerId;
    }

    /**
     * Takes id, symbol, point size, digits and sort order from the instrument; the quote follows
     * with update.
     */
    public SimpleOfferEntity(Instrument instrument) {
        this(instrument.getOfferId());
        this.symbol = instrument.getSymbol();
        this.pointSize = instrument.getPointSize();
        this.digits = instrument.getDigits();
        this.sortOrder = instrument.getSortOrder();
    }

    /**
     * Takes the offer's quote. A direction is 1 when the price rose, -1 when it fell, 0 when it
     * stayed or there was no earlier price. The spread is in points.
     */
    public void update(Offer offer) {
        // The new bid is compared with the stored bid before that bid is overwritten, so this line
        // must stay above the assignment. For example, a stored 1.1000 with a new 1.1002 gives 1,
        // a new 1.0998 gives -1, and a stored 0 on the first update gives 0.
        bidDirection = bid == 0 || offer.getBid() == bid ? 0 : (offer.getBid() > bid ? 1 : -1);
        askDirection = ask == 0 || offer.getAsk() == ask ? 0 : (offer.getAsk() > ask ? 1 : -1);
        bid = offer.getBid();
        ask = offer.getAsk();
        high = offer.getHigh();
        low = offer.getLow();
        pipCost = offer.getPipCost();
        // The offer's time must not be null; it is stored as epoch milliseconds from Date.getTime.
        time = offer.getTime().getTime();
        // Uses the new ask and bid just assigned. For example, ask 1.10020 and bid 1.10000 with
        // point size 0.0001 give 2.0, while a point size of 0 gives infinity or NaN.
        spread = (ask - bid) / pointSize;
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

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getPipCost() {
        return pipCost;
    }

    public void setPipCost(double pipCost) {
        this.pipCost = pipCost;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getSpread() {
        return spread;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public int getAskDirection() {
        return askDirection;
    }

    public void setAskDirection(int askDirection) {
        this.askDirection = askDirection;
    }

    public int getBidDirection() {
        return bidDirection;
    }

    public void setBidDirection(int bidDirection) {
        this.bidDirection = bidDirection;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getPointSize() {
        return pointSize;
    }

    public void setPointSize(double pointSize) {
        this.pointSize = pointSize;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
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

    @Override
    public boolean equals(Object o) {
        // Only offerId counts, so two entities of one offer with different prices are equal, which
        // matches hashCode.
        return o instanceof SimpleOfferEntity && Objects.equals(offerId, ((SimpleOfferEntity) o).offerId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(offerId);
    }
}
