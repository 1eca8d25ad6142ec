/*
 * Parcelable pair of a title id and a list of CheckedItem entries, so the pair can be passed
 * between Android components. writeToParcel and the Parcel constructor must use the same field
 * order: the int first, then the typed list.
 */
package com.prilavan.model.chart;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilavan.model.local.CheckedItem;

import java.util.List;

public class ChartShortcut implements Parcelable {

    private int titleId;
    private List<CheckedItem> checkedItemList;

    public ChartShortcut(int titleId, List<CheckedItem> checkedItemList) {
        this.titleId = titleId;
        this.checkedItemList = checkedItemList;
    }

    /**
     * The list is rebuilt through CheckedItem.CREATOR, and a list written as null comes back as
     * null.
     */
    protected ChartShortcut(Parcel in) {
        titleId = in.readInt();
        checkedItemList = in.createTypedArrayList(CheckedItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleId);
        dest.writeTypedList(checkedItemList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChartShortcut> CREATOR = new Creator<ChartShortcut>() {
        @Override
        public ChartShortcut createFromParcel(Parcel in) {
            return new ChartShortcut(in);
        }

        @Override
        public ChartShortcut[] newArray(int size) {
            return new ChartShortcut[size];
        }
    };

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Returns the held list itself, so a caller's changes to it also change this shortcut.
     */
    public List<CheckedItem> getCheckedItemList() {
        return checkedItemList;
    }

    public void setCheckedItemList(List<CheckedItem> checkedItemList) {
        this.checkedItemList = checkedItemList;
    }
}
