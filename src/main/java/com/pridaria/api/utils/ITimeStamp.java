/*
 * Contract for anything that reports its time stamp as a string.
 */
package com.pridaria.api.utils;

public interface ITimeStamp {
	public String getTimeStampString();
}
