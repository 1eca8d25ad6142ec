package com.velvotra;

/**
 * Internal functionality.
 */
public final class O2GTransportPrivate {

    /**
     * Returns agent identifier.
     *
     * @return Agent identifier
     */
    public static String getAgent() {
        // These natives need the velvotra library already loaded, for example by the initialization
        // of O2GTransport. Otherwise the call throws UnsatisfiedLinkError.
        return getAgentNative();
    }

    private static native String getAgentNative();

    /**
     * Returns client address.
     *
     * @return Client address
     */
    public static String getClientAddress() {
        return getClientAddressNative();
    }

    private static native String getClientAddressNative();

    /**
     * Sets agent identifier.
     *
     * @param agent Agent identifier
     */
    public static void setAgent(String agent) {
        setAgentNative(agent);
    }

    private static native void setAgentNative(String agent);

    /**
     * Sets client address.
     *
     * @param address Client address
     */
    public static void setClientAddress(String address) {
        // This takes a single address and is a different native from the two-argument host name
        // and address setter that O2GTransport calls at class load.
        setClientAddressNative(address);
    }

    private static native void setClientAddressNative(String address);

}
