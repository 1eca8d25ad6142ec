/*
 * Groups history callbacks under a long key that Utils.calculateHashCode computes from their
 * caller. addCallback appends to that caller's list and creates the list on first use.
 * removeCallbacks invalidates every callback in the matching list and then drops the list. Both
 * methods are synchronized on the instance, so adds and removals never interleave.
 */
package com.prilavan.domain.indicore.fxconnectbridge;

import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.almenex.indicore3.IndicoreObject;
import com.almenex.indicore3.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndicoreHistoryCallbacksStorage {

    private final Map<Long, List<IndicoreHistoryCallback>> collections = new HashMap<>();

    public synchronized void addCallback(IndicoreObject caller, IndicoreHistoryCallback callback) {
        long callerHandle = Utils.calculateHashCode(caller);

        List<IndicoreHistoryCallback> callbacks;
        if (collections.containsKey(callerHandle)) {
            callbacks = collections.get(callerHandle);
        } else {
            callbacks = new ArrayList<>();
            collections.put(callerHandle, callbacks);
        }

        if (callbacks != null) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallbacks(long callerHandle) {
        // The handle passed in goes through Utils.calculateHashCode again, so the key looked up is
        // derived from callerHandle rather than being callerHandle itself. It finds an entry only
        // when that result equals the key addCallback built from the caller object.
        long handle = Utils.calculateHashCode(callerHandle);
        if (collections.containsKey(handle)) {
            List<IndicoreHistoryCallback> callbacks = collections.get(handle);
            if (callbacks != null) {
                for (IndicoreHistoryCallback callback : callbacks) {
                    callback.invalidate();
                }
                collections.remove(handle);
            }
        }
    }
}
