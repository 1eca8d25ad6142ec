/*
 * Read-only view of a leverage profile's margin figures; values are written by the
 * LeverageProfileBuilder subclass, and any field it never sets reads as an empty string or zero
 * because of the initializers below.
 */
package com.pridaria.api.entity.leverageprofiles;

public class LeverageProfile {

    protected String alpId = "";
    protected String offerID = "";
    protected double usedMargin = 0;
    protected double usedMarginAware = 0;
    protected double usedMarginEntry = 0;
    /**
     * Stored as an int; the builder parses it from text.
     */
    protected int changeNo = 0;
    protected String progressiveMargin = "";
    protected String calcPath = "";

    public String getAlpID() {
        return alpId;
    }

    public String getOfferID() {
        return offerID;
    }

    public double getUsedMargin() {
        return usedMargin;
    }

    public double getUsedMarginAware() {
        return usedMarginAware;
    }

    public double getUsedMarginEntry() {
        return usedMarginEntry;
    }

    public int getChangeNo() {
        return changeNo;
    }

    public String getProgressiveMargin() {
        return progressiveMargin;
    }

    public String getCalcPath() {
        return calcPath;
    }
}
