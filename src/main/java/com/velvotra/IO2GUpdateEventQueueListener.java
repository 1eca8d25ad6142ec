package com.velvotra;

/**
 * Listener subscribed on an O2GUpdateEventQueue for events put into it.
 */
public interface IO2GUpdateEventQueueListener {
}
