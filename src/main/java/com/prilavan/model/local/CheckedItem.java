/*
 * Selectable list entry whose label is given either as a string or as a resource id, plus checked
 * and active flags and a drawable id. Because it is Parcelable, whole lists can pass through
 * writeTypedList and createTypedArrayList, and its equality rules let items be found in lists.
 * Each constructor sets either name or nameId and leaves the other at null or 0.
 */
package com.prilavan.model.local;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckedItem implements Parcelable {

    private String name;
    private int nameId;
    private boolean isChecked;
    private int resDrawable;
    private boolean isActive;

    public CheckedItem(String name) {
        this.name = name;
    }

    public CheckedItem(String name, boolean isChecked) {
        this.name = name;
        this.isChecked = isChecked;
    }

    public CheckedItem(String name, boolean isChecked, boolean isActive, int resDrawable) {
        this.name = name;
        this.isChecked = isChecked;
        this.resDrawable = resDrawable;
        this.isActive = isActive;
    }

    public CheckedItem(int nameId, boolean isChecked, boolean isActive, int resDrawable) {
        this.nameId = nameId;
        this.isChecked = isChecked;
        this.resDrawable = resDrawable;
        this.isActive = isActive;
    }

    public CheckedItem(int nameId, boolean isChecked) {
        this.nameId = nameId;
        this.isChecked = isChecked;
    }

    /**
     * Must read in writeToParcel's order: name, nameId, checked byte, resDrawable, then active byte.
     */
    protected CheckedItem(Parcel in) {
        name = in.readString();
        nameId = in.readInt();
        // Booleans travel as bytes; any non-zero byte reads back as true.
        isChecked = in.readByte() != 0;
        resDrawable = in.readInt();
        isActive = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an item built from a resource id round-trips with its name
        // still null.
        dest.writeString(name);
        dest.writeInt(nameId);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(resDrawable);
        dest.writeByte((byte) (isActive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckedItem> CREATOR = new Creator<CheckedItem>() {
        @Override
        public CheckedItem createFromParcel(Parcel in) {
            return new CheckedItem(in);
        }

        @Override
        public CheckedItem[] newArray(int size) {
            return new CheckedItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getResDrawable() {
        return resDrawable;
    }

    public void setResDrawable(int resDrawable) {
        this.resDrawable = resDrawable;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check uses getClass, not instanceof, so a ChartTemplate never equals a plain
        // CheckedItem that has the same name.
        if (o == null || getClass() != o.getClass()) return false;

        CheckedItem item = (CheckedItem) o;

        // When this item has a name, only the names are compared; the flags and the drawable never
        // affect equality.
        if (this.name != null) {
            return name.equals(item.name);

        } else {
            // Items without a name are compared by their name resource id
            return !(nameId != item.nameId);
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the string's hash when a name exists, otherwise the resource id
        // itself, so nameId 42 hashes to 42.
        return name != null ? name.hashCode() : nameId;
    }

    @Override
    public String toString() {
        // An unchecked item prints as an empty string, and a checked item with a null name returns
        // null.
        return isChecked ? name : "";
    }

}
