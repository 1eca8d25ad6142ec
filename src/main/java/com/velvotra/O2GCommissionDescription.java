/*
 * An immutable holder for one commission entry, built by O2GCommissionDescriptionsCollection.
 * Stage and unit type can be null when the native code matched no enum constant, so callers should
 * check them.
 */
package com.velvotra;

public class O2GCommissionDescription {
    private O2GCommissionStageCode mStage;
    private O2GCommissionUnitTypeCode mUnitType;
    private double mValue;
    private double mMinCom;


    O2GCommissionDescription(O2GCommissionStageCode stage, O2GCommissionUnitTypeCode unitType, double value, double minCom) {
        mStage = stage;
        mUnitType = unitType;
        mValue = value;
        mMinCom = minCom;
    }

    public double getCommissionValue() {
        return mValue;
    }

    public double getMinCommission() {
        return mMinCom;
    }

    public O2GCommissionStageCode getStage() {
        return mStage;
    }

    public O2GCommissionUnitTypeCode getUnitType() {
        return mUnitType;
    }
}
