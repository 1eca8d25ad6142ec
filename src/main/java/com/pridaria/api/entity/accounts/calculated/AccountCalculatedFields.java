/*
 * Read-only holder for nine account figures: equity, gross and day profit/loss, used and usable
 * margin, used and usable maintenance margin, and the two usable percentages. Each is a double
 * starting at 0.0. They match the same-named fields of Account in name and type. Values are
 * written only through the subclass AccountCalculatedFieldsBuilder.
 */
package com.pridaria.api.entity.accounts.calculated;

public class AccountCalculatedFields {

    protected double equity = 0.0;
    protected double grossPL = 0.0;
    protected double usedMargin = 0.0;
    protected double usableMargin = 0.0;
    protected double usableMarginPercentage = 0.0;
    protected double usedMaintenanceMargin = 0.0;
    protected double usableMaintenanceMargin = 0.0;
    protected double usableMaintenanceMarginPercentage = 0.0;
    protected double dayPL = 0.0;

    public double getEquity() {
        return equity;
    }

    public double getGrossPL() {
        return grossPL;
    }

    public double getUsedMargin() {
        return usedMargin;
    }

    public double getUsableMargin() {
        return usableMargin;
    }

    public double getUsableMarginPercentage() {
        return usableMarginPercentage;
    }

    public double getUsedMaintenanceMargin() {
        return usedMaintenanceMargin;
    }

    public double getUsableMaintenanceMargin() {
        return usableMaintenanceMargin;
    }

    public double getUsableMaintenanceMarginPercentage() {
        return usableMaintenanceMarginPercentage;
    }

    public double getDayPL() {
        return dayPL;
    }
}
