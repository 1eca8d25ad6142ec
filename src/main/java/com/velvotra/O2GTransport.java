package com.velvotra;

/**
 * Main application object that allows to create a session.
 */
public final class O2GTransport {
    /**
     * This tracks whether createSession still has to load the default transport library.
     */
    private enum TransportLoadState {
        Init,
        Loaded,
        LoadFromCustomPath,
    }
    static {
        // The velvotra library must be loaded before any native call in this class, including
        // setClientAddressNative below. The host name and IP address are recorded once, when the
        // class loads.
        System.loadLibrary("velvotra");

        O2GNetworkInfoProvider provider = new O2GNetworkInfoProvider(true);
        provider.grabNetworkInfo();

        setClientAddressNative(provider.getHostName(), provider.getIPAddress());
    }

    /**
     * Static initializers run in textual order, so this assignment runs after the block above. Any
     * state the block set here would be overwritten with Init.
     */
    private static TransportLoadState transportLoadState = TransportLoadState.Init;

    /**
     * Creates new session object.
     *
     * @return O2GSession object
     */
    public static O2GSession createSession() {
        // pdas is loaded on the first createSession, but only when no custom modules path was set.
        // After that the state changes to Loaded, so it is loaded once.
        if(transportLoadState == TransportLoadState.Init) {
            System.loadLibrary("pdas");
            transportLoadState = TransportLoadState.Loaded;
        }
        return new O2GSession(createSessionNative());
    }

    private static native long createSessionNative();

    /**
     * Unique identifier of application.
     *
     * @return application id
     */
    public static String getApplicationID() {
        return getApplicationIDNative();
    }

    private static native String getApplicationIDNative();

    /**
     * Gets currently set closed trades table history size.
     *
     * @return size
     */
    public static int getClosedHistorySize() {
        return getClosedHistorySizeNative();
    }

    private static native int getClosedHistorySizeNative();

    /**
     * Unique identifier of application.
     *
     * @param id application id
     */
    public static void setApplicationID(String id) {
        setApplicationIDNative(id);
    }

    private static native void setApplicationIDNative(String id);

    /**
     * Sets all certificates in PEM format.
     * @param caInfo
     */
    public static void setCAInfo(String caInfo) {
        setCAInfoNative(caInfo);
    }

    private static native void setCAInfoNative(String caInfo);

    private static native void setClientAddressNative(String hostname, String address);

    /**
     * Sets maximum count of closed trades in the Closed Trades table.
     *
     * @param size
     */
    public static void setClosedHistorySize(int size) {
        setClosedHistorySizeNative(size);
    }

    private static native void setClosedHistorySizeNative(int size);

    /**
     * Sets max number of attempts to reconnect.
     *
     * @param number
     */
    public static void setNumberOfReconnections(int number) {
        setNumberOfReconnectionsNative(number);
    }

    private static native void setNumberOfReconnectionsNative(int number);

    /**
     * Specify http proxy usage.
     *
     * @param address
     * @param port
     * @param user
     * @param password
     */
    public static void setProxy(String address, int port, String user, String password) {
        setProxyNative(address, port, user, password);
    }

    private static native void setProxyNative(String address, int port, String user, String password);

    /**
     * Sets the path of transport modules; createSession then no longer loads the default transport library.
     *
     * @param path
     */
    public static void setTransportModulesPath(String path) {
        // The state is set first, so createSession never loads pdas afterwards. A library that is
        // already loaded stays loaded.
        transportLoadState = TransportLoadState.LoadFromCustomPath;
        setTransportModulesPathNative(path);
    }
    private static native void setTransportModulesPathNative(String path);
}
