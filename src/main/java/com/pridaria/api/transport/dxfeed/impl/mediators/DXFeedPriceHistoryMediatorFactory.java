/*
 * Hands out one price-history mediator per distinct connection object, creating and starting it on
 * first request and returning the cached one after that. createMediator first maps the connection
 * to a string key through getIndexByConnection, which scans the connections map by reference
 * identity and registers an unseen connection under a new counter-based key. getOrCreateMediator
 * then looks that key up in the mediators map. The two maps share keys, so a connection's key
 * selects its mediator, and each new mediator gets the time controller and names provider set by
 * create.
 */
package com.pridaria.api.transport.dxfeed.impl.mediators;

import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediator;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediatorFactory;
import com.pridaria.api.utils.IDxFeedNamesProvider;

public class DXFeedPriceHistoryMediatorFactory implements IDXFeedPriceHistoryMediatorFactory {

    /**
     * Keys are counter-derived strings; values are the connection objects seen so far, and the
     * mediators map uses the same keys.
     */
    protected string_map connections = new string_map();

    protected string_map mediators = new string_map();

    protected ITimeController timeController;

    protected IDxFeedNamesProvider dxFeedNamesProvider;

    /**
     * Last key number issued; it is incremented before use, so the first connection gets key "1"
     * and the second "2".
     */
    protected int counter = 0;

    public static IDXFeedPriceHistoryMediatorFactory create(ITimeController timeController
            , IDxFeedNamesProvider dxFeedNamesProvider
    )
    {
        DXFeedPriceHistoryMediatorFactory result = new DXFeedPriceHistoryMediatorFactory();
        result.timeController = timeController;
        result.dxFeedNamesProvider = dxFeedNamesProvider;
        return result;
    }

    @Override
    public IDXFeedPriceHistoryMediator createMediator(IDXFeedConnection connection)
    {
        return this.getOrCreateMediator(getIndexByConnection(connection), connection);
    }

    protected IDXFeedPriceHistoryMediator getOrCreateMediator(String index, IDXFeedConnection connection)
    {
        IDXFeedPriceHistoryMediator result;

        if (this.mediators.contains(index)) {
            result = (IDXFeedPriceHistoryMediator) this.mediators.get(index);
        } else {
            result = DXFeedPriceHistoryMediator.create(connection, this.timeController, this.dxFeedNamesProvider);
            // A mediator is started once, right after creation; cached mediators are returned as
            // they are, without another start.
            result.start();
            this.mediators.set(index, result);
        }

        return result;
    }

    protected String getIndexByConnection(IDXFeedConnection connection)
    {
        int i;

        String[] keys = this.connections.keys();

        for (i = 0; i <= keys.length - 1; ++i) {
            // Comparison is by reference, so two distinct connection objects get separate keys and
            // separate mediators even if their contents are equal.
            if (this.connections.get(keys[i]) == connection) {
                return keys[i];
            }
        }

        // With counter at 2, an unseen connection is stored under the key built from 3, and "3" is
        // returned.
        this.connections.set(variantCast.fromInt(++this.counter).asString(), connection);
        return String.valueOf(this.counter);
    }
}
