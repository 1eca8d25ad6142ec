/*
 * Value object for a saved login, passed between Android components as a Parcelable. The
 * constructor sets the credentials and connection, while the default flag is set separately
 * through setDefault and still travels in the parcel. Equality and hash use only the username, so
 * lists and sets treat two logins with the same username as one, whatever their password,
 * connection or default flag.
 */
package com.prilavan.model.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A login remembered on this device for one connection. Two are equal when their usernames are.
 */
public class AccountLocal implements Parcelable {

    /**
     * Android requires this static field on Parcelable classes; it rebuilds instances through the
     * protected Parcel constructor.
     */
    public static final Creator<AccountLocal> CREATOR = new Creator<AccountLocal>() {
        @Override
        public AccountLocal createFromParcel(Parcel in) {
            return new AccountLocal(in);
        }

        @Override
        public AccountLocal[] newArray(int size) {
            return new AccountLocal[size];
        }
    };

    private String username;

    private String password;

    private ConnectionType connectionType;

    /**
     * False until setDefault is called; it is not part of equality.
     */
    private boolean isDefault;

    public AccountLocal(String username, String password, ConnectionType connectionType) {
        this.username = username;
        this.password = password;
        this.connectionType = connectionType;
    }

    /**
     * Must read in the exact order that writeToParcel writes (username, password, connection,
     * default flag); swapping any two would shift every later value.
     */
    protected AccountLocal(Parcel in) {
        username = in.readString();
        password = in.readString();
        // The class loader of ConnectionType lets readParcelable find that class's CREATOR.
        connectionType = in.readParcelable(ConnectionType.class.getClassLoader());
        // The flag travels as one byte: 1 for true, 0 for false.
        isDefault = in.readByte() != 0;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(password);
        dest.writeParcelable(connectionType, flags);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountLocal && username != null && username.equals(((AccountLocal) o).username);
    }

    @Override
    public int hashCode() {
        return username == null ? 0 : username.hashCode();
    }
}
