/*
 * Fetches a week of economic calendar items, filtered by importance and symbols taken from the
 * user's filter list. The filter choices are flattened into comma-separated strings kept in
 * instance fields and then sent with the locale language in one blocking call. With no filter list
 * there is no importance filter, and a default set of nine currencies is used.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.domain.repository.interf.ICalendarRepository;
import com.prilavan.model.local.CalendarFilterItem;
import com.prilavan.model.local.CheckedItem;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.rest.CalendarService;
import com.prilavan.rest.RestClient;
import com.prilavan.util.LocaleUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

/**
 * Repository to handle CalendarItem fetching
 */
public class CalendarRepository implements ICalendarRepository {

    private static final String TAG = "CalendarRepository";
    private final CalendarService mCalendarService;
    private static final String DISPLAY_TYPE = "WEEK";

    /**
     * Overwritten on every getCalendarItems call; they hold the last request's filters and are not
     * reset between calls except as shown below.
     */
    private String mImportance;
    private String mSymbols;
    private static final String DEFAULT_SYMBOL_LIST = "EUR,USD,JPY,GBP,CHF,AUD,CAD,NZD,CNY";
    private static final String CALENDAR_TYPE = "economiccalendar";
    private static final String FORMAT = "json_pretty";
    private static final String SOURCE = "TRADINGCENTRAL";

    @Inject
    public CalendarRepository() {
        this.mCalendarService = RestClient.getCalendarService();
    }

    @Override
    public List<CalendarItem> getCalendarItems(List<CalendarFilterItem> calendarFilterItems) throws IOException {

        // Assumes index 1 holds the importance items and index 2 the symbol items, so the list
        // needs at least three entries.
        if (calendarFilterItems != null) {
            List<CheckedItem> impList = new ArrayList<>();
            for (CheckedItem impItem : calendarFilterItems.get(1).getItemList()) {
                if (impItem.isChecked()) {
                    impList.add(impItem);
                }
            }
            // Relies on CheckedItem.toString(): two checked items print as "[A, B]", which becomes
            // "A, B". No checked items gives "".
            mImportance = impList.toString().replace("[", "").replace("]", "");

            List<CheckedItem> symList = new ArrayList<>();
            mSymbols = "";
            for (CheckedItem symItem : calendarFilterItems.get(2).getItemList()) {
                if (symItem.isChecked()) {
                    symList.add(symItem);
                }
            }

            // mSymbols was reset to "" just above, so this append yields only the current
            // selection.
            mSymbols += symList.toString().replace("[", "").replace("]", "");
        } else {
            mImportance = null;
            mSymbols = DEFAULT_SYMBOL_LIST;
        }

        String language = LocaleUtil.getInstance().getLanguage();
        // Only the two Chinese locales are renamed, to "zhs" and "zht"; all other locale codes are
        // sent unchanged.
        switch (language) {
            case "zh_CN":
                language="zhs";
                break;
            case "zh_TW":
                language="zht";
                break;
        }

        Call<List<CalendarItem>> calendar = mCalendarService.getCalendarItems(CALENDAR_TYPE, FORMAT, DISPLAY_TYPE, mSymbols, language, mImportance, true, SOURCE);
        // An error status yields a null body rather than an exception; an IOException propagates
        // to the caller.
        return calendar.execute().body();
    }

}
