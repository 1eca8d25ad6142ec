/*
 * Parcelable description of one server connection, created with all five values and passed between
 * components. id and checked are fixed once the object is built, while the label, connection name
 * and URL can be changed through setters. No equals is defined, so two instances with the same
 * values are still different entries in a list or set.
 */
package com.prilavan.model.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A trading connection the user can log in to: its label, the connection name sent at login and
 * the hosts URL.
 */
public class ConnectionType implements Parcelable {

    public static final Creator<ConnectionType> CREATOR = new Creator<ConnectionType>() {
        @Override
        public ConnectionType createFromParcel(Parcel in) {
            return new ConnectionType(in);
        }

        @Override
        public ConnectionType[] newArray(int size) {
            return new ConnectionType[size];
        }
    };

    private int id;

    private String name;

    private String connectionName;

    private String url;

    /**
     * Only the constructor and unparcelling set this; it has a getter but no setter.
     */
    private boolean checked;

    public ConnectionType(int id, String name, String connectionName, String url, boolean checked) {
        this.id = id;
        this.name = name;
        this.connectionName = connectionName;
        this.url = url;
        this.checked = checked;
    }

    /**
     * Must mirror writeToParcel exactly: the int id, then the three strings, then the checked
     * byte.
     */
    protected ConnectionType(Parcel in) {
        id = in.readInt();
        name = in.readString();
        connectionName = in.readString();
        url = in.readString();
        checked = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(connectionName);
        dest.writeString(url);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
