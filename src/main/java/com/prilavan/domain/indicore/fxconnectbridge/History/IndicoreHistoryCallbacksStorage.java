/*
 * Groups history callbacks under a hash that the indicator library computes for their instance, so
 * every callback of one instance can be invalidated at once. Both methods synchronize on the
 * storage.
 */
package com.prilavan.domain.indicore.fxconnectbridge.History;

import com.prilavan.domain.indicore.fxconnectbridge.Callbacks.IndicoreHistoryCallback;
import com.almenex.indicore3.IndicoreObject;
import com.almenex.indicore3.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndicoreHistoryCallbacksStorage {
    private Map<Long, List<IndicoreHistoryCallback>> collections = new HashMap<>();

    public synchronized void addCallback(IndicoreObject instance, IndicoreHistoryCallback callback) {
        // Keys come from the library hash, so instances that hash alike share one list.
        long hashCode = Utils.calculateHashCode(instance);
        List<IndicoreHistoryCallback> collection;
        if (collections.containsKey(hashCode)) {
            collection = collections.get(hashCode);
        } else {
            collection = new ArrayList<>();
            collections.put(hashCode, collection);
        }
        collection.add(callback);
    }

    public synchronized void removeCallbacks(long lInstance) {
        // The key is computed from a long here but from the object in addCallback. Both must yield
        // the same value for the list to be found; an unknown key is a no-op.
        long hashCode = Utils.calculateHashCode(lInstance);
        if (collections.containsKey(hashCode)) {
            for (IndicoreHistoryCallback i: collections.get(hashCode)) {
                // Invalidated before removal, so callbacks still waiting on a response stop
                // reporting when it arrives.
                i.invalidate();
            }
            collections.remove(hashCode);
        }
    }
}
