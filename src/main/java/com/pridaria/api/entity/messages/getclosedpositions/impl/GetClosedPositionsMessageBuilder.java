/*
 * Builder that is itself the message: addClosedPosition and addClosedPositions append to the
 * inherited list, and build returns this instance, so later additions also reach messages already
 * returned.
 */
package com.pridaria.api.entity.messages.getclosedpositions.impl;

import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.luaxstdlib.stdlib;

public class GetClosedPositionsMessageBuilder extends GetClosedPositionsMessage {

    public GetClosedPositionsMessageBuilder() {
    }


    public void addClosedPosition(ClosedPositionUpdate newVal) {
        closedPositionsList.add(newVal);
    }


    /**
     * A null argument adds nothing; otherwise its elements are appended in index order.
     */
    public void addClosedPositions(ClosedPositionsList arr) {
        if (closedPositionsList == null) {
            stdlib.print("closedPositionsList == nil");
        }

        if (arr != null) {
            for (int i = 0; i <= arr.length() - 1; ++i) {
                closedPositionsList.add(arr.get(i));
            }
        }

    }


    public GetClosedPositionsMessage build() {
        return this;
    }
}
