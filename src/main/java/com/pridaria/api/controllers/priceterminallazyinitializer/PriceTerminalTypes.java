/*
 * String tags naming the two price terminal kinds, DXFeed and PDAS.
 */
package com.pridaria.api.controllers.priceterminallazyinitializer;

public class PriceTerminalTypes {
    public static final String DXFEED = "dxfeed";
    public static final String PDAS = "pdas";
}
