/*
 * Parcelable titled group of CheckedItem entries. The list is written before the title, and the
 * Parcel constructor reads them in that same order, so changing one side alone misreads the data.
 */
package com.prilavan.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CalendarFilterItem implements Parcelable {

    private List<CheckedItem> mItemList;
    private String mTitle;

    public CalendarFilterItem(String title, List<CheckedItem> mItemList) {
        this.mItemList = mItemList;
        this.mTitle = title;
    }

    /**
     * Entries are rebuilt with CheckedItem.CREATOR, so subclass entries come back as plain
     * CheckedItem objects.
     */
    protected CalendarFilterItem(Parcel in) {
        mItemList = in.createTypedArrayList(CheckedItem.CREATOR);
        mTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mItemList);
        dest.writeString(mTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarFilterItem> CREATOR = new Creator<CalendarFilterItem>() {
        @Override
        public CalendarFilterItem createFromParcel(Parcel in) {
            return new CalendarFilterItem(in);
        }

        @Override
        public CalendarFilterItem[] newArray(int size) {
            return new CalendarFilterItem[size];
        }
    };

    /**
     * Returns the held list, not a copy.
     */
    public List<CheckedItem> getItemList() {
        return mItemList;
    }

    public void setItemList(List<CheckedItem> mItemList) {
        this.mItemList = mItemList;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
