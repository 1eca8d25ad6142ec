/*
 * One-method callback whose boolean argument, toFullScreen, gives the target full-screen state.
 */
package com.prilavan.view.chart;

public interface FullScreenListener {
    void onFullScreenToggle(boolean toFullScreen);
}
