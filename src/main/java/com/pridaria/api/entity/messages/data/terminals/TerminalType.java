/*
 * Four terminal kind strings, each value spelling its own constant name in capitals.
 */
package com.pridaria.api.entity.messages.data.terminals;

public class TerminalType
{
    public static final String GLOBAL = "GLOBAL";
    public static final String TRADING = "TRADING";
    public static final String PRICE = "PRICE";
    public static final String CHART = "CHART";
}
