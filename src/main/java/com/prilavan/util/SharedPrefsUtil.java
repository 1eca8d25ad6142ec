/*
 * Keeps the app's settings, account lists and cached server data in one private SharedPreferences
 * file, behind a lazily created singleton. Callers get the instance with getInstance and must call
 * init once with a Context before any other method, because init opens the file, builds the Gson
 * that serializes every list and model object, and reads the fallback web services URL. Primitive
 * values are stored directly. Lists and objects are stored as JSON strings and parsed back with a
 * TypeToken for their generic type. Writes use either apply, which returns at once and saves in
 * the background, or commit, which blocks until the file is written. Some keys are built at run
 * time from the stored username and other values, so per-user and per-instrument entries live side
 * by side in the same file.
 */
package com.prilavan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.chart.ChartTemplate;
import com.prilavan.model.local.AccountLocal;
import com.prilavan.model.local.AdvancedTradePrefs;
import com.prilavan.model.local.CalendarFilterItem;
import com.prilavan.model.local.Category;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.CountryMapResponse;
import com.prilavan.model.local.EndpointAuthRequest;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.ProxySettings;
import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SystemSettings;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.model.remote.Offer;
import com.prilavan.ui.account.AccountBarItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.chart.TimeframeModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharedPrefsUtil {

    /**
     * Name of the single preferences file opened in init. Renaming it would make every getter read
     * a new, empty file, leaving all previously saved values in the old one.
     */
    private static final String SHARED_PREFS_NAME = "FXCM_USER_PREFS";

    public static final String COUNTRY = "country";

    public static final String IP = "ip";

    private static final String TEXT_PATTERN = "[^a-zA-Z]";

    //region Indicators
    private static final String FAV_INDICATORS = "fav_indicators";
    private static final String RECENT_INDICATORS = "recent_indicators";
    //endregion

    //region Sounds
    public static final String SOUNDS_SETTINGS = "sounds_settings";
    public static final String SOUNDS_ENABLED = "sounds_enabled";
    //endregion

    // region Account Properties
    public static final String TRADING_SETTINGS = "trading_settings";
    /**
     * This and LAST_AMOUNT are suffixes, not whole keys. setLastTifId and setLastAmount prepend
     * the username, instrument and order type text to them.
     */
    public static final String LAST_TIF_ID = "last_tif_id";
    public static final String LAST_AMOUNT = "last_amount";


    /**
     * Also a suffix. getAccountBarItems and setAccountBarItems prefix it with the stored username,
     * so each user has a separate layout entry.
     */
    private static final String ACCOUNT_BAR_ITEMS = "account_bar_items";

    public static final String CHART_VIEW_SETTINGS = "chart_view_settings";
    /**
     * Besides naming a key, this is the suffix of the per-user, per-instrument float written by
     * setMarketRange.
     */
    public static final String ORDER_TYPE = "order_type";
    private static final String SAVE_PASSWORD = "save_password";
    private static final String CURRENT_ACCOUNT = "current_account";
    private static final String CURRENT_ACCOUNT_ID = "current_account_id";
    private static final String CHART_SETTINGS = "chart_settings";
    private static final String CALENDAR_FILTERS = "calendar_filters";
    private static final String LOCALE_ID = "locale_id";
    private static final String TOKEN = "token";
    private static final String EULA_ACCEPTED = "eula_accepted";
    private static final String CONNECTIONS = "connections";
    private static final String ACCOUNTS = "accounts";
    private static final String TIMEFRAMES = "timeframes";
    private static final String LAST_TAB_ID = "last_tab_id";
    private static final String PORTFOLIO_LAST_TAB_ID = "portfolio_last_tab_id";
    private static final String PL_MODE = "pl_mode";


    private static final String READ_ONLY_MODE = "ready_only_mode";
    // endregion

    //region Project Properties
    private static final String USER_LOGOUT = "user_logout";
    public static final String LANGUAGE_CHANGED = "language_changed";
    public static final String SYSTEM_PROPS = "system_props";
    public static final String SYSTEM_SETTINGS = "system_settings";
    public static final String CALENDAR_ITEMS = "calendar_items";
    public static final String LAST_REQ_ID = "last_req_id";
    public static final String HIDE_SUBS = "hide_subs";
    public static final String SSCFD_SYMBOLS = "sscfd_symbols";
    public static final String PROXY_SETTINGS = "proxy_settings";
    public static final String PROXY_ENABLED = "proxy_enabled";
    /**
     * Holds the highest app version code recorded by checkForUpdate. It reads as 0 until it is
     * first written.
     */
    private static final String CACHED_VERSION_CODE = "cached_version_code";
    /**
     * Optional override for the base web services URL. getWebServicesUrl falls back to the string
     * resource while this entry is unset or empty.
     */
    private static final String WEB_SERVICES_URL = "web_services_url";
    public static final String INITIAL_LOGIN = "initial_login";
    public static final String INITIAL_TOPICS = "initial_topics";
    public static final String RECONNECT = "reconnect";
    public static final String MARKETING_ENABLED = "marketing_enabled";
    public static final String OFFERS_TABLE = "offers_table";
    public static final String OFFER_LIST = "offer_list";
    public static final String CHART_TEMPLATES = "chart_templates";
    public static final String DEFAULT_CHART_VIEW_SETTINGS = "default_chart_view_settings";
    public static final String GENERAL_SETTINGS = "general_settings";
    public static final String DEFAULT_GENERAL_SETTINGS = "default_general_settings";

    public static final String CURRENT_ACCT_ROW = "current_acct_row";

    public static final String OFFER_SORT_ORDER = "offer_sort_order";
    public static final String TRADES_SORT_ORDER = "trades_sort_order";
    public static final String CLOSED_SORT_ORDER = "closed_sort_order";
    public static final String ORDERS_SORT_ORDER = "orders_sort_order";
    public static final String SUMMARY_SORT_ORDER = "summary_sort_order";

    public static final String PUSHY_TOPICS = "pushy_topcis";
    public static final String STATISTICS_ENABLED = "statistics_enabled";
    public static final String ADID = "adid";

    // advanced switch
    public static final String ADVANCED_SWITCH_MODE = "advanced_switch_mode";
    private static final String STATIC_CATEGORIES = "static_categories";
    private static final String MERGED_CATEGORIES = "merged_categories";
    private static final String DYNAMIC_CATEGORIES = "dynamic_categories";
    private static final String COUNTRY_MAP_RESPONSE = "country_map_response";

    //versioning marketing
    public static final String CID = "cid";
    public static final String AFID = "afid";

    private static final String LAST_SUB_OFFER = "last_sub_offer";
    private static final String LAST_CAT_VERSION = "last_cat_version";
    public static final String SESSION_ACTIVE = "session_active";

    //endpoints
    public static final String ENABLED_OFFERS = "enabled_offers";
    private static final String TRADING_CENTRAL_URL = "trading_central_url";
    private static final String ECONOMIC_INSIGHTS_URL = "economic_insights_url";
    private static final String STOCK_SCREENER_URL = "stock_screener_url";
    private static final String ADVANCED_TRADE_PREFS = "advanced_trade_prefs";
    private static final String ENDPOINTS_AUTH_REQUEST = "endpoints_auth_request";

    //biometrics
    private static final String ENABLE_BIOMETRICS = "enable_biometrics";
    private static final String INIT_BIOMETRICS = "init_biometrics";
    //endregion

    //region Other Properties.
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String RESOURCE_ID = "resource_id";
    //endregion

    private static volatile SharedPrefsUtil sInstance;

    /**
     * Stays null until init runs, so any accessor called before init fails with a
     * NullPointerException when it reads or edits preferences.
     */
    private static SharedPreferences mSharedPrefs;

    /**
     * Created in init and used both to write and to read every list and object value.
     * ChartSettings is the exception, because it converts itself.
     */
    private Gson mGson;

    /**
     * The web services URL resource, used while no web_services_url preference is stored.
     */
    private String mDefaultWebServicesUrl;

    /**
     * Private, so getInstance is the only way to get the object. Construction does no work and
     * leaves all setup to init.
     */
    private SharedPrefsUtil() {
        // Empty private constructor.
    }

    /**
     * Uses double-checked locking. The outer null check skips the lock once the instance exists.
     * The inner check, made while holding the lock, stops two threads that both saw null from each
     * creating an instance. The volatile field makes the finished object visible to other threads.
     */
    public static SharedPrefsUtil getInstance() {
        if (sInstance == null) {
            synchronized (SharedPrefsUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPrefsUtil();
                }
            }
        }

        return sInstance;
    }

    /**
     * Calling init again replaces the preferences handle, the Gson and the default URL with ones
     * taken from the new Context. Stored values are kept, because the same file name is opened
     * each time.
     */
    public void init(Context context) {
        mSharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME,
                Context.MODE_PRIVATE);

        // Own Gson object so that special double values such as Infinity can be serialized.
        mGson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        // Read once here so that getWebServicesUrl needs no Context later.
        mDefaultWebServicesUrl = context.getString(R.string.web_services_url);
    }

    /**
     * Base URL of the web services (RestClient): the web_services_url preference when stored, else
     * the web_services_url string resource.
     */
    public String getWebServicesUrl() {
        String url = getString(WEB_SERVICES_URL);
        // getString returns an empty string for a missing key, so both a missing and an empty
        // entry fall back. For example, with nothing stored the string resource is returned. With
        // a non-empty stored URL, that URL is returned exactly as stored.
        return url.equals("") ? mDefaultWebServicesUrl : url;
    }

    /**
     * Server of the proxy screen's connection test: the test_connection_url preference when
     * stored, else the given address.
     */
    public String getTestConnectionUrl(String defaultUrl) {
        // The key is a literal rather than one of the constants above, so it must be spelled the
        // same wherever it is written.
        String url = getString("test_connection_url");
        return url.equals("") ? defaultUrl : url;
    }

    /**
     * Records the installed app's version code only when it is higher than the cached one, so the
     * cached value never goes down. On first run the cached value reads as 0, so any positive code
     * is stored.
     */
    private void checkForUpdate(Context context) {
        try {
            // PackageInfoCompat returns a long that holds the major version code in its upper 32
            // bits and the plain version code in its lower 32 bits. The int cast keeps only the
            // lower part.
            int cod = (int) PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));

            if (cod > getInt(CACHED_VERSION_CODE)) {
                setInt(CACHED_VERSION_CODE, cod);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the stack trace is printed and the cached code is left
            // unchanged.
            e.printStackTrace();
        }
    }

    //region Raw Accessors
    private void setInt(String key, int newVal) {
        // apply updates the in-memory copy at once, so a following get sees the new value. The
        // disk write happens in the background and does not report failure.
        mSharedPrefs.edit().putInt(key, newVal).apply();
    }

    private int getInt(String key) {
        // A missing key reads as 0, so callers cannot tell an unset value from a stored 0.
        return mSharedPrefs.getInt(key, 0);
    }

    private void setFloat(String key, float newVal) {
        mSharedPrefs.edit().putFloat(key, newVal).apply();
    }

    private float getFloat(String key) {
        // A missing key reads as 0f.
        return mSharedPrefs.getFloat(key, 0);
    }

    private void setStringAsync(String key, String newVal) {
        mSharedPrefs.edit().putString(key, newVal).apply();
    }

    private void setStringSync(String key, String newVal) {
        // commit blocks the calling thread until the file is written and returns whether the write
        // succeeded. That result is ignored here. The Sync setters below rely on this, so their
        // values are on disk before they return.
        mSharedPrefs.edit().putString(key, newVal).commit();
    }

    private String getString(String key) {
        // A missing key reads as an empty string. Gson parses an empty string to null, so every
        // JSON getter in this class returns null, not an empty list or object, when its key was
        // never written or has been removed.
        return mSharedPrefs.getString(key, "");
    }

    private void setBoolean(String key, boolean newVal) {
        mSharedPrefs.edit().putBoolean(key, newVal).apply();
    }

    private void setBooleanSync(String key, boolean newVal) {
        mSharedPrefs.edit().putBoolean(key, newVal).commit();
    }

    private boolean getBoolean(String key) {
        // A missing key reads as false.
        return mSharedPrefs.getBoolean(key, false);
    }

    private void setListAsync(String key, List<?> newVal) {
        // A null list is written as the JSON text null, which reads back as null, the same result
        // as a missing key.
        String listJson = mGson.toJson(newVal);
        setStringAsync(key, listJson);
    }

    private void setJsonSync(String key, Object newVal) {
        // Same as setJson, except the write is committed synchronously.
        String json = mGson.toJson(newVal);
        setStringSync(key, json);
    }

    private void setJson(String key, Object newVal) {
        String json = mGson.toJson(newVal);
        setStringAsync(key, json);
    }

    private void remove(String key) {
        // After removal, getters return their defaults: an empty string, 0, 0f or false, and null
        // for the JSON getters.
        mSharedPrefs.edit().remove(key).apply();
    }
    //endregion

    //region AccountLocal Operations
    public void addAccount(AccountLocal newAccount) {
        // Accounts are grouped by connection type. Each type's list is stored under the key
        // returned by its getConnectionName.
        ConnectionType connType = newAccount.getConnectionType();
        List<AccountLocal> list = getAccountList(connType);

        // If no list is stored yet for this connection type, an empty one is started so that the
        // first account can be added.
        if (list == null) {
            list = new ArrayList<>();
        }

        // indexOf matches using AccountLocal.equals, so that method decides which fields identify
        // an account. A match is overwritten at its existing position, and anything else is
        // appended. For example, a stored list [A, B] with a new B2 that equals B becomes [A, B2].
        int foundIndex = list.indexOf(newAccount);

        if (foundIndex < 0) {
            list.add(newAccount);
        } else {
            list.set(foundIndex, newAccount);
        }

        // The whole list is serialized again and written with apply.
        setAccountList(list, connType);
    }

    public void setDefaultAccount(AccountLocal defaultAccount) {
        ConnectionType connType = defaultAccount.getConnectionType();

        // This method expects a list to be stored already for the account's connection type.
        List<AccountLocal> list = getAccountList(connType);

        // Rewrites every account's default flag in one pass: it is true only for entries equal to
        // defaultAccount, so any earlier default is cleared.
        for (AccountLocal account : list) {
            account.setDefault(account.equals(defaultAccount));
        }

        setAccountList(list, connType);
    }

    public void deletePassword(AccountLocal accountToUpdate) {
        ConnectionType connType = accountToUpdate.getConnectionType();

        List<AccountLocal> list = getAccountList(connType);

        // Nothing is written when no list is stored or the account is not in it. The account is
        // never removed, only its stored password is blanked.
        if (list != null && list.contains(accountToUpdate)) {
            // Changes the copy parsed from storage, not accountToUpdate, and then saves the whole
            // list so the empty password persists.
            list.get(list.indexOf(accountToUpdate)).setPassword("");
            setAccountList(list, connType);
        }
    }

    public void setSavePassword(boolean newVal) {
        setBoolean(SAVE_PASSWORD, newVal);
    }

    public boolean getSavePassword() {
        return getBoolean(SAVE_PASSWORD);
    }

    private void setAccountList(List<AccountLocal> accountList, ConnectionType connType) {
        // The connection name is used as the preference key itself. A connection name equal to one
        // of the constant keys would share that entry.
        setListAsync(connType.getConnectionName(), accountList);
    }

    /**
     * Returns the first stored account whose username matches exactly, which is case-sensitive, or
     * null if none matches. A stored list for connType is expected.
     */
    public AccountLocal findAccount(String username, ConnectionType connType) {
        List<AccountLocal> list = getAccountList(connType);

        for (AccountLocal account : list) {
            if (account.getUsername().equals(username)) {
                return account;
            }
        }

        return null;
    }

    public List<AccountLocal> getAccountList(ConnectionType connType) {
        String json = getString(connType.getConnectionName());
        Type listType = new TypeToken<List<AccountLocal>>() {
        }.getType();
        // Returns null rather than an empty list when nothing is stored for the type. addAccount
        // and deletePassword check for that null.
        return mGson.fromJson(json, listType);
    }

    public void clearAllAccounts(ConnectionType connType) {
        // Removes the whole list for the type, so a later getAccountList returns null.
        remove(connType.getConnectionName());
    }
    //endregion

    public AccountModel getCurrentAccount() {
        // Returns null when no current account has been saved.
        String json = getString(CURRENT_ACCOUNT);
        Type type = new TypeToken<AccountModel>() {
        }.getType();
        return mGson.fromJson(json, type);
    }

    public void setCurrentAccount(AccountModel account) {
        setJson(CURRENT_ACCOUNT, account);
    }

    public String getCurrentAccountId() {
        return getString(CURRENT_ACCOUNT_ID);
    }

    public void setCurrentAccountId(String accountId) {
        // Written with commit, so the id is on disk when this method returns. The current account
        // object is saved with apply.
        setStringSync(CURRENT_ACCOUNT_ID, accountId);
    }

    public void setCalendarFilters(List<CalendarFilterItem> filters) {
        setListAsync(CALENDAR_FILTERS, filters);
    }

    public List<CalendarFilterItem> getCalendarFilters() {
        String json = getString(CALENDAR_FILTERS);
        Type type = new TypeToken<List<CalendarFilterItem>>() {
        }.getType();
        return mGson.fromJson(json, type);
    }

    public ChartSettings getChartSettings() {
        // Conversion here is done by ChartSettings.fromJson and toJson rather than by mGson.
        return ChartSettings.fromJson(getString(CHART_SETTINGS));
    }

    public void setChartSettings(ChartSettings newSettings) {
        setStringAsync(CHART_SETTINGS, newSettings.toJson());
    }

    public boolean getEulaAccepted() {
        return getBoolean(EULA_ACCEPTED);
    }

    public void setEulaAccepted(boolean accepted) {
        setBoolean(EULA_ACCEPTED, accepted);
    }

    public List<ConnectionType> getConnections() {
        String json = getString(CONNECTIONS);
        Type type = new TypeToken<List<ConnectionType>>() {
        }.getType();
        return mGson.fromJson(json, type);
    }

    /**
     * The current connection is the first one in the stored list whose isChecked is true. The
     * result is null when no list is stored or no connection is checked.
     */
    public String getCurrentConnectionName() {
        List<ConnectionType> connections = getConnections();

        if (connections == null) {
            return null;
        }

        for (ConnectionType connection : connections) {
            if (connection.isChecked()) {
                return connection.getConnectionName();
            }
        }

        return null;
    }

    public void setConnections(List<ConnectionType> list) {
        setJson(CONNECTIONS, list);
    }

    public List<AccountModel> getAccounts() {
        String json = getString(ACCOUNTS);
        Type listType = new TypeToken<List<AccountModel>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setAccounts(List<AccountModel> accounts) {
        setStringAsync(ACCOUNTS, mGson.toJson(accounts));
    }

    public String getUsername() {
        // Uses a literal key. The value read here also prefixes the per-user keys of getSettings,
        // the account bar items, and the last-TIF, last-amount and market-range methods. Changing
        // the username therefore switches which of those entries are read.
        return getString("username");
    }

    public void setUsername(String name) {
        setStringAsync("username", name);
    }

    public List<TimeframeModel> getTimeframes() {
        String json = getString(TIMEFRAMES);
        Type listType = new TypeToken<List<TimeframeModel>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setTimeframes(List<TimeframeModel> timeframes) {
        setJson(TIMEFRAMES, timeframes);
    }

    /**
     * Reads the shared list stored under preferenceType. A non-empty entry under username +
     * preferenceType replaces it. For example, with username user1 and type trading_settings, the
     * entry user1trading_settings wins over trading_settings when it is set. setSettings writes
     * exactly the key it is given.
     */
    public List<Setting> getSettings(String preferenceType) {
        String json = getString(preferenceType);

        String username = getUsername();

        // getString never returns null for a missing key, so the empty check is what skips the
        // override when no username is stored.
        if (username != null && !username.equals("")) {
            String userOverrideSetting = getString(username + preferenceType);

            if (!userOverrideSetting.equals("")) {
                json = userOverrideSetting;
            }
        }

        Type listType = new TypeToken<List<Setting>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setSettings(String preferenceType, List<Setting> settings) {
        setJson(preferenceType, settings);
    }

    /**
     * Searches the list that getSettings resolves, so a user override is searched in place of the
     * shared list when one exists. Returns the first setting with the given id, or null. The
     * resolved list is expected to exist.
     */
    public Setting findSettingById(String preferenceType, int id) {
        for (Setting setting : getSettings(preferenceType)) {
            if (setting.getId() == id) {
                return setting;
            }
        }

        return null;
    }

    public int getLastTabId() {
        return getInt(LAST_TAB_ID);
    }

    public void setLastTabId(int tabId) {
        setInt(LAST_TAB_ID, tabId);
    }

    public int getPortfolioLastTabId() {
        return getInt(PORTFOLIO_LAST_TAB_ID);
    }

    public void setPortfolioLastTabId(int tabId) {
        setInt(PORTFOLIO_LAST_TAB_ID, tabId);
    }

    public List<AccountBarItem> getAccountBarItems() {
        // Uses a per-user key. With no username stored, the key is just account_bar_items.
        String json = getString(getUsername() + ACCOUNT_BAR_ITEMS);
        Type listType = new TypeToken<List<AccountBarItem>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setAccountBarItems(List<AccountBarItem> items) {
        setJson(getUsername() + ACCOUNT_BAR_ITEMS, items);
    }

    /**
     * Reads as 0 until a locale id has been saved.
     */
    public int getLocaleId() {
        return getInt(LOCALE_ID);
    }

    public void setLocaleId(int localeId) {
        setInt(LOCALE_ID, localeId);
    }

    public List<ChartTemplate> getChartTemplates() {
        String json = getString(CHART_TEMPLATES);
        Type listType = new TypeToken<List<ChartTemplate>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setChartTemplates(List<ChartTemplate> charts) {
        setListAsync(CHART_TEMPLATES, charts);
    }

    public String getDeviceToken() {
        return getString(TOKEN);
    }

    public void setDeviceToken(String newToken) {
        setStringAsync(TOKEN, newToken);
    }

    public List<Indicator> getFavouriteIndicators() {
        String json = getString(FAV_INDICATORS);
        Type listType = new TypeToken<List<Indicator>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setFavouriteIndicators(List<Indicator> indicators) {
        setListAsync(FAV_INDICATORS, indicators);
    }

    public List<Indicator> getRecentIndicators() {
        String json = getString(RECENT_INDICATORS);
        Type listType = new TypeToken<List<Indicator>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setRecentIndicators(List<Indicator> indicators) {
        setListAsync(RECENT_INDICATORS, indicators);
    }

    public void setReadOnlyMode(boolean newVal) {
        setBoolean(READ_ONLY_MODE, newVal);
    }

    public boolean getReadOnlyMode() {
        return getBoolean(READ_ONLY_MODE);
    }

    public void setSoundsEnabled(boolean newVal) {
        setBoolean(SOUNDS_ENABLED, newVal);
    }

    public boolean getSoundsEnabled() {
        return getBoolean(SOUNDS_ENABLED);
    }

    public void setLanguageChanged(boolean newVal) {
        setBoolean(LANGUAGE_CHANGED, newVal);
    }

    public boolean getLanguageChanged() {
        return getBoolean(LANGUAGE_CHANGED);
    }

    public SystemSettings getSystemSettings() {
        String json = getString(SYSTEM_SETTINGS);
        Type listType = new TypeToken<SystemSettings>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setSystemSettings(SystemSettings props) {
        setStringAsync(SYSTEM_SETTINGS, mGson.toJson(props));
    }

    /**
     * Returns null until a list of request ids has been saved.
     */
    public List<String> getLastRequestIds() {
        String json = getString(LAST_REQ_ID);
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setLastRequestIds(List<String> lastIds) {
        setListAsync(LAST_REQ_ID, lastIds);
    }

    public int getPLMode() {
        return getInt(PL_MODE);
    }

    public void setPLMode(int PLMode) {
        setInt(PL_MODE, PLMode);
    }

    public List<CalendarItem> getCalendarItems() {
        String json = getString(CALENDAR_ITEMS);
        Type listType = new TypeToken<List<CalendarItem>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setCalendarItems(List<CalendarItem> calendarItems) {
        setListAsync(CALENDAR_ITEMS, calendarItems);
    }

    /**
     * The key joins username, instrument, the order type's toString text and the suffix, with no
     * separator. For example, user1 + EURUSD + T + last_tif_id, where T is whatever
     * orderTransType.toString returns. An unset entry reads as 0.
     */
    public void setLastTifId(int tifValue, OrderType orderTransType, String instrument) {
        setInt(getUsername() + instrument + orderTransType.toString() + LAST_TIF_ID, tifValue);
    }

    public int getLastTifId(OrderType orderTransType, String instrument) {
        return getInt(getUsername() + instrument + orderTransType.toString() + LAST_TIF_ID);
    }

    public void setLastAmount(int amount, OrderType orderTransType, String instrument) {
        // Uses the same parts as the TIF key but places the order type before the instrument. The
        // setter and getter must build the key in the same order, or saved amounts are no longer
        // found.
        setInt(getUsername() + orderTransType.toString() + instrument + LAST_AMOUNT, amount);
    }

    public int getLastAmount(OrderType orderTransType, String instrument) {
        return getInt(getUsername() + orderTransType.toString() + instrument + LAST_AMOUNT);
    }

    public void setMarketRange(float value, String instrument) {
        // Stores a float keyed by username + instrument + order_type. It reads as 0f until set.
        setFloat(getUsername() + instrument + ORDER_TYPE, value);
    }

    public float getMarketRange(String instrument) {
        return getFloat(getUsername() + instrument + ORDER_TYPE);
    }

    public boolean getHideSubs() {
        return getBoolean(HIDE_SUBS);
    }

    public void setHideSubs(boolean hideSubs) {
        setBoolean(HIDE_SUBS, hideSubs);
    }

    public ProxySettings getProxySettings() {
        String json = getString(PROXY_SETTINGS);
        Type listType = new TypeToken<ProxySettings>() {
        }.getType();
        // Returns null until proxy settings have been saved.
        return mGson.fromJson(json, listType);
    }

    public void setProxySettings(ProxySettings settings) {
        setJson(PROXY_SETTINGS, settings);
    }

    public boolean getInitialTopics() {
        return getBoolean(INITIAL_TOPICS);
    }

    public void setInitialTopics(boolean login) {
        setBoolean(INITIAL_TOPICS, login);
    }

    public boolean getInitialLogin() {
        return getBoolean(INITIAL_LOGIN);
    }

    public void setInitialLogin(boolean login) {
        setBoolean(INITIAL_LOGIN, login);
    }

    public String getCountry() {
        return getString(COUNTRY);
    }

    public void setCountry(String country) {
        setStringAsync(COUNTRY, country);
    }

    public String getIp() {
        return getString(IP);
    }

    public void setIp(String ip) {
        setStringAsync(IP, ip);
    }

    public boolean getReconnect() {
        return getBoolean(RECONNECT);
    }

    public void setReconnect(boolean reconnect) {
        // Committed synchronously, so the flag is on disk before this method returns.
        setBooleanSync(RECONNECT, reconnect);
    }

    public boolean getMarketingEnabled() {
        return getBoolean(MARKETING_ENABLED);
    }

    public void setMarketingEnabled(boolean marketingEnabled) {
        setBoolean(MARKETING_ENABLED, marketingEnabled);
    }

    public void setStatisticsEnabled(boolean statisticsEnabled) {
        setBoolean(STATISTICS_ENABLED, statisticsEnabled);
    }

    public boolean getStatisticsEanbled() {
        return getBoolean(STATISTICS_ENABLED);
    }

    public String getADID() {
        return getString(ADID);
    }

    public void setADID(String adid) {
        setStringAsync(ADID, adid);
    }

    public String getAFID() {
        return getString(AFID);
    }

    public void setAFID(String adid) {
        setStringAsync(AFID, adid);
    }

    public String getCID() {
        return getString(CID);
    }

    public void setCID(String cid) {
        setStringAsync(CID, cid);
    }

    /**
     * Each table's sort order is stored as a JSON list of integers, and the getter returns null
     * until that table's order is first saved. The same pattern applies to the trades, closed,
     * orders and summary tables below.
     */
    public List<Integer> getOfferSortOrder() {
        String json = getString(OFFER_SORT_ORDER);
        Type nameSetType = new TypeToken<List<Integer>>() {
        }.getType();
        return mGson.fromJson(json, nameSetType);
    }

    public void setOfferSortOrder(List<Integer> sortOrder) {
        setListAsync(OFFER_SORT_ORDER, sortOrder);
    }

    public List<Integer> getTradesSortOrder() {
        String json = getString(TRADES_SORT_ORDER);
        Type nameSetType = new TypeToken<List<Integer>>() {
        }.getType();
        return mGson.fromJson(json, nameSetType);
    }

    public void setTradesSortOrder(List<Integer> sortOrder) {
        setListAsync(TRADES_SORT_ORDER, sortOrder);
    }

    public List<Integer> getClosedSortOrder() {
        String json = getString(CLOSED_SORT_ORDER);
        Type nameSetType = new TypeToken<List<Integer>>() {
        }.getType();
        return mGson.fromJson(json, nameSetType);
    }

    public void setClosedSortOrder(List<Integer> sortOrder) {
        setListAsync(CLOSED_SORT_ORDER, sortOrder);
    }

    public List<Integer> getOrdersSortOrder() {
        String json = getString(ORDERS_SORT_ORDER);
        Type nameSetType = new TypeToken<List<Integer>>() {
        }.getType();
        return mGson.fromJson(json, nameSetType);
    }

    public void setOrdersSortOrder(List<Integer> sortOrder) {
        setListAsync(ORDERS_SORT_ORDER, sortOrder);
    }

    public List<Integer> getSummarySortOrder() {
        String json = getString(SUMMARY_SORT_ORDER);
        Type nameSetType = new TypeToken<List<Integer>>() {
        }.getType();
        return mGson.fromJson(json, nameSetType);
    }

    public void setSummarySortOrder(List<Integer> sortOrder) {
        setListAsync(SUMMARY_SORT_ORDER, sortOrder);
    }

    public List<String> getPushyTopics() {
        String json = getString(PUSHY_TOPICS);
        Type nameSetType = new TypeToken<List<String>>() {
        }.getType();
        return mGson.fromJson(json, nameSetType);
    }

    public void setPushyTopics(List<String> pushyTopics) {
        setListAsync(PUSHY_TOPICS, pushyTopics);
    }

    public boolean getAdvancedSwitchMode() {
        return getBoolean(ADVANCED_SWITCH_MODE);
    }

    public void setAdvancedSwitchMode(boolean advancedSwitchMode) {
        setBoolean(ADVANCED_SWITCH_MODE, advancedSwitchMode);
    }

    /**
     * Returns null until an offer list has been saved.
     */
    public List<Offer> getOfferList() {
        String json = getString(OFFER_LIST);
        Type listType = new TypeToken<List<Offer>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setOfferList(List<Offer> offers) {
        setJson(OFFER_LIST, offers);
    }

    /**
     * Returns the saved string map, or null when nothing has been stored.
     */
    public Map<String, String> getSystemProps() {
        String json = getString(SYSTEM_PROPS);
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        return mGson.fromJson(json, mapType);
    }

    public void setSystemProps(Map<String, String> systemProps) {
        setJson(SYSTEM_PROPS, systemProps);
    }

    public List<SSCFDSymbol> getSSCFDSymbols() {
        String json = getString(SSCFD_SYMBOLS);
        Type listType = new TypeToken<List<SSCFDSymbol>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setSSCFDSymbols(List<SSCFDSymbol> symbols) {
        setJson(SSCFD_SYMBOLS, symbols);
    }

    public List<Category> getStaticCategories() {
        String json = getString(STATIC_CATEGORIES);
        Type listType = new TypeToken<List<Category>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    /**
     * The static and dynamic category lists are committed synchronously, while the merged list
     * uses apply.
     */
    public void setStaticCategories(List<Category> staticList) {
        setJsonSync(STATIC_CATEGORIES, staticList);
    }

    public List<Category> getDynamicCategories() {
        String json = getString(DYNAMIC_CATEGORIES);
        Type listType = new TypeToken<List<Category>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setDynamicCategories(List<Category> staticList) {
        setJsonSync(DYNAMIC_CATEGORIES, staticList);
    }

    public List<Category> getMixedCategories() {
        String json = getString(MERGED_CATEGORIES);
        Type listType = new TypeToken<List<Category>>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setMixedCategories(List<Category> staticList) {
        setJson(MERGED_CATEGORIES, staticList);
    }

    public String getLastSubbedSymbol() {
        return getString(LAST_SUB_OFFER);
    }

    public void setLastSubbedSymbol(String lastSubOffer) {
        setStringAsync(LAST_SUB_OFFER, lastSubOffer);
    }

    public CountryMapResponse getCountryMapResponse() {
        String json = getString(COUNTRY_MAP_RESPONSE);
        Type listType = new TypeToken<CountryMapResponse>() {
        }.getType();
        return mGson.fromJson(json, listType);
    }

    public void setCountryMapResponse(CountryMapResponse offer) {
        setJson(COUNTRY_MAP_RESPONSE, offer);
    }

    public String getLastCatVersion() {
        return getString(LAST_CAT_VERSION);
    }

    public void setLastCatVersion(String lastVersion) {
        // Committed synchronously, so the stored category version is on disk when this method
        // returns.
        setStringSync(LAST_CAT_VERSION, lastVersion);
    }

    /**
     * Each endpoint URL setter commits synchronously. Its getter returns an empty string until a
     * URL is set.
     */
    public void setTradingCentralUrl(final String tradingCentralUrl) {
        setStringSync(TRADING_CENTRAL_URL, tradingCentralUrl);
    }

    public String getTradingCentralUrl() {
        return getString(TRADING_CENTRAL_URL);
    }

    public void setEconomicInsightsUrl(final String url) {
        setStringSync(ECONOMIC_INSIGHTS_URL, url);
    }

    public String getEconomicInsightsUrl() {
        return getString(ECONOMIC_INSIGHTS_URL);
    }

    public void setStockScreenerUrl(final String url) {
        setStringSync(STOCK_SCREENER_URL, url);
    }

    public String getStockScreenerUrl() {
        return getString(STOCK_SCREENER_URL);
    }

    public void setAdvancedTradePrefs(final AdvancedTradePrefs prefs) {
        setJson(ADVANCED_TRADE_PREFS, prefs);
    }

    public AdvancedTradePrefs getAdvancedTradePrefs() {
        String json = getString(ADVANCED_TRADE_PREFS);
        Type type = new TypeToken<AdvancedTradePrefs>() {
        }.getType();
        return mGson.fromJson(json, type);
    }

    /**
     * Saved as JSON with apply. The getter returns null until a request has been stored.
     */
    public void setEndPointsRequest(final EndpointAuthRequest endpointRequest) {
        setJson(ENDPOINTS_AUTH_REQUEST, endpointRequest);
    }

    public EndpointAuthRequest getEndPointsRequest() {
        String json = getString(ENDPOINTS_AUTH_REQUEST);
        Type type = new TypeToken<EndpointAuthRequest>() {
        }.getType();
        return mGson.fromJson(json, type);
    }

    public boolean isBiometricsEnabled() {
        return getBoolean(ENABLE_BIOMETRICS);
    }

    public void enableBiometrics(boolean isEnable) {
        // Both biometrics flags are committed synchronously and read as false until set.
        setBooleanSync(ENABLE_BIOMETRICS, isEnable);
    }

    public boolean initBiometrics() {
        return getBoolean(INIT_BIOMETRICS);
    }

    public void setInitBiometrics(boolean isInitBiometrics) {
        setBooleanSync(INIT_BIOMETRICS, isInitBiometrics);
    }

    public String getAccessToken() {
        return getString(ACCESS_TOKEN);
    }

    public void setAccessToken(final String accessToken) {
        // Both tokens are saved with apply and read as an empty string until set.
        setStringAsync(ACCESS_TOKEN, accessToken);
    }

    public String getRefreshToken() {
        return getString(REFRESH_TOKEN);
    }

    public void setRefreshToken(String refreshToken) {
        setStringAsync(REFRESH_TOKEN, refreshToken);
    }

    public void setUserLogout(final boolean userLogout) {
        // Committed synchronously, so the flag is on disk before this method returns. It reads as
        // false until set.
        setBooleanSync(USER_LOGOUT, userLogout);
    }

    public boolean getUserLogout() {
        return getBoolean(USER_LOGOUT);
    }
}
