/*
 * A status change arrives as an O2GChartSessionStatusCode, and a failed login arrives as its error
 * text alone.
 */
package com.velvotra;

/**
 * Receives the chart data session's status changes and login failures.
 */
public interface IO2GChartSessionStatus {
    void onChartSessionStatusChanged(O2GChartSessionStatusCode status);

    void onChartSessionLoginFailed(String error);
}
