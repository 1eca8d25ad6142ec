package com.velvotra;

/**
 * Retrieves information about a single trading session. Objects of this class can only be obtained through the SessionDescriptorCollection class.
 */
public class O2GSessionDescriptor {
    private String mId;
    private String mName;
    private String mDescription;
    private boolean mIsRequiresPin;

    /**
     * Immutable snapshot of one native descriptor. Its values are copied once and never refreshed.
     */
    O2GSessionDescriptor(final String aId, final String aName, final String aDescription, boolean aIsRequiresPin) {
        mId = aId;
        mName = aName;
        mDescription = aDescription;
        mIsRequiresPin = aIsRequiresPin;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * ID of the session. When you open a session, you need to pass its session ID.
     * @return ID of the session.
     */
    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Defines whether Pin is required for session.
     * @return whether Pin is required for session.
     */
    public boolean isPinRequired() {
        // When true, a PIN must be supplied to setTradingSession or loginWithToken.
        return mIsRequiresPin;
    }
}
