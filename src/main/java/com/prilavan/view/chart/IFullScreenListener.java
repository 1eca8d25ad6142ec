/*
 * Callback whose boolean argument gives the full-screen state to switch to.
 */
package com.prilavan.view.chart;

public interface IFullScreenListener {
    void onFullScreenToggle(boolean toFullScreen);
}
