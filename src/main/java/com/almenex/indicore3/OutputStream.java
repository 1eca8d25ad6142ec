/*
 * Wraps one native indicator output stream and exposes its display attributes: type, ID, label,
 * color, extent, line style and width, levels, visibility, and per-bar colors and breaks. Each
 * getter first calls checkNative, then passes mNativePointer to a native method. The levels are
 * the one exception: they are read once, in the constructor, and kept. Group classes and the
 * streams collection release instances through disposeNoThrow.
 */
package com.almenex.indicore3;

final class OutputStream extends PriceStreamImpl implements IOutputStream {

    OutputStreamLevelsCollection levels;

    OutputStream(long pointer)
    {
        super(pointer);
        // The levels are copied out of native code eagerly through the same pointer, so every
        // level read happens during construction rather than later in getLevels.
        levels = new OutputStreamLevelsCollection(pointer);
    }

    @Override
    public void dispose()
            throws IndicoreException
    {
        super.dispose();
    }

    /**
     * Lets owners release several streams in a row: a null stream is skipped, and an
     * IndicoreException from one dispose is swallowed, so the streams after it are still released.
     */
    public static void disposeNoThrow(OutputStream stream)
    {
        if(stream == null)
            return;

        try {
            stream.dispose();
        }
        catch (IndicoreException e)
        {
            // ignore exceptions here
        }
    }

    @Override
    public OutputType getType()
            throws IllegalStateException {
        checkNative();
        // OutputType.find turns the native integer code into the enum constant.
        return OutputType.find(getTypeNative(mNativePointer));
    }

    @Override
    public String getID()
            throws IllegalStateException {
        checkNative();
        return getIDNative(mNativePointer);
    }

    @Override
    public int getColor()
            throws IllegalStateException {
        checkNative();
        return getColorNative(mNativePointer);
    }

    @Override
    public String getLabel()
            throws IllegalStateException {
        checkNative();
        return getLabelNative(mNativePointer);
    }

    @Override
    public int getExtent()
            throws IllegalStateException {
        checkNative();
        return getExtentNative(mNativePointer);
    }

    @Override
    public ILevelsCollection getLevels()
            throws IllegalStateException {
        checkNative();

        // Returns the snapshot taken in the constructor, not a fresh native read; checkNative
        // still runs first, as in the other getters.
        return levels;
    }

    @Override
    public boolean isInGroup()
            throws IllegalStateException {
        checkNative();
        return isInGroupNative(mNativePointer);
    }

    @Override
    public LineStyle getLineStyle()
            throws IllegalStateException {
        checkNative();
        return LineStyle.find(getLineStyleNative(mNativePointer));
    }

    @Override
    public int getLineWidth()
            throws IllegalStateException {
        checkNative();
        return getLineWidthNative(mNativePointer);
    }

    @Override
    public boolean hasPerBarColors()
            throws IllegalStateException {
        checkNative();
        return hasPerBarColorsNative(mNativePointer);
    }

    @Override
    public boolean getBreak(int index)
            throws IllegalStateException {
        checkNative();
        // getBreak and getColor(int) take a bar index and pass it straight to native code, with no
        // range check on the Java side.
        return getBreakNative(mNativePointer, index);
    }

    @Override
    public int getColor(int index)
            throws IllegalStateException {
        checkNative();
        return getColorNative(mNativePointer, index);
    }

    @Override
    public boolean isVisible()
            throws IllegalStateException {
        checkNative();
        return isVisibleNative(mNativePointer);
    }

    private native int getTypeNative(/*@in*/long self);
    private native String getIDNative(/*@in*/long self);
    private native int getColorNative(/*@in*/long self);
    private native String getLabelNative(/*@in*/long self);
    private native int getExtentNative(/*@in*/long self);
    private native boolean isInGroupNative(/*@in*/long self);
    private native int getLineStyleNative(/*@in*/long self);
    private native int getLineWidthNative(/*@in*/long self);
    private native boolean hasPerBarColorsNative(/*@in*/long self);
    private native boolean getBreakNative(/*@in*/long self, int index);
    private native int getColorNative(/*@in*/long self, int index);
    private native boolean isVisibleNative(/*@in*/long self);
}
