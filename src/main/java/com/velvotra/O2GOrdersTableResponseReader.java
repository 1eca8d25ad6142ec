/*
 * Reads order rows out of a native table response by index, wrapping each non-zero native row
 * pointer in an O2GOrderRow and returning null when the native side yields 0.
 */
package com.velvotra;

public class O2GOrdersTableResponseReader extends O2GGenericTableResponseReader
{
    O2GOrdersTableResponseReader(long nativePointer)
    {
        super(nativePointer);
    }

    private static native long getRowNative(long nativePointer, int index);

    public O2GOrderRow getRow(int index)
    {
        long orderRowPointer = getRowNative(getNativePointer(), index);

        if (orderRowPointer == 0)
        {
            return null;
        }
        else
        {
            return new O2GOrderRow(orderRowPointer);
        }
    }
}
