/*
 * Two status strings, each equal to its own constant's name.
 */
package com.pridaria.api.entity.messages.data.terminals;

public class TerminalStatus
{
    public static final String ACTIVE = "ACTIVE";
    public static final String INACTIVE = "INACTIVE";
}
