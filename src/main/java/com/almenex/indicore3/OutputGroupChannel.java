/*
 * Wraps a native channel output group that has two streams. The stream wrappers are created the
 * first time they are requested and are then cached. The fill color, alpha factor and fill style
 * are read from native code on every call. dispose releases both cached streams, then the base
 * group, and the disposed flag makes later calls return early. Only toChannelGroup returns this;
 * the other two conversions return null.
 */
package com.almenex.indicore3;

final class OutputGroupChannel extends OutputGroup implements IChannelOutputGroup {

    boolean disposed = false;
    /**
     * Stay null until requested; a zero native pointer leaves them null, so the next call tries
     * the native lookup again.
     */
    OutputStream first = null;
    OutputStream second = null;

    OutputGroupChannel(long nativePointer)
    {
        super(nativePointer);
    }

    @Override
    public void dispose() {

        if(disposed)
            return;

        // Set before any release, so a repeated dispose returns early and does not release the
        // streams or the base group a second time.
        disposed = true;

        OutputStream.disposeNoThrow(first);
        OutputStream.disposeNoThrow(second);

        super.dispose();
    }

    @Override
    public IOutputStream getFirstStream()
            throws IllegalStateException {
        if(first == null)
        {
            long firstPointer = getFirstStreamNative(pointer.getOrThrow());
            if(firstPointer != 0)
            {
                first = new OutputStream(firstPointer);
            }
        }

        return first;
    }

    @Override
    public IOutputStream getSecondStream()
            throws IllegalStateException {
        if(second == null)
        {
            long secondPointer = getSecondStreamNative(pointer.getOrThrow());
            if(secondPointer != 0)
            {
                second = new OutputStream(secondPointer);
            }
        }

        return second;
    }

    @Override
    public int getFillColor()
            throws IllegalStateException {
        return getFillColorNative(pointer.getOrThrow());
    }

    @Override
    public int getAlphaFactor()
            throws IllegalStateException {
        return getAlphaFactorNative(pointer.getOrThrow());
    }

    @Override
    public FillStyle getChannelFillStyle()
            throws IllegalStateException {
        // The native integer code becomes an enum constant through FillStyle.find.
        return FillStyle.find(getChannelFillStyleNative(pointer.getOrThrow()));
    }

    private native long getFirstStreamNative(/*@in*/long self);
    private native long getSecondStreamNative(/*@in*/long self);
    private native int getFillColorNative(/*@in*/long self);
    private native int getAlphaFactorNative(/*@in*/long self);
    private native int getChannelFillStyleNative(/*@in*/long self);

    @Override
    public ICandleOutputGroup toCandleGroup() {
        return null;
    }
    @Override
    public IChannelOutputGroup toChannelGroup() {
        return this;
    }
    @Override
    public IFromToBarOutputGroup toFromToBarGroup() {
        return null;
    }
}
