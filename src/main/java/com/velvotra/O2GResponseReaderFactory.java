package com.velvotra;

/**
 * Each create method wraps the handle returned for this factory and the given response in a new
 * Java reader. Every call builds a new reader, even for the same response.
 */
public class O2GResponseReaderFactory extends AO2GObject {

    O2GResponseReaderFactory(long pointer) {
        super(pointer);
    }

    /**
     * All natives are static and take this factory's pointer first, then the response's pointer.
     * The factory object itself is never passed.
     */
    private static native long createAccountsTableReaderNative(long pointer, long response);

    private static native long createClosedTradesTableReaderNative(long pointer, long response);

    private static native long createLastOrderUpdateResponseReaderNative(long pointer, long response);

    private static native long createMarketDataSnapshotReaderNative(long pointer, long response);

    private static native long createMessagesTableReaderNative(long pointer, long response);

    private static native long createOffersTableReaderNative(long pointer, long response);

    private static native long createOrderResponseReaderNative(long pointer, long response);

    private static native long createOrdersTableReaderNative(long pointer, long response);

    private static native long createSystemPropertiesReaderNative(long pointer, long response);

    private static native long createTablesUpdatesReaderNative(long pointer, long response);

    private static native long createTradesTableReaderNative(long pointer, long response);

    private static native boolean processMarginRequirementsResponseNative(long pointer, long response);

    /**
     * Creates an account table response reader.
     *
     * @param response response, that must be based on the account table or margin requirements
     * @return <code>O2GAccountsTableResponseReader</code>
     */
    public O2GAccountsTableResponseReader createAccountsTableReader(O2GResponse response) {
        // response must not be null, because its native pointer is read before the native call.
        // The same applies to every method in this class.
        return new O2GAccountsTableResponseReader(createAccountsTableReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Creates a closed trade table response reader.
     *
     * @param response response, that must be based on the closed trade table
     * @return <code>O2GClosedTradesTableResponseReader</code>
     */
    public O2GClosedTradesTableResponseReader createClosedTradesTableReader(O2GResponse response) {
        return new O2GClosedTradesTableResponseReader(createClosedTradesTableReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Creates a response reader for the last order update table.
     *
     * @param response response, that must be based on the last order update table
     * @return <code>O2GLastOrderUpdateResponseReader</code>
     */
    public O2GLastOrderUpdateResponseReader createLastOrderUpdateResponseReader(O2GResponse response) {
        return new O2GLastOrderUpdateResponseReader(createLastOrderUpdateResponseReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Creates a market data snapshot response reader.
     *
     * @param response response, that must be based on open market data snapshot
     * @return <code>O2GMarketDataSnapshotResponseReader</code>
     */
    public O2GMarketDataSnapshotResponseReader createMarketDataSnapshotReader(O2GResponse response) {
        // Unlike the other readers, the snapshot handle is first wrapped in
        // O2GMarketDataSnapshotResponseReaderImpl. The public reader is then built around that
        // wrapper, not around the raw handle.
        return new O2GMarketDataSnapshotResponseReader(
                new O2GMarketDataSnapshotResponseReaderImpl(
                        createMarketDataSnapshotReaderNative(getNativePointer(), response.getNativePointer())));
    }

    /**
     * Creates a message table response reader.
     *
     * @param response response, that must be based on the message table
     * @return <code>O2GMessagesTableResponseReader</code>
     */
    public O2GMessagesTableResponseReader createMessagesTableReader(O2GResponse response) {
        return new O2GMessagesTableResponseReader(createMessagesTableReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Creates an offers table response reader.
     *
     * @param response response, that must be based on the offers table
     * @return <code>O2GOffersTableResponseReader</code>
     */
    public O2GOffersTableResponseReader createOffersTableReader(O2GResponse response) {
        return new O2GOffersTableResponseReader(createOffersTableReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Creates an order response reader.
     *
     * @param response response, that must be based on the one of the order tables
     * @return <code>O2GOrderResponseReader</code>
     */
    public O2GOrderResponseReader createOrderResponseReader(O2GResponse response) {
        return new O2GOrderResponseReader(createOrderResponseReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Creates an orders table response reader.
     *
     * @param response response, that must be based on the orders table
     * @return <code>O2GOrdersTableResponseReader</code>
     */
    public O2GOrdersTableResponseReader createOrdersTableReader(O2GResponse response) {
        return new O2GOrdersTableResponseReader(createOrdersTableReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Creates the system property reader.
     *
     * @param response response, that must be based on the system properties
     * @return <code>O2GSystemPropertiesReader</code>
     */
    public O2GSystemPropertiesReader createSystemPropertiesReader(O2GResponse response) {
        return new O2GSystemPropertiesReader(createSystemPropertiesReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Creates a table update response reader.
     *
     * @param response response, that must be based on the table updates
     * @return <code>O2GTablesUpdatesReader</code>
     */
    public O2GTablesUpdatesReader createTablesUpdatesReader(O2GResponse response) {
        return new O2GTablesUpdatesReader(createTablesUpdatesReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Creates a trades table response reader.
     *
     * @param response response, that must be based on the trades table
     * @return <code>O2GTradesTableResponseReader</code>
     */
    public O2GTradesTableResponseReader createTradesTableReader(O2GResponse response) {
        return new O2GTradesTableResponseReader(createTradesTableReaderNative(getNativePointer(), response.getNativePointer()));
    }

    /**
     * Processes the margin requirement response.
     *
     * @param response        response, that must be based on the account table
     * @return true if the specified response contains at least one table update, false if the specified response does not contain updates.
     */
    public boolean processMarginRequirementsResponse(O2GResponse response) {
        // Returns no reader, only whether the response held any table update.
        return processMarginRequirementsResponseNative(getNativePointer(), response.getNativePointer());
    }
}
