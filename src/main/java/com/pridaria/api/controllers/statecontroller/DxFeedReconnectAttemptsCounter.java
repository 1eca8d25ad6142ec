/*
 * Keeps one process-wide count of reconnect attempts in a static field behind a lazily created
 * single instance; next returns 1 first, and reset sets the count to 0.
 */
package com.pridaria.api.controllers.statecontroller;

/**
 * Counts the attempts to reconnect DXFeed
 */
public class DxFeedReconnectAttemptsCounter {

    protected static DxFeedReconnectAttemptsCounter instance;
    protected static int counter;

    public static DxFeedReconnectAttemptsCounter getCounter() {
        if (instance == null) {
            instance = new DxFeedReconnectAttemptsCounter();
            counter = 0;
        }
        return instance;
    }

    public int next() {
        return ++counter;
    }

    public void reset() {
        counter = 0;
    }
}
