/*
 * Holds an array of output streams and an ID-to-stream map built from it, so a stream can be
 * looked up by position or by its ID. dispose releases every stream once through disposeNoThrow.
 */
package com.almenex.indicore3;

import java.util.HashMap;

final class OutputStreamsCollection implements IOutputStreams {

    HashMap<String, OutputStream> streamIdMap = new HashMap<String, OutputStream>();
    OutputStream streams[];
    boolean disposed = false;


    OutputStreamsCollection(OutputStream streams[])
    {
        this.streams = streams;

        // Each stream's ID is read once, here. If two streams share an ID, the later one replaces
        // the earlier one in the map, while the array still holds both.
        for(OutputStream os : streams)
            streamIdMap.put(os.getID(), os);
    }

    public static void disposeStreams(OutputStream streams[])
    {
        if(streams == null)
            return;

        // Static, so an array of streams can be released without building a collection; a null
        // array is skipped.
        for (OutputStream stream : streams)
            OutputStream.disposeNoThrow(stream);
    }

    public void dispose() {

        if(disposed)
            return;

        disposed = true;

        disposeStreams(streams);
    }

    @Override
    public int size() {
        return streams.length;
    }

    @Override
    public IOutputStream get(int index) {
        return streams[index];
    }

    @Override
    public IOutputStream get(String id) {
        // A null id is rejected explicitly, and an unknown id makes the map return null.
        if(id == null)
            throw new NullPointerException("id");

        return streamIdMap.get(id);
    }
}
