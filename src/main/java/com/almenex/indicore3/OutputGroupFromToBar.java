/*
 * Wraps a native from-to-bar output group that has two streams and a fill color. As in the other
 * group kinds, each stream wrapper is created on its first request, cached, and released by
 * dispose before the base group. The fill color is read from native code on every call. Only
 * toFromToBarGroup returns this.
 */
package com.almenex.indicore3;

class OutputGroupFromToBar extends OutputGroup implements IFromToBarOutputGroup {

    OutputStream first = null;
    OutputStream second = null;

    boolean disposed = false;

    OutputGroupFromToBar(long nativePointer){
        super(nativePointer);
    }

    @Override
    public void dispose() {
        // Prevents a second release of the streams and the base group.
        if(disposed)
            return;

        disposed = true;

        OutputStream.disposeNoThrow(first);
        OutputStream.disposeNoThrow(second);

        super.dispose();
    }

    @Override
    public IOutputStream getFirstStream() throws IllegalStateException {
        if(first == null)
        {
            long firstPointer = getFirstStreamNative(pointer.getOrThrow());
            // Zero means the stream is absent: null is returned and the native lookup is repeated
            // on the next call.
            if(firstPointer != 0)
                first = new OutputStream(firstPointer);
        }

        return first;
    }

    @Override
    public IOutputStream getSecondStream() throws IllegalStateException {
        if(second == null)
        {
            long secondPointer = getSecondStreamNative(pointer.getOrThrow());
            if(secondPointer != 0)
                second = new OutputStream(secondPointer);
        }

        return second;
    }

    @Override
    public int getFillColor() throws IllegalStateException {
        // Not cached; every call goes to native code through pointer.getOrThrow().
        return getFillColorNative(pointer.getOrThrow());
    }

    private native long getFirstStreamNative(/*@in*/long self);
    private native long getSecondStreamNative(/*@in*/long self);
    private native int getFillColorNative(/*@in*/long self);

    @Override
    public ICandleOutputGroup toCandleGroup() {
        return null;
    }
    @Override
    public IChannelOutputGroup toChannelGroup() {
        return null;
    }
    @Override
    public IFromToBarOutputGroup toFromToBarGroup() {
        return this;
    }
}
