/*
 * Copies the levels of one native output stream into an array of OutputStreamLevel values during
 * construction. After that, size and get are served from the array with no further native calls.
 */
package com.almenex.indicore3;

public class OutputStreamLevelsCollection implements IOutputStream.ILevelsCollection {

    OutputStreamLevel list[];

    @Override
    public int size() {
        return list.length;
    }

    @Override
    public IOutputStream.ILevel get(int index) {
        // No bounds check; an index outside the copied range throws
        // ArrayIndexOutOfBoundsException.
        return list[index];
    }

    OutputStreamLevelsCollection(long streamPointer)
    {
        // The count comes first; a negative value would fail at the array allocation with
        // NegativeArraySizeException, and zero gives an empty array and skips the loop.
        int size = getLevelsCountNative(streamPointer);
        list = new OutputStreamLevel[size];

        for(int i = 0; i != size; i++)
        {
            // Each level needs four native reads (price, style, width, color), so a stream with 3
            // levels costs 12 reads plus the count call.
            OutputStreamLevel level = new OutputStreamLevel( getLevelNative(streamPointer, i),
                    IOutputStream.LineStyle.find(getLevelLineStyleNative(streamPointer, i)),
                    getLevelLineWidthNative(streamPointer, i),
                    getLevelLineColorNative(streamPointer, i));

            list[i] = level;
        }
    }

    private native int getLevelsCountNative(/*@in*/long self);
    private native double getLevelNative(/*@in*/long self, int index);
    private native int getLevelLineStyleNative(/*@in*/long self, int index);
    private native int getLevelLineWidthNative(/*@in*/long self, int index);
    private native int getLevelLineColorNative(/*@in*/long self, int index);
}
