/*
 * Holds a light copy of an instrument's identity fields (offer id, symbol, sort order, price
 * stream id, subscription status), plus an attached SSCFDSymbol and a category name, and carries
 * it between Android components as a Parcelable. Both data constructors copy the same five fields
 * from an InstrumentDescriptor or an Instrument. They leave the symbol object and the category
 * name null until their setters run. writeToParcel and the Parcel constructor move all seven
 * fields in one shared order, and CREATOR links the two. Equality and hashing use the offer id
 * alone.
 */
package com.prilavan.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.prilavan.model.local.SSCFDSymbol;

import java.util.Objects;

public class InstrumentDescriptorEntity implements Parcelable {

    /**
     * Android calls this through the Parcelable machinery to rebuild entities, and it delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<InstrumentDescriptorEntity> CREATOR = new Parcelable.Creator<InstrumentDescriptorEntity>() {

        @Override
        public InstrumentDescriptorEntity createFromParcel(final Parcel source) {
            return new InstrumentDescriptorEntity(source);
        }

        @Override
        public InstrumentDescriptorEntity[] newArray(final int size) {
            return new InstrumentDescriptorEntity[size];
        }

    };
    private String offerId;

    private String symbol;

    private int sortOrder;

    private String priceStreamId;

    private String subscriptionStatus;

    private SSCFDSymbol mSSCFDSymbol;

    private String mCategoryName;

    /**
     * Copies only the five shared fields, so mSSCFDSymbol and mCategoryName stay null until
     * setSSCFDSymbol and setCategoryName are called.
     */
    public InstrumentDescriptorEntity(final InstrumentDescriptor instrument) {
        this.offerId = instrument.getOfferId();
        this.symbol = instrument.getSymbol();
        this.sortOrder = instrument.getSortOrder();
        this.priceStreamId = instrument.getPriceStreamId();
        this.subscriptionStatus = instrument.getSubscriptionStatus();
    }

    public InstrumentDescriptorEntity(final Instrument instrument) {
        this.offerId = instrument.getOfferId();
        this.symbol = instrument.getSymbol();
        this.sortOrder = instrument.getSortOrder();
        this.priceStreamId = instrument.getPriceStreamId();
        this.subscriptionStatus = instrument.getSubscriptionStatus();
    }

    /**
     * Leaves every field at its Java default (null strings, sortOrder 0) for callers that fill the
     * entity through setters.
     */
    public InstrumentDescriptorEntity() {

    }

    /**
     * Must read in exactly the order writeToParcel writes. Moving or adding a field on one side
     * only would shift every later value into the wrong field.
     */
    protected InstrumentDescriptorEntity(final Parcel in) {
        this.offerId = in.readString();
        this.symbol = in.readString();
        this.sortOrder = in.readInt();
        this.priceStreamId = in.readString();
        this.subscriptionStatus = in.readString();
        // The SSCFDSymbol class loader lets the nested Parcelable be rebuilt by its own CREATOR.
        this.mSSCFDSymbol = in.readParcelable(SSCFDSymbol.class.getClassLoader());
        this.mCategoryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.offerId);
        dest.writeString(this.symbol);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.priceStreamId);
        dest.writeString(this.subscriptionStatus);
        // The flags are passed through unchanged to the nested SSCFDSymbol.
        dest.writeParcelable(this.mSSCFDSymbol, flags);
        dest.writeString(this.mCategoryName);
    }

    public String getOfferId() {
        return this.offerId;
    }

    public void setOfferId(final String offerId) {
        this.offerId = offerId;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public void setSymbol(final String symbol) {
        this.symbol = symbol;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPriceStreamId() {
        return this.priceStreamId;
    }

    public void setPriceStreamId(final String priceStreamId) {
        this.priceStreamId = priceStreamId;
    }

    public String getSubscriptionStatus() {
        return this.subscriptionStatus;
    }

    public void setSubscriptionStatus(final String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public SSCFDSymbol getSSCFDSymbol() {
        return mSSCFDSymbol;
    }

    public void setSSCFDSymbol(SSCFDSymbol symbol) {
        mSSCFDSymbol = symbol;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        final InstrumentDescriptorEntity entity = (InstrumentDescriptorEntity) o;

        // Two entities with the same offer id are equal even if their symbol, sort order or status
        // differ, so sets and maps keep one entry per offer id.
        return this.offerId.equals(entity.offerId);
    }

    @Override
    public int hashCode() {
        // Hashes the offerId alone, matching equals, so equal entities share a hash bucket.
        return Objects.hash(this.offerId);
    }

}
