/*
 * Concrete point list: its native object comes from createOwnerDrawnPointsDefault and is handed to
 * OwnerDrawnPointsImpl.
 */
package com.almenex.indicore3;

public final class OwnerDrawnPointsDefault extends OwnerDrawnPointsImpl {

    public OwnerDrawnPointsDefault() {
        super(createOwnerDrawnPointsDefault());
    }

    private static native long createOwnerDrawnPointsDefault();
}
