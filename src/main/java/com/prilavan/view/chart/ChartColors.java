/*
 * Reads the chart's ascending and descending colours from the chart_view_settings group of stored
 * settings, keyed by string resource id, and returns each setting's int value.
 */
package com.prilavan.view.chart;

import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.util.SharedPrefsUtil;

public class ChartColors {
    private static Setting getSetting(int settingRes){
        return SharedPrefsUtil.getInstance().findSettingById("chart_view_settings", settingRes);
    }

    public static int getAscendingColor() {
        return getSetting(R.string.OLchartAscColor).getValue();
    }

    public static int getDescendingColor() {
        return getSetting(R.string.OLchartDescColor).getValue();
    }
}
