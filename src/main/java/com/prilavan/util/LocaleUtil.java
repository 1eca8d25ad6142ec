/*
 * Keeps the app's current locale, converts between language codes, numeric language ids and Locale
 * objects, and derives the language parameters built from it. updateLanguage builds a context with
 * the chosen locale, stores the id through SharedPrefsUtil and, on init, sets up settings and
 * PriceUtils again. getCurrent reads the locale from whichever context was stored last, so
 * updateLanguage or setContext must run before any date or price formatting asks for it.
 */
package com.prilavan.util;

import android.content.Context;
import android.content.res.Configuration;

import com.prilavan.ui.settings.SettingsManager;
import com.prilavan.util.price.PriceUtils;

import java.util.Locale;

public class LocaleUtil {

    private static volatile LocaleUtil sInstance;
    private static SharedPrefsUtil mSharedPrefs;
    /**
     * The context whose configuration defines the current locale; updateLanguage replaces it with
     * the context it builds.
     */
    private Context mContext;

    private LocaleUtil() {
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    public static LocaleUtil getInstance() {
        if (sInstance == null) {
            synchronized (LocaleUtil.class) {
                if (sInstance == null)
                    sInstance = new LocaleUtil();
            }
        }
        return sInstance;
    }

    /**
     * Unknown codes reach the default label, grouped with en_US, and give 0. The ids match
     * getLocaleFromId, so "de_DE" gives 4 and then Locale.GERMAN.
     */
    public int getLanguageId(String langCode) {
        switch (langCode) {
            default:
            case "en_US":
                return 0;
            case "zh_CN":
                return 1;
            case "zh_TW":
                return 2;
            case "ja_JP":
                return 3;
            case "de_DE":
                return 4;
            case "el_GR":
                return 5;
            case "es_ES":
                return 6;
            case "fr_FR":
                return 7;
            case "it_IT":
                return 8;
            case "ro_RO":
                return 9;
            case "bg_BG":
                return 10;
            case "iw_IW":
                return 11;
            case "ar_AR":
                return 12;
            case "pl_PL":
                return 13;
            case "nl_NL":
                return 14;
            case "sv_SV":
                return 15;
        }
    }

    /**
     * Ids outside 0 to 15 fall back to English. Id 0 gives plain "en", which getLCParam sends
     * through its default branch to "enu".
     */
    public Locale getLocaleFromId(int langId) {
        switch (langId) {
            default:
            case 0:
                return Locale.ENGLISH;
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.TRADITIONAL_CHINESE;
            case 3:
                return Locale.JAPANESE;
            case 4:
                return Locale.GERMAN;
            case 5:
                return new Locale("el");
            case 6:
                return new Locale("es");
            case 7:
                return Locale.FRENCH;
            case 8:
                return Locale.ITALIAN;
            case 9:
                return new Locale("ro");
            case 10:
                return new Locale("bg");
            case 11:
                return new Locale("iw");
            case 12:
                return new Locale("ar");
            case 13:
                return new Locale("pl");
            case 14:
                return new Locale("nl");
            case 15:
                return new Locale("sv");
        }
    }

    public Context updateLanguage(Context ctx, int langId, boolean init) {
        mContext = ctx;
        Locale locale = getLocaleFromId(langId);
        Configuration configuration = ctx.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Layout direction follows the locale, so ids 11 and 12 switch to right-to-left.
        configuration.setLayoutDirection(locale);
        // The returned context carries the new locale, and this class keeps it in place of the one
        // passed in.
        mContext = ctx.createConfigurationContext(configuration);
        mSharedPrefs.setLocaleId(langId);
        if (init) {
            // Only on init is the JVM default locale changed and are settings and PriceUtils set
            // up again with the new context.
            Locale.setDefault(locale);
            new SettingsManager().init(mContext);
            PriceUtils.getInstance().init(mContext, locale);
        }
        return mContext;
    }

    public void setContext(Context ctx) {
        this.mContext = ctx;
    }

    public Locale getCurrent() {
        // Throws if no context has been stored yet.
        return mContext.getResources().getConfiguration().locale;
    }

    public String getLanguage() {
        Locale locale = getCurrent();
        // Keeps the part before the first dash or underscore; Chinese keeps the full form, such as
        // "zh_TW", so the two scripts stay distinct.
        String lang = locale.getLanguage().split("[-_]+")[0];
        if (lang.equals("zh")) {
            lang = locale.toString();
        }
        return lang;
    }

    public String getLCParam() {
        String lc_param;
        // Matches the full locale string, so "zh_CN" and "ja" hit their cases while a value with a
        // region, such as "de_DE", falls to the default "enu".
        switch (getCurrent().toString()) {
            default:
            case "en_US":
                lc_param = "enu";
                break;
            case "zh_CN":
                lc_param = "chs";
                break;
            case "zh_TW":
                lc_param = "cht";
                break;
            case "ja":
                lc_param = "jpn";
                break;
            case "de":
                lc_param = "deu";
                break;
            case "el":
                lc_param = "gre";
                break;
            case "es":
                lc_param = "esp";
                break;
            case "fr":
                lc_param = "fra";
                break;
            case "it":
                lc_param = "ita";
                break;
            case "ro":
                lc_param = "ron";
                break;
            case "bg":
                lc_param = "bul";
                break;
            case "iw":
                lc_param = "heb";
                break;
            case "ar":
                lc_param = "ara";
                break;
            case "pl":
                lc_param = "pol";
                break;
            case "nl":
                lc_param = "nld";
                break;
            case "sv":
                lc_param = "swe";
                break;
        }
        return lc_param;
    }
}
