/*
 * Read-only margin values: a progressive margin as text and three margin figures as doubles.
 */
package com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager;

public interface IMarginDescriptor {

    String getProgressiveMargin();

    double getUsedMargin();

    double getUsedMarginEntry();

    double getUsedMarginAware();
}
