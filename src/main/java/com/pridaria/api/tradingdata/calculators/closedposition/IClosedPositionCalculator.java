/*
 * Contract for turning a closed position into its calculated fields, implemented here by
 * ClosedPositionCalculator.
 */
package com.pridaria.api.tradingdata.calculators.closedposition;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.closedpositions.ClosedPositionCalculatedFields;

public abstract interface IClosedPositionCalculator {
    public abstract ClosedPositionCalculatedFields calculate(
            ClosedPosition closedPosition);
}
