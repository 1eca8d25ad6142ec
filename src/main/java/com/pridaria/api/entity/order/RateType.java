package com.pridaria.api.entity.order;

/**
 * Plain int codes, not an enum, so a field of this kind can hold values outside 0 to 3.
 */
public class RateType {

    /// <summary>
    /// None.
    /// </summary>
    public static final int RateNone = 0;

    /// <summary>
    /// Non-pegged
    /// </summary>
    public static final int RateNonPegged = 1;

    /// <summary>
    /// Pegged open
    /// </summary>
    public static final int RatePeggedOpen = 2;

    /// <summary>
    /// Pegged close
    /// </summary>
    public static final int RatePeggedClose = 3;

}
