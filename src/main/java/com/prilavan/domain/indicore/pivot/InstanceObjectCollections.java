/*
 * Keeps one InstanceObjectCollection per indicator instance, keyed by the long from
 * Utils.calculateHashCode rather than by the instance. Every public method is synchronized on this
 * object, so the HashMap is only touched under that lock. Adding shapes, setting status and
 * getObjectCollection create a collection on first use, while the remove methods do nothing when
 * the instance has none, and removeObjectCollection drops an instance's collection with all its
 * shapes and status.
 */
package com.prilavan.domain.indicore.pivot;

import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class InstanceObjectCollections {

    /**
     * Instances that give the same calculated hash share one entry.
     */
    private Map<Long, InstanceObjectCollection> collections;

    public InstanceObjectCollections() {
        collections = new HashMap<>();
    }

    public synchronized void addLine(final IndicatorInstance instance, int id, Calendar fromTime, double fromLevel,
                                     Calendar toTime, double toLevel, int color, int style, int width, String tooltip){

        final InstanceObjectCollection instanceObjectCollection = getInstanceObjectCollection(instance);
        instanceObjectCollection.addLine(id, fromTime, fromLevel, toTime, toLevel, color, style, width, tooltip);

    }

    /**
     * Not synchronized itself; it is called only from the synchronized addLine, setStatus and
     * addLabel.
     */
    private InstanceObjectCollection getInstanceObjectCollection(IndicatorInstance instance){
        final long instanceHash = Utils.calculateHashCode(instance);
        InstanceObjectCollection collection;
        if(collections.containsKey(instanceHash)){
            collection = collections.get(instanceHash);
        } else {
            collection = new InstanceObjectCollection(instance);
            collections.put(instanceHash, collection);
        }
        return collection;
    }

    public synchronized void setStatus(final IndicatorInstance instance, final String status){
        final InstanceObjectCollection collection = getInstanceObjectCollection(instance);
        collection.setStatus(status);
    }

    public synchronized void addLabel(final IndicatorInstance instance, final int id, final Calendar date, final double level, final int colorAsInt, final String text){
        final InstanceObjectCollection instanceObjectCollection = getInstanceObjectCollection(instance);
        instanceObjectCollection.addLabel(id, date, level, colorAsInt, text);
    }

    public synchronized void removeLabel(final IndicatorInstance instance, final int id){
        final long objectHashCode = Utils.calculateHashCode(instance);
        if(collections.containsKey(objectHashCode)){
            // A fresh HostLabel built from the id is enough, since HostLabel equality compares ids
            // only.
            collections.get(objectHashCode).removeLabel(new HostLabel(id));
        }
    }

    public synchronized void removeLine(final IndicatorInstance instance, final int id){
        final long objectHashCode = Utils.calculateHashCode(instance);
        if(collections.containsKey(objectHashCode)){
            collections.get(objectHashCode).removeLine(new HostLine(id));
        }
    }

    /**
     * Never returns null: an instance that has not drawn anything yet gets a new empty collection,
     * which is stored for later calls.
     */
    public synchronized InstanceObjectCollection getObjectCollection(IndicatorInstance instance) {
        final long objectHashCode = Utils.calculateHashCode(instance);
        if(collections.containsKey(objectHashCode)){
            return collections.get(objectHashCode);
        }
        InstanceObjectCollection newCollection = new InstanceObjectCollection(instance);
        collections.put(objectHashCode, newCollection);
        return newCollection;
    }

    /**
     * The removed collection's queues stay usable by anyone already holding them, but later calls
     * for this instance start from an empty collection.
     */
    public synchronized void removeObjectCollection(IndicatorInstance instance) {
        final long objectHashCode = Utils.calculateHashCode(instance);
        if(collections.containsKey(objectHashCode)){
            collections.remove(objectHashCode);
        }
    }
}
