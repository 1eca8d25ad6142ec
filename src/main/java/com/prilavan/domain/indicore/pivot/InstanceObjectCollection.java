/*
 * Holds the lines, labels and status string that one indicator instance has produced. Each shape
 * kind is kept twice: a HashMap by id for lookup and a ConcurrentLinkedQueue in first-drawn order
 * that getLines and getLabels return directly, without copying. Adding an existing id updates that
 * object in place, so it keeps its queue position; removal goes by id through the id-only equality
 * of HostLine and HostLabel.
 */
package com.prilavan.domain.indicore.pivot;

import com.almenex.indicore3.IndicatorInstance;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InstanceObjectCollection {

    private IndicatorInstance instance;

    private Map<Integer, HostLine> linesMap;
    private Map<Integer, HostLabel> labelsMap;
    private Queue<HostLine> lines;
    private Queue<HostLabel> labels;

    private String status;

    InstanceObjectCollection(final IndicatorInstance instance) {
        this.instance = instance;

        linesMap = new HashMap<>();
        labelsMap = new HashMap<>();

        this.lines = new ConcurrentLinkedQueue<>();
        this.labels = new ConcurrentLinkedQueue<>();
    }


    void setStatus(final String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void addLine(int id, Calendar fromDate, double fromLevel, Calendar toDate, double toLevel,
                        int colorAsInt, int style, int width, String tooltip) {
        // Drawing id 7 twice creates one HostLine on the first call and only updates it on the
        // second.
        HostLine line = linesMap.get(id);
        if(line == null) {
            line = new HostLine(id);
            linesMap.put(id, line);
            lines.add(line);
        }
        line.set(fromDate, fromLevel, toDate, toLevel, colorAsInt, style, width, tooltip);
    }

    public void addLabel(int id, Calendar date, double level, int colorAsInt, String text) {

        HostLabel label = labelsMap.get(id);
        if(label == null) {
            label = new HostLabel(id);
            labelsMap.put(id, label);
            labels.add(label);
        }
        label.set(date, level, colorAsInt, text);
    }

    void removeLine(final HostLine hostLine){
        if(linesMap.containsKey(hostLine.getIdentifier())){
            linesMap.remove(hostLine.getIdentifier());
            // The argument is a new object, but equals compares ids, so the stored line with that
            // id is removed from the queue.
            lines.remove(hostLine);
        }
    }

    void removeLabel(final HostLabel hostLabel){
        if(labelsMap.containsKey(hostLabel.getIdentifier())){
            labelsMap.remove(hostLabel.getIdentifier());
            labels.remove(hostLabel);
        }
    }

    public Queue<HostLine> getLines(){
        return lines;
    }

    public Queue<HostLabel> getLabels(){
        return labels;
    }
}
