/*
 * Holds the names of one mapped symbol and lets it travel between Android components as a
 * Parcelable. Its only constructor reads a Parcel, so the instances in SSCFDResponse's list are
 * made by Gson.
 */
package com.prilavan.model.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names of one symbol in the symbol mappings: its name, display name, description and alternative names.
 */
public class SSCFDSymbol implements Parcelable {

    public static final Creator<SSCFDSymbol> CREATOR = new Creator<SSCFDSymbol>() {
        @Override
        public SSCFDSymbol createFromParcel(Parcel in) {
            return new SSCFDSymbol(in);
        }

        @Override
        public SSCFDSymbol[] newArray(int size) {
            return new SSCFDSymbol[size];
        }
    };

    private String name;

    private String names;

    private String displayName;

    private String desc;

    private String[] alts;

    /**
     * Field order must match writeToParcel; createStringArray returns null when a null array was
     * written, which keeps the null case of getAltsArray.
     */
    protected SSCFDSymbol(Parcel in) {
        name = in.readString();
        names = in.readString();
        displayName = in.readString();
        desc = in.readString();
        alts = in.createStringArray();
    }

    public String getName() {
        return name;
    }

    public String getNames() {
        return names;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(names);
        dest.writeString(displayName);
        dest.writeString(desc);
        // writeStringArray writes a null array as a marker, so the reader gets null back rather
        // than an empty array.
        dest.writeStringArray(alts);
    }

    /**
     * The alternative names, or null when the mapping has none.
     */
    public String[] getAltsArray() {
        return alts;
    }
}
