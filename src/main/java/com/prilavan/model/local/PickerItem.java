/*
 * Parcelable choice in a picker list. The shorter constructors chain down to the four-argument
 * one: a single value serves both as valueId and as the shown text, and the shortest form also
 * sets index 0. Equality and hash ignore selected, so toggling the selection does not change how
 * an item is found in a list or set.
 */
package com.prilavan.model.local;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Objects;

/**
 * One choice of a picker: its index, the value it stands for, the text shown and whether it is picked.
 * Two items are equal when index, value and text are.
 */
public class PickerItem implements Parcelable {

    public static final Creator<PickerItem> CREATOR = new Creator<PickerItem>() {
        @Override
        public PickerItem createFromParcel(Parcel in) {
            return new PickerItem(in);
        }

        @Override
        public PickerItem[] newArray(int size) {
            return new PickerItem[size];
        }
    };

    private int id;

    private String valueId;

    private String value;

    private boolean selected;

    public PickerItem(int id, String valueId, String value, boolean selected) {
        this.id = id;
        this.valueId = valueId;
        this.value = value;
        this.selected = selected;
    }

    /**
     * Reads in writeToParcel order: id, valueId, value, then the selected byte.
     */
    protected PickerItem(Parcel in) {
        id = in.readInt();
        valueId = in.readString();
        value = in.readString();
        selected = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing the id changes equality and hash, so an item already in a hash-based set must be
     * taken out before its id is changed.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getValueId() {
        return valueId;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(valueId);
        dest.writeString(value);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * For example, PickerItem(2, "USD", true) gives id 2, valueId "USD", value "USD" and selected
     * true.
     */
    public PickerItem(int id, String value, boolean selected) {
        this(id, value, value, selected);
    }

    /**
     * Every item made this way has id 0, so two of them with the same value are equal.
     */
    public PickerItem(String value, boolean selected) {
        this(0, value, selected);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PickerItem)) return false;
        PickerItem that = (PickerItem) o;
        // Objects.equals lets a null valueId or value match another null, so items with missing
        // values can still be equal.
        return id == that.id && Objects.equals(valueId, that.valueId) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, valueId, value);
    }
}
