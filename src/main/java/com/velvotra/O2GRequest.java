/*
 * Wraps a native request and mirrors its tree of child requests in Java when it is constructed.
 */
package com.velvotra;

import java.util.ArrayList;
import java.util.List;

public class O2GRequest extends AO2GObject
{
    private List<O2GRequest> mChildRequests;

    O2GRequest(long nativePointer)
    {
        super(nativePointer);

        mChildRequests = new ArrayList<>();

        // The constructor recurses because each child is built as an O2GRequest that loads its own
        // children, so the whole tree is built once and later reads come from mChildRequests.
        int childrenCount = getChildrenCountNative(getNativePointer());
        for (int i = 0; i < childrenCount; i++)
        {
            O2GRequest childRequest = new O2GRequest(getChildRequestNative(getNativePointer(), i));
            mChildRequests.add(childRequest);
        }
    }

    private static native String getRequestIDNative(long nativePointer);

    private static native int getChildrenCountNative(long nativePointer);

    private static native long getChildRequestNative(long nativePointer, int index);

    public String getRequestId()
    {
        return getRequestIDNative(getNativePointer());
    }

    public int getChildrenCount()
    {
        // The count comes from the cached list, not the native side; getChildRequest throws
        // IndexOutOfBoundsException for an index outside 0 to count-1.
        return mChildRequests.size();
    }

    public O2GRequest getChildRequest(int index)
    {
        return mChildRequests.get(index);
    }
}
