/*
 * Wraps a native candle output group and hands out its open, close, high, low and volume streams
 * as OutputStream wrappers. Each wrapper is created the first time its getter is called and is
 * then cached in a field. Every native call takes its pointer from pointer.getOrThrow(), so the
 * getters throw IllegalStateException when that pointer is unavailable. dispose releases every
 * cached stream before the base class releases the group, and the disposed flag makes repeated
 * calls do nothing. Of the three to...Group conversions, only toCandleGroup returns this.
 */
package com.almenex.indicore3;

final class OutputGroupCandle extends OutputGroup implements ICandleOutputGroup {

    /**
     * Cached stream wrappers; each stays null until its getter is called, and stays null after
     * that if native code returned a zero pointer.
     */
    OutputStream openStream;
    OutputStream closeStream;
    OutputStream highStream;
    OutputStream lowStream;
    OutputStream volumeStream;

    boolean disposed = false;

    OutputGroupCandle(long nativePointer)
    {
        super(nativePointer);
    }

    @Override
    public void dispose()
    {
        // Without this flag, a second dispose would release the cached streams and the base group
        // again.
        if(disposed)
            return;

        disposed = true;

        OutputStream.disposeNoThrow(openStream);
        OutputStream.disposeNoThrow(closeStream);
        OutputStream.disposeNoThrow(highStream);
        OutputStream.disposeNoThrow(lowStream);
        OutputStream.disposeNoThrow(volumeStream);

        // The streams taken from this group are released before the group itself.
        super.dispose();
    }

    @Override
    public IOutputStream getOpenStream()
            throws IllegalStateException {
        if(openStream == null)
        {
            long streamPointer = getOpenStreamNative(pointer.getOrThrow());
            // A zero pointer means the group has no such stream: the field stays null, null is
            // returned, and the native lookup is repeated on the next call.
            if(streamPointer != 0)
            {
                openStream = new OutputStream(streamPointer);
            }
        }

        return openStream;
    }

    @Override
    public IOutputStream getCloseStream()
            throws IllegalStateException {
        if(closeStream == null)
        {
            long streamPointer = getCloseStreamNative(pointer.getOrThrow());
            if(streamPointer != 0)
            {
                closeStream = new OutputStream(streamPointer);
            }
        }

        return closeStream;
    }

    @Override
    public IOutputStream getHighStream()
            throws IllegalStateException {
        if(highStream == null)
        {
            long streamPointer = getHighStreamNative(pointer.getOrThrow());
            if(streamPointer != 0)
            {
                highStream = new OutputStream(streamPointer);
            }
        }

        return highStream;
    }

    @Override
    public IOutputStream getLowStream()
            throws IllegalStateException {
        if(lowStream == null)
        {
            long streamPointer = getLowStreamNative(pointer.getOrThrow());
            if(streamPointer != 0)
            {
                lowStream = new OutputStream(streamPointer);
            }
        }

        return lowStream;
    }

    @Override
    public boolean hasVolumeStream()
            throws IllegalStateException {
        // Not cached; each call asks native code again.
        return hasVolumeStreamNative(pointer.getOrThrow());
    }

    @Override
    public IOutputStream getVolumeStream()
            throws IllegalStateException {
        if(volumeStream == null)
        {
            long streamPointer = getVolumeStreamNative(pointer.getOrThrow());
            // Same lazy pattern as the price streams: a zero pointer leaves volumeStream null, so
            // callers may check hasVolumeStream first.
            if(streamPointer != 0)
            {
                volumeStream = new OutputStream(streamPointer);
            }
        }

        return volumeStream;
    }

    @Override
    public boolean isBar()
            throws IllegalStateException {
        // Read from native code on every call, like hasVolumeStream.
        return isBarNative(pointer.getOrThrow());
    }

    private native long getOpenStreamNative(/*@in*/long self);
    private native long getCloseStreamNative(/*@in*/long self);
    private native long getHighStreamNative(/*@in*/long self);
    private native long getLowStreamNative(/*@in*/long self);
    private native boolean hasVolumeStreamNative(/*@in*/long self);
    private native long getVolumeStreamNative(/*@in*/long self);
    private native boolean isBarNative(/*@in*/long self);

    @Override
    public ICandleOutputGroup toCandleGroup() {
        return this;
    }
    @Override
    public IChannelOutputGroup toChannelGroup() {
        // A candle group is not a channel group, so this returns null; callers test the three
        // conversions for null to find the group's kind.
        return null;
    }
    @Override
    public IFromToBarOutputGroup toFromToBarGroup() {
        return null;
    }
}
