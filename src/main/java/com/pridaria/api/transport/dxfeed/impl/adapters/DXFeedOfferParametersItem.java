/*
 * A mutable holder of one symbol's high, low and volume, with plain getters and setters and no
 * locking. A real zero cannot be told apart from the unset zero the fields start with.
 */
package com.pridaria.api.transport.dxfeed.impl.adapters;

/**
 * High, low and quote count of one DXFeed symbol; all start at zero, which
 * DXFeedOfferParametersController reads as "not set yet".
 */
public class DXFeedOfferParametersItem
{
    protected double high = 0d;
    protected double low = 0d;
    protected int volume = 0;

    public double getHigh()
    {
        return high;
    }

    public void setHigh(double high)
    {
        this.high = high;
    }

    public double getLow()
    {
        return low;
    }

    public void setLow(double low)
    {
        this.low = low;
    }

    public int getVolume()
    {
        return volume;
    }

    public void setVolume(int volume)
    {
        this.volume = volume;
    }
}
