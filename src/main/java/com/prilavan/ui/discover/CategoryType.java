/*
 * Enum passed through Intent extras as a Parcelable by writing its ordinal.
 */
package com.prilavan.ui.discover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Indicates which category type (static or not) is being dealt with.
 */
public enum CategoryType implements Parcelable {
	STATIC,
	DYNAMIC,
	NONE;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(ordinal());
	}

	public static final Creator<CategoryType> CREATOR = new Creator<CategoryType>() {
		@Override
		public CategoryType createFromParcel(final Parcel source) {
			// Reads back the ordinal that writeToParcel wrote, so reordering the constants changes
			// what parcelled values mean, and an unknown index throws
			// ArrayIndexOutOfBoundsException.
			return CategoryType.values()[source.readInt()];
		}

		@Override
		public CategoryType[] newArray(final int size) {
			return new CategoryType[size];
		}
	};

}
