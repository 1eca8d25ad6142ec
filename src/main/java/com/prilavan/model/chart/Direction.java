package com.prilavan.model.chart;

/**
 * Represents one of the possible directions of drawing commands, keyed by
 * its short code; unknown codes map to END.
 */
public enum Direction {
    START("s"),
    END("e"),
    START_X_END_Y("sx"),
    START_Y_END_X("sy"),
    OLD("ox"),
    MOVE("m");

    private final String mValue;

    Direction(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Matching is exact and case-sensitive, so "S" maps to END. A null argument throws
     * NullPointerException from the switch.
     */
    public static Direction fromValue(String direction) {
        switch (direction) {
            case "s":
                return START;
            case "e":
                return END;
            case "sx":
                return START_X_END_Y;
            case "sy":
                return START_Y_END_X;
            case "ox":
                return OLD;
            case "m":
                return MOVE;
            default:
                return END;
        }
    }

}
