package com.pridaria.api.entity.order;

/**
 * Plain int codes 0 to 2, not an enum; any int can be held where one is expected.
 */
public class TrailingStopType {

    /// <summary>
    /// None
    /// </summary>
    public static final int None = 0;

    /// <summary>
    /// Dynamic
    /// </summary>
    public static final int Dynamic = 1;

    /// <summary>
    /// Fixed
    /// </summary>
    public static final int Fixed = 2;

}
