/*
 * Sets the nine figures of AccountCalculatedFields one by one and returns itself from build. The
 * result is therefore the same object rather than a copy, and later setter calls still change it.
 * Setters store values with no range check, so NaN, infinity or negative percentages pass through
 * unchanged.
 */
package com.pridaria.api.entity.accounts.calculated;

public class AccountCalculatedFieldsBuilder extends AccountCalculatedFields {

    public void setEquity(double equity) {
        this.equity = equity;
    }

    public void setGrossPL(double grossPL) {
        this.grossPL = grossPL;
    }

    public void setUsedMargin(double usedMargin) {
        this.usedMargin = usedMargin;
    }

    public void setUsableMargin(double usableMargin) {
        this.usableMargin = usableMargin;
    }

    public void setUsableMarginPercentage(double usableMarginPercentage) {
        this.usableMarginPercentage = usableMarginPercentage;
    }

    public void setUsedMaintenanceMargin(double usedMaintenanceMargin) {
        this.usedMaintenanceMargin = usedMaintenanceMargin;
    }

    public void setUsableMaintenanceMargin(double usableMaintenanceMargin) {
        this.usableMaintenanceMargin = usableMaintenanceMargin;
    }

    public void setUsableMaintenanceMarginPercentage(double usableMaintenanceMarginPercentage) {
        this.usableMaintenanceMarginPercentage = usableMaintenanceMarginPercentage;
    }

    public void setDayPL(double dayPL) {
        this.dayPL = dayPL;
    }

    /**
     * Any figure never set stays at 0.0 in the returned object.
     */
    public AccountCalculatedFields build() {
        return this;
    }
}
