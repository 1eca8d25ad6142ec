/*
 * Holds a running float range. A new instance starts with Min above Max, so isEmpty stays true
 * until the first add. extend and set pad each end by half the given portion of the range.
 */
package com.prilavan.view.chart.viewport;

public class MinMax {
    public float Min = Float.MAX_VALUE;
    /**
     * Uses the most negative float, not Float.MIN_VALUE, which is the smallest positive float.
     */
    public float Max = -Float.MAX_VALUE;

    public boolean isEmpty() {
        return Min > Max;
    }

    public float range() {
        return Max - Min;
    }

    public void add(float min, float max) {
        if (Min > min) Min = min;
        if (Max < max) Max = max;
    }

    public void add(float x) {
        if (Min > x) Min = x;
        if (Max < x) Max = x;
    }

    public void extend(float freeRegionPortion) {
        // For example, [0, 100] with portion 0.1 gives d = 5, and the range becomes [-5, 105].
        float d = range() * freeRegionPortion / 2;
        Min -= d;
        Max += d;
    }

    public void set(float min, float max, float freeRegionPortion) {
        float d = (max - min) * freeRegionPortion / 2;
        Min = min - d;
        Max = max + d;
    }

    public void set(float min, float max) {
        Min = min;
        Max = max;
    }

    public MinMax() {
    }

    public MinMax(float min, float max) {
        Min = min;
        Max = max;
    }

    public MinMax(MinMax other) {
        Min = other.Min;
        Max = other.Max;
    }
}
