/*
 * Seeds and migrates the app's persisted preferences (timeframes, chart settings and shortcuts,
 * connection types, general, chart-view and sound settings, and account bar items) through the
 * SharedPrefsUtil singleton. init stores the context and then runs the five initializers in order
 * on a new background thread, so it returns before any of them has written anything. Each
 * initializer reads the stored value first. When nothing is stored it builds defaults; otherwise
 * it merges the stored data into a freshly built default list (or keeps it as is). Every path
 * except timeframes and connections then writes the result back. The merge helpers match entries
 * by list position only, never by resource ID.
 */
package com.prilavan.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.chart.ChartShortcut;
import com.prilavan.model.chart.ChartType;
import com.prilavan.model.local.CheckedItem;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.account.AccountBarItem;
import com.prilavan.ui.chart.TimeframeModel;
import com.prilavan.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SettingsManager {

    /**
     * Read by initDefaultChartSettings for colors and by initAccountBarItems for resources, both
     * on the background thread, so it must be assigned before that thread starts, as init does.
     */
    private Context mContext;
    private SharedPrefsUtil mSharedPrefs;

    public void init(Context context) {
        mContext = context;
        mSharedPrefs = SharedPrefsUtil.getInstance();

        // The work runs off the calling thread and nothing waits for it. Code that reads these
        // preferences straight after init can therefore still see the earlier stored state, or
        // nothing at all on a first run.
        new Thread(() -> {
            initTimeframes();
            initChartSettings();
            initConnections();
            initSettings();
            initAccountBarItems();
        }).start();
    }

    /**
     * Initializes chart settings
     */
    private void initChartSettings() {
        // A stored ChartSettings keeps its type, scale, timeframe and other fields. Only its
        // shortcut list is rebuilt, through updateShortcuts.
        ChartSettings chartSettings = mSharedPrefs.getChartSettings();

        // First run: every field gets a default here, and the shortcuts come straight from
        // initShortcuts with no merge.
        if(chartSettings == null) {
            chartSettings = new ChartSettings();
            chartSettings.setChartType(ChartType.CANDLESTICK);
            chartSettings.setMaximized(false);
            chartSettings.setAutoScale(true);
            chartSettings.setTimeframe(TimeframeModel.m1);
            chartSettings.setShowIndicators(true);
            chartSettings.setBid(true);

            chartSettings.setChartShortcuts(initShortcuts());
        }
        else {
            chartSettings.setChartShortcuts(updateShortcuts(chartSettings));
        }
        // Written back on both branches, so a migrated shortcut list replaces the stored one even
        // when nothing else changed.
        mSharedPrefs.setChartSettings(chartSettings);
    }

    /**
     * Initializes default chart shortcuts
     * @return list of chart shortcuts
     */
    private List<ChartShortcut> initShortcuts() {
        // Builds a brand-new list of ten shortcut groups on every call. updateShortcuts relies on
        // this, because it mutates the returned items in place without touching any stored
        // objects.
        List<ChartShortcut> chartShortcuts = new ArrayList<>();
        List<CheckedItem> checkedItems;

        checkedItems = new ArrayList<>();
        // Within each group the order of items is what matters. updateShortcuts copies the user's
        // state onto these items by index, so inserting or reordering items here shifts saved
        // state onto different entries.
        checkedItems.add(new CheckedItem(R.string.LbChartTypeCandle, false, true, R.drawable.icon_chart_candlestick));
        checkedItems.add(new CheckedItem(R.string.LbChartTypeBar, false, false, R.drawable.icon_chart_bar));
        checkedItems.add(new CheckedItem(R.string.LbChartTypeOHLC, false, false, R.drawable.icon_chart_line));
        chartShortcuts.add(new ChartShortcut(R.string.LbChartType, checkedItems));

        checkedItems = new ArrayList<>();
        checkedItems.add(new CheckedItem(R.string.scale_toggle, true, false, R.drawable.icon_chart_autoscale));
        chartShortcuts.add(new ChartShortcut(R.string.LbChartAutoScale, checkedItems));

        checkedItems = new ArrayList<>();
        checkedItems.add(new CheckedItem(R.string.LbCrosshair, false, false, R.drawable.icon_chart_crosshair));
        checkedItems.add(new CheckedItem(R.string.LbRulerTool, false, false, R.drawable.icon_chart_ruler));
        chartShortcuts.add(new ChartShortcut(R.string.LbChartTools, checkedItems));

        checkedItems = new ArrayList<>();
        checkedItems.add(new CheckedItem(R.string.LbLaunchIndicators, true, false, R.drawable.icon_chart_indicators));
        chartShortcuts.add(new ChartShortcut(R.string.LbIndicators, checkedItems));

        checkedItems = new ArrayList<>();
        checkedItems.add(new CheckedItem(R.string.LbChartTypeOHLC, false, false, R.drawable.icon_chart_trend_line));
        checkedItems.add(new CheckedItem(R.string.LbHorizontalLine, false, false, R.drawable.icon_chart_line_horizontal));
        checkedItems.add(new CheckedItem(R.string.LbVerticalLine, false, false, R.drawable.icon_chart_line_vertical));
        chartShortcuts.add(new ChartShortcut(R.string.LbTrendLine, checkedItems));

        checkedItems = new ArrayList<>();
        checkedItems.add(new CheckedItem(R.string.LbFibonacciRetracement, false, false, R.drawable.icon_chart_fibonacci_retracement));
        checkedItems.add(new CheckedItem(R.string.LbFibonacciExpansion, false, false, R.drawable.icon_chart_fibonacci));
        chartShortcuts.add(new ChartShortcut(R.string.LbFibonacci, checkedItems));

        checkedItems = new ArrayList<>();
        checkedItems.add(new CheckedItem(R.string.LbChartRectangle, false, false, R.drawable.icon_chart_rectangle));
        checkedItems.add(new CheckedItem(R.string.LbChartEllipse, false, false, R.drawable.icon_chart_ellipse));
        checkedItems.add(new CheckedItem(R.string.LbChartArrow, false, false, R.drawable.icon_chart_arrow));
        chartShortcuts.add(new ChartShortcut(R.string.LbShapes, checkedItems));

        checkedItems = new ArrayList<>();
        checkedItems.add(new CheckedItem(R.string.LbLaunchElements, false, false, R.drawable.icon_chart_elements));
        chartShortcuts.add(new ChartShortcut(R.string.LbLineElements, checkedItems));

        checkedItems = new ArrayList<>();
        checkedItems.add(new CheckedItem(R.string.manage_price_alerts, true, false, R.drawable.icon_alerts_active));
        checkedItems.add(new CheckedItem(R.string.LbLaunchHistory, false, false, R.drawable.icon_chart_history));
        chartShortcuts.add(new ChartShortcut(R.string.LbChartInformation, checkedItems));

        checkedItems = new ArrayList<>();
        checkedItems.add(new CheckedItem(R.string.LbSaveChartTemplate, false, false, R.drawable.icon_chart_template_save));
        checkedItems.add(new CheckedItem(R.string.LbLoadChartTemplate, false, false, R.drawable.icon_chart_template_load));
        chartShortcuts.add(new ChartShortcut(R.string.LbChartTemplates, checkedItems));

        return chartShortcuts;
    }

    /**
     * Compare default shortcuts with user shortcuts
     * @param chartSettings
     * @return shortcuts depending on size
     */
    private List<ChartShortcut> updateShortcuts(ChartSettings chartSettings) {
        // The first position-for-position pass runs over groups and the second over the items
        // within a group. Labels and icons always come from the defaults, and only the two state
        // flags are taken from the user's list.
        List<ChartShortcut> userShortcuts = chartSettings.getChartShortcuts();
        List<ChartShortcut> chartShortcuts = initShortcuts();

        // A change in the number of groups throws away all saved shortcut state and returns pure
        // defaults. For example, a stored list with 9 groups against the 10 built here gives the
        // defaults.
        if (userShortcuts.size() != chartShortcuts.size()) {
            return chartShortcuts;
        }

        for(ListIterator<ChartShortcut> iterator = chartShortcuts.listIterator(); iterator.hasNext();) {
            List<CheckedItem> checkedItems = iterator.next().getCheckedItemList();
            // nextIndex() - 1 is the index of the element that next() just returned, so this picks
            // the user's group at the same position.
            List<CheckedItem> userCheckedItems = userShortcuts.get(iterator.nextIndex() - 1).getCheckedItemList();
            //noinspection ForLoopReplaceableByForEach
            for(ListIterator<CheckedItem> iterator1 = checkedItems.listIterator(); iterator1.hasNext() && iterator1.nextIndex() < userCheckedItems.size();) {
                CheckedItem defaultCheckedItem = iterator1.next();
                CheckedItem userCheckedItem = userCheckedItems.get(iterator1.nextIndex() - 1);

                // Both flags are copied, so a user-checked item stays checked even when the
                // default for it changed.
                defaultCheckedItem.setActive(userCheckedItem.isActive());
                defaultCheckedItem.setChecked(userCheckedItem.isChecked());
            }
        }
        return chartShortcuts;
    }

    /**
     * Initializes default timeframes
     */
    private void initTimeframes() {
        // Only seeds the list. A stored timeframe list is never merged or changed here, so later
        // edits to these defaults reach new installs only.
        if(mSharedPrefs.getTimeframes() == null) {
            // Seven timeframes, in the order they are added.
            List<TimeframeModel> timeframes = new ArrayList<>();
            timeframes.add(TimeframeModel.m1);
            timeframes.add(TimeframeModel.m5);
            timeframes.add(TimeframeModel.m30);
            timeframes.add(TimeframeModel.H1);
            timeframes.add(TimeframeModel.H4);
            timeframes.add(TimeframeModel.D1);
            timeframes.add(TimeframeModel.OPTIONS);
            mSharedPrefs.setTimeframes(timeframes);
        }
    }

    /**
     * Initializes default connections
     */
    private void initConnections() {
        // Like timeframes, a stored connection list is left untouched, including its URLs.
        if(mSharedPrefs.getConnections() == null) {
            List<ConnectionType> connectionTypes = new ArrayList<>();
            // Both entries share the same host-list URL and differ in id, name and the final flag,
            // which is true only for the Demo entry.
            connectionTypes.add(new ConnectionType(0, "Demo", "Demo", "https://www.trading-hosts.example/Hosts.jsp", true));
            connectionTypes.add(new ConnectionType(1, "Real", "Real", "https://www.trading-hosts.example/Hosts.jsp", false));
            mSharedPrefs.setConnections(connectionTypes);
        }
    }

    /**
     * Initializes default general settings
     * @return list of settings
     */
    private List<Setting> initGeneralSettings() {
        // Two constructor forms are used. PICKER entries pass an array resource of choices, while
        // RANGE_ITEM, SWITCH and COLOR entries omit it. updateSettings later replaces only each
        // entry's value by position, so the order of this list is part of the stored format.
        List<Setting> generalSettings = new ArrayList<>();
        generalSettings.add(new Setting(R.string.OLdefaultTab, R.array.default_tab_settings, R.string.ODdefaultTab, 1, Setting.SettingType.PICKER));
        generalSettings.add(new Setting(R.string.OLdateViewFormat, R.array.time_zone_settings, R.string.ODdateViewFormat, 2, Setting.SettingType.PICKER));
        generalSettings.add(new Setting(R.string.OLamountMode, R.array.amount_mode_settings, R.string.ODamountMode, 0, Setting.SettingType.PICKER));
        generalSettings.add(new Setting(R.string.OLplMode, R.array.pl_field_settings, R.string.ODplMode, 0, Setting.SettingType.PICKER));
        generalSettings.add(new Setting(R.string.OLhalfPipMode, R.array.fractional_pip_settings, R.string.ODhalfPipMode, 0, Setting.SettingType.PICKER));
        generalSettings.add(new Setting(R.string.OLhistorySize, R.string.ODhistorySize, 30, Setting.SettingType.RANGE_ITEM));
        return generalSettings;
    }

    /**
     * Initializes default chart settings list
     * @return list of settings
     */
    private List<Setting> initDefaultChartSettings() {
        // Builds 21 entries in a fixed order. COLOR defaults are resolved to packed color ints
        // through mContext at call time, so this needs init to have run, and their values follow
        // the current resources.
        List<Setting> chartSettings = new ArrayList<>();
        chartSettings.add(new Setting(R.string.OLchartColorScheme, R.array.color_scheme_array, R.string.ODchartColorScheme, 0, Setting.SettingType.PICKER));
        chartSettings.add(new Setting(R.string.OLchartEnableSharing, R.string.ODchartEnableSharing, 1, Setting.SettingType.SWITCH));
        chartSettings.add(new Setting(R.string.OLchartMagnifyingGlass, R.string.ODchartMagnifyingGlass, 1, Setting.SettingType.SWITCH));
        chartSettings.add(new Setting(R.string.OLchartWeekendData, R.array.weekend_data_array, R.string.ODchartWeekendData, 1, Setting.SettingType.PICKER));
        chartSettings.add(new Setting(R.string.OLchartTradingLinesMode, R.array.trading_line_display_array, R.string.ODchartTradingLinesMode, 0, Setting.SettingType.PICKER));
        chartSettings.add(new Setting(R.string.OLchartDateTagFormat, R.array.date_format_array, R.string.ODchartDateTagFormat, 0, Setting.SettingType.PICKER));
        chartSettings.add(new Setting(R.string.OLchartPropertiesByTouch, R.string.ODchartPropertiesByTouch, 1, Setting.SettingType.SWITCH));
        chartSettings.add(new Setting(R.string.OLchartAscColor, R.string.ODchartAscColor, ContextCompat.getColor(mContext, R.color.picker_color_23), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartDescColor, R.string.ODchartDescColor, ContextCompat.getColor(mContext, R.color.picker_color_21), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartLinesCloseColor, R.string.ODchartLinesCloseColor, ContextCompat.getColor(mContext, R.color.picker_color_23), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartCrosshairColor, R.string.ODchartCrosshairColor, ContextCompat.getColor(mContext, R.color.picker_color_23), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartCrosshairLineColor, R.string.ODchartCrosshairLineColor, ContextCompat.getColor(mContext, R.color.picker_color_23), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartShowPriceLine, R.string.ODchartShowPriceLine, 1, Setting.SettingType.SWITCH));
        chartSettings.add(new Setting(R.string.OLchartPriceLineColor, R.string.ODchartPriceLineColor, ContextCompat.getColor(mContext, R.color.picker_color_12), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartOpenLineColor, R.string.ODchartOpenLineColor, ContextCompat.getColor(mContext, R.color.picker_color_11), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartCloseLineColor, R.string.ODchartCloseLineColor, ContextCompat.getColor(mContext, R.color.picker_color_18), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartEntryLineColor, R.string.ODchartEntryLineColor, ContextCompat.getColor(mContext, R.color.picker_color_12), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartStopLineColor, R.string.ODchartStopLineColor, ContextCompat.getColor(mContext, R.color.picker_color_7), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartLimitLineColor, R.string.ODchartLimitLineColor, ContextCompat.getColor(mContext, R.color.picker_color_22), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartNetLongLineColor, R.string.ODchartNetLongLineColor, ContextCompat.getColor(mContext, R.color.picker_color_5), Setting.SettingType.COLOR));
        chartSettings.add(new Setting(R.string.OLchartNetShortLineColor, R.string.ODchartNetShortLineColor, ContextCompat.getColor(mContext, R.color.picker_color_3), Setting.SettingType.COLOR));

        return chartSettings;
    }

    /**
     * Initializes default settings
     */
    private void initSettings() {
        List<Setting> settings;

        // General settings are keyed per user: the username string followed directly by the
        // suffix, with no separator. Chart-view and sound settings below use fixed keys that all
        // users share.
        settings = mSharedPrefs.getSettings(mSharedPrefs.getUsername() + "general_settings");
        if(settings == null) {
            settings  = initGeneralSettings();
            mSharedPrefs.setSettings(mSharedPrefs.getUsername() + "default_general_settings", settings);
        }
        else {
            // An existing list is rebuilt from current defaults and receives only its stored
            // values. This picks up new labels, descriptions and choice arrays as long as the
            // entry count is unchanged.
            settings = updateSettings(initGeneralSettings(), settings);
        }
        mSharedPrefs.setSettings(mSharedPrefs.getUsername() + "general_settings", settings);

        settings = mSharedPrefs.getSettings("chart_view_settings");
        if(settings == null) {
            settings = initDefaultChartSettings();
            // Chart-view settings also keep a separate default copy on first run. Sound settings
            // below do not.
            mSharedPrefs.setSettings("default_chart_view_settings", settings);
        }
        else {
            settings = updateSettings(initDefaultChartSettings(), settings);
        }
        mSharedPrefs.setSettings("chart_view_settings", settings);

        settings = mSharedPrefs.getSettings("sounds_settings");
        if(settings == null) {
            settings = initSoundSettings();
            // Instead of a default copy, a first run of the sound settings turns on the global
            // sounds-enabled flag. A stored list leaves that flag alone.
            mSharedPrefs.setSoundsEnabled(true);
        }
        else {
            settings = updateSettings(initSoundSettings(), settings);
        }
        mSharedPrefs.setSettings("sounds_settings", settings);
    }

    /**
     * Initializes default sound settings
     * @return list of sounds
     */
    private List<Setting> initSoundSettings() {
        // Eight SWITCH entries, each with 0 in the description slot and a starting value of 1.
        List<Setting> soundsSettings = new ArrayList<>();
        soundsSettings.add(new Setting(R.string.LbSoundCloseOrder, 0, 1, Setting.SettingType.SWITCH));
        soundsSettings.add(new Setting(R.string.LbSoundEntryOrder, 0, 1, Setting.SettingType.SWITCH));
        soundsSettings.add(new Setting(R.string.LbStatusMarginCall, 0, 1, Setting.SettingType.SWITCH));
        soundsSettings.add(new Setting(R.string.LbSoundMarketOrder, 0, 1, Setting.SettingType.SWITCH));
        soundsSettings.add(new Setting(R.string.LbSoundPopup, 0, 1, Setting.SettingType.SWITCH));
        soundsSettings.add(new Setting(R.string.LbSoundPositionClosed, 0, 1, Setting.SettingType.SWITCH));
        soundsSettings.add(new Setting(R.string.LbSoundPositionOpened, 0, 1, Setting.SettingType.SWITCH));
        soundsSettings.add(new Setting(R.string.LbSoundStopLimitOrder, 0, 1, Setting.SettingType.SWITCH));
        return soundsSettings;
    }

    /**
     * Initializes default account bar items
     */
    private void initAccountBarItems() {
        // A stored list keeps its order, flags and types. Only each item's name resource ID may be
        // refreshed.
        List<AccountBarItem> accountBarItems = mSharedPrefs.getAccountBarItems();
        if(accountBarItems == null) {
            accountBarItems = new ArrayList<>();
            // Twelve defaults. Every item except the balance has true in the second slot, and the
            // two percentage items use PROGRESS instead of TEXT.
            accountBarItems.add(new AccountBarItem(R.string.LbAccountId, true, "", AccountBarItem.AccountBarType.TEXT));
            accountBarItems.add(new AccountBarItem(R.string.LbBalance, false, "", AccountBarItem.AccountBarType.TEXT));
            accountBarItems.add(new AccountBarItem(R.string.LbEquity, true, "", AccountBarItem.AccountBarType.TEXT));
            accountBarItems.add(new AccountBarItem(R.string.LbGrossPL, true, "", AccountBarItem.AccountBarType.TEXT));
            accountBarItems.add(new AccountBarItem(R.string.LbDayPL, true, "", AccountBarItem.AccountBarType.TEXT));
            accountBarItems.add(new AccountBarItem(R.string.LbAccUsedMargin, true, "", AccountBarItem.AccountBarType.TEXT));
            accountBarItems.add(new AccountBarItem(R.string.LbUsableMargin, true, "", AccountBarItem.AccountBarType.TEXT));
            accountBarItems.add(new AccountBarItem(R.string.LbAccUsableMarginPerc, true, "", AccountBarItem.AccountBarType.PROGRESS));
            accountBarItems.add(new AccountBarItem(R.string.LbAccMaintMarginUsed, true, "", AccountBarItem.AccountBarType.TEXT));
            accountBarItems.add(new AccountBarItem(R.string.LbAccMaintMarginUsable, true, "", AccountBarItem.AccountBarType.TEXT));
            accountBarItems.add(new AccountBarItem(R.string.LbAccMaintMarginUsablePerc, true, "", AccountBarItem.AccountBarType.PROGRESS));
            accountBarItems.add(new AccountBarItem(R.string.LbMarginCall, true, "", AccountBarItem.AccountBarType.TEXT));
        }
        else {
            // Positions in account_bar_array must line up with the order of the stored items. The
            // array supplies current name IDs by index.
            TypedArray ids = mContext.getResources().obtainTypedArray(R.array.account_bar_array);
            //noinspection ForLoopReplaceableByForEach
            for(ListIterator<AccountBarItem> iterator = accountBarItems.listIterator(); iterator.hasNext();) {
                AccountBarItem item = iterator.next();
                // getResourceId falls back to its second argument when the index holds no
                // resource. For example, if the array has 10 entries and 12 items are stored,
                // items 11 and 12 keep their saved IDs.
                item.setNameId(ids.getResourceId(iterator.nextIndex() - 1, item.getNameId()));
            }
            // A TypedArray from obtainTypedArray must be recycled after use. It is released here,
            // once, after the loop.
            ids.recycle();
        }
        mSharedPrefs.setAccountBarItems(accountBarItems);
    }

    /**
     * Update changes in initial settings depending on list size
     * @param initList initial list of settings
     * @param userList user's list of settings
     * @return updated list of settings
     */
    private List<Setting> updateSettings(List<Setting> initList, List<Setting> userList) {
        // Any difference in size discards all of the user's values. For example, a stored general
        // list of 5 entries against the 6 defaults returns the defaults, including a history size
        // of 30.
        if(userList.size() != initList.size()) {
            return initList;
        }
        //noinspection ForLoopReplaceableByForEach
        for(ListIterator<Setting> iterator = initList.listIterator(); iterator.hasNext();) {
            Setting defaultSetting = iterator.next();
            Setting userSetting = userList.get(iterator.nextIndex() - 1);
            defaultSetting.setValue(userSetting.getValue());
        }
        // initList is mutated in place and returned, so callers must pass a freshly built list, as
        // initSettings does, rather than a shared one.
        return initList;
    }
}
