/*
 * A static map from pointer hash to Holder, locked on the map itself. get returns the shared EMPTY
 * holder when nothing is registered. add replaces any earlier wrapper stored under the same hash,
 * and removeForcedByHash drops an entry by a hash the caller already has.
 */
package com.almenex.indicore3;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the Java wrappers made for native objects, keyed by Utils.calculateHashCode of the
 * native pointer, so that one native object keeps one Java object.
 */
final class ObjectManager {

    /**
     * The registered wrapper, or null when none is registered for the pointer.
     */
    static final class Holder {
        final Object object;

        Holder(Object object) {
            this.object = object;
        }
    }

    /**
     * One shared empty holder, so a lookup of an unknown pointer never allocates and never returns
     * null.
     */
    private static final Holder EMPTY = new Holder(null);
    private static final Map<Long, Holder> sObjects = new HashMap<Long, Holder>();

    private ObjectManager() {
    }

    /**
     * Never returns null; the holder's object is null when nothing is registered.
     */
    static Holder get(long pointer) {
        long hash = Utils.calculateHashCode(pointer);
        synchronized (sObjects) {
            Holder holder = sObjects.get(hash);
            return holder != null ? holder : EMPTY;
        }
    }

    static void add(long pointer, Object object) {
        long hash = Utils.calculateHashCode(pointer);
        synchronized (sObjects) {
            // Entries leave the map only through removeForcedByHash; disposing a wrapper does not
            // remove it here.
            sObjects.put(hash, new Holder(object));
        }
    }

    static void removeForcedByHash(long hash) {
        synchronized (sObjects) {
            sObjects.remove(hash);
        }
    }
}
