/*
 * Process-wide cache of offers, the offers table, the current account row and system properties.
 * Offer and property lookups load their fields lazily from SharedPrefsUtil when no setter has
 * filled them. A value set earlier wins, and once a field is non-null it is never reloaded. The
 * offers table and account row live only in memory and read as null until set.
 */
package com.prilavan.domain.cache;

import com.prilavan.model.remote.Offer;
import com.prilavan.util.SharedPrefsUtil;
import com.velvotra.O2GAccountTableRow;
import com.velvotra.O2GInstrumentType;
import com.velvotra.O2GOfferTableRow;
import com.velvotra.O2GOffersTable;

import java.util.List;
import java.util.Map;

public class ForexConnectCache {
    public static final String CONNECTION_NAME = "CONNECTION_NAME";
    public static final String SYSTEM_TYPE = "SYSTEM_TYPE";
    public static final String DB_NAME = "CONNECTION_NAME";
    public static final String FXMA_IB = "FXMA_IB";
    public static final String BASE_CURRENCY = "BASE_CRNCY";
    public static final String END_TRADING_DAY = "END_TRADING_DAY";
    public static final String MY_FXCM_BUTTON_ID = "{F91D5C83-967E-4580-B45E-D969EE69CB71}";
    public static final String APPLY_BUTTON_ID = "{C51F4903-B78A-4af0-9B70-9E5EF67B0010}";
    public static final String PUSHBIND_BUTTON_ID = "{D74616A9-1241-45FC-998D-7032D9EDA498}";
    public static final String PUSH_BUTTON_ID = "{55AF7054-D867-4713-98EC-21DAE9912255}";
    public static final String MY_FXCM_DEFAULT_URL = "https://www.broker-portal.example";

    public static final String UNLIMITED_CCY_SUBSCRIPTION = "UNLIMITED_CCY_SUBSCRIPTION";

    private SharedPrefsUtil mSharedPrefs;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ForexConnectCache sInstance;
    private volatile List<Offer> mOfferList;
    private O2GOffersTable mOffersTable;
    private O2GAccountTableRow mCurrentAccountRow;
    private Map<String, String> mSystemProps;
    /**
     * Regex matching every character that is not an ASCII letter, used to strip separators before
     * comparing instrument names.
     */
    private static final String TEXT_PATTERN = "[^a-zA-Z]";

    private ForexConnectCache(){
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    public static ForexConnectCache getInstance(){
        if (sInstance == null){
            synchronized (ForexConnectCache.class) {
                if (sInstance == null) {
                    sInstance = new ForexConnectCache();
                }
            }
        }

        return sInstance;
    }

    public synchronized void setOfferList(List<Offer> offers){
        mOfferList = offers;
    }

    /**
     * Returns the offer whose ID equals offerId exactly. A null ID, no stored list or no match all
     * yield a new default EUR/USD forex offer with ID "1", so this never returns null.
     */
    public Offer getOffer(String offerId) {
        if (mOfferList == null){
            mOfferList = mSharedPrefs.getOfferList();
        }

        if (mOfferList != null && offerId != null){
            for (Offer offer : mOfferList){
                if (offer.getOfferID().equals(offerId)) {
                    return offer;
                }
            }
        }

        Offer offer = new Offer();
        offer.setInstrument("EUR/USD");
        offer.setOfferID("1");
        offer.setInstrumentType(O2GInstrumentType.INSTRUMENT_FOREX);

        return offer;
    }

    /**
     * Matches by instrument name after removing non-letters from both sides, so "EUR_USD" matches
     * an offer named "EUR/USD". The comparison is case-sensitive, instrument must not be null, and
     * null is returned when nothing matches.
     */
    public Offer getOfferFromIntent(String instrument){

        if (mOfferList == null){
            mOfferList = mSharedPrefs.getOfferList();
        }

        if (mOfferList != null){
            for (Offer offer : mOfferList){
                if (offer.getInstrument().replaceAll(TEXT_PATTERN, "")
                        .equals(instrument.replaceAll(TEXT_PATTERN, ""))) {
                    return offer;
                }
            }
        }

        return null;
    }

    public void setOffersTable(O2GOffersTable table){
        mOffersTable = table;
    }

    /**
     * Delegates to the table given to setOffersTable and returns null before any table is set.
     */
    public O2GOfferTableRow getOfferRow(String offerId){
        if (mOffersTable == null){
            return null;
        }

        return mOffersTable.findRow(offerId);
    }

    /**
     * Returns "" only when no properties exist in memory or in preferences. Otherwise it returns
     * the map's value for key, which is null when the key is absent.
     */
    public String getSystemProperty(String key){
        if (mSystemProps == null){
            mSystemProps = mSharedPrefs.getSystemProps();
        }

        if (mSystemProps == null){
            return "";
        }

        return mSystemProps.get(key);
    }

    /**
     * Scans values in the map's iteration order and returns the first one that contains group as a
     * substring, or "" if none does.
     */
    public String findSystemProperty(String group){
        if (mSystemProps == null){
            mSystemProps = mSharedPrefs.getSystemProps();
        }

        if (mSystemProps == null){
            return "";
        }

        for (String value : mSystemProps.values()){
            if (value.contains(group)){
                return value;
            }
        }

        return "";
    }

    public O2GAccountTableRow getCurrentAccountRow() {
        return mCurrentAccountRow;
    }

    public void setCurrentAccountRow(O2GAccountTableRow currentAccountRow) {
        mCurrentAccountRow = currentAccountRow;
    }

    public void setSystemProps(Map<String, String> systemProps) {
        mSystemProps = systemProps;
    }
}
