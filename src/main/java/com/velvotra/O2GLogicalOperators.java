/*
 * Logical operators whose integer codes, 0 for AND and 1 for OR, are what
 * O2GClosedTradesTable.getNextRowByMultiColumnValues passes to native code.
 */
package com.velvotra;

public enum O2GLogicalOperators {

    /**
     * And logical operator.
     */
    OperatorAND(0),

    /**
     * Or logical operator.
     */
    OperatorOR(1);

    private int mCode;

    O2GLogicalOperators(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }

    static O2GLogicalOperators find(int code) {
        for (O2GLogicalOperators operator : values()) {
            if (operator.getCode() == code) {
                return operator;
            }
        }
        return null;
    }
}
