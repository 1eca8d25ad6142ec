/*
 * Keeps one drawing collection per instance in a hash-keyed map, guarded by this object's lock.
 * Each add or remove first finds the instance's collection, creating it when absent, and then
 * forwards the call, so both steps happen under one lock.
 */
package com.almenex.indicore3;

import java.util.HashMap;
import java.util.Map;

/**
 * One InstanceObjectCollection per instance, keyed by Utils.calculateHashCode of the instance's
 * native pointer. A collection is made on first use.
 */
class InstanceObjectCollections {

    private final Map<Long, InstanceObjectCollection> mCollections = new HashMap<Long, InstanceObjectCollection>();

    synchronized InstanceObjectCollection getObjectCollection(Instance instance) {
        return getObjectCollection(Utils.calculateHashCode(instance));
    }

    /**
     * This helper is not synchronized itself; it is only reached from the synchronized methods,
     * which already hold the lock, so the lookup and the put cannot interleave.
     */
    private InstanceObjectCollection getObjectCollection(long hash) {
        InstanceObjectCollection collection = mCollections.get(hash);
        if (collection == null) {
            collection = new InstanceObjectCollection();
            mCollections.put(hash, collection);
        }
        return collection;
    }

    /**
     * Drops what the instance behind this native pointer has drawn.
     */
    synchronized void removeObjectCollection(long instance) {
        // Removing an absent key does nothing, and the next add for that instance starts with a
        // fresh, empty collection.
        mCollections.remove(Utils.calculateHashCode(instance));
    }

    synchronized void addLine(Instance instance, HostLine line) {
        getObjectCollection(instance).addLine(line);
    }

    synchronized void addLabel(Instance instance, HostLabel label) {
        getObjectCollection(instance).addLabel(label);
    }

    synchronized void removeLine(Instance instance, int id) {
        // Removing from an instance that has no collection yet still creates an empty one first.
        getObjectCollection(instance).removeLine(id);
    }

    synchronized void removeLabel(Instance instance, int id) {
        getObjectCollection(instance).removeLabel(id);
    }
}
