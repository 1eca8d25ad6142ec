/*
 * Takes over the reference it is given and adds no methods beyond the inherited handle.
 */
package com.velvotra;

/**
 * Queue of all the events of a table, obtained from O2GTable.getAllEventQueue and handed back to
 * O2GTable.releaseAllEventQueue.
 */
public class O2GAllEventQueue extends AO2GObject {

    O2GAllEventQueue(long nativePointer) {
        super(nativePointer);
    }
}
