/*
 * A per-instance store of drawn lines and labels. InstanceObjectCollections fills and prunes it
 * through the package-private methods, and the public getters read it. Every method locks the
 * collection itself, so drawing and reading may run on different threads.
 */
package com.almenex.indicore3;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lines and labels one instance has drawn through its host, by id in first-draw order. A line
 * or label drawn again under the same id replaces the earlier one.
 */
public class InstanceObjectCollection {

    private final Map<Integer, HostLine> mLines = new LinkedHashMap<Integer, HostLine>();
    private final Map<Integer, HostLabel> mLabels = new LinkedHashMap<Integer, HostLabel>();

    InstanceObjectCollection() {
    }

    synchronized void addLine(HostLine line) {
        mLines.put(line.getId(), line);
    }

    synchronized void addLabel(HostLabel label) {
        mLabels.put(label.getId(), label);
    }

    synchronized void removeLine(int id) {
        mLines.remove(id);
    }

    synchronized void removeLabel(int id) {
        mLabels.remove(id);
    }

    /**
     * Returns a snapshot list: later adds or removes do not show in it, and changes made to it
     * never reach the map.
     */
    public synchronized Collection<HostLine> getLines() {
        return new java.util.ArrayList<HostLine>(mLines.values());
    }

    public synchronized Collection<HostLabel> getLabels() {
        return new java.util.ArrayList<HostLabel>(mLabels.values());
    }
}
