/*
 * Fetches a week of economic calendar events through a synchronous REST call. Importance and
 * currency filters are built from checked filter items, or a default currency list is used. The
 * chosen filters are kept in two fields that each call overwrites. The locale is mapped to the
 * service's Chinese codes, and all other languages pass through as is.
 */
package com.prilavan.domain.repository;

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

import retrofit2.Response;

public class CalendarRepository implements ICalendarRepository {

    private static final String DEFAULT_SYMBOL_LIST = "EUR,USD,JPY,GBP,CHF,AUD,CAD,NZD,CNY";
    private static final String CALENDAR_TYPE = "economiccalendar";
    private static final String FORMAT = "json_pretty";
    private static final String DISPLAY_TYPE = "WEEK";
    private static final String SOURCE = "TRADINGCENTRAL";
    private static final String TAG = "CalendarRepository";
    private static CalendarRepository sInstance;
    private final CalendarService mCalendarService;
    /**
     * Comma-joined importance filter; it is null when no filter list is given.
     */
    private String mImportance;
    private String mSymbols;

    @Inject
    public CalendarRepository() {
        mCalendarService = RestClient.getCalendarService();
    }

    @Override
    public List<CalendarItem> getCalendarItems(List<CalendarFilterItem> calendarFilterItems) throws IOException {
        // Only positions 1 and 2 of the list are read, as importance and symbols; a list shorter
        // than three entries throws IndexOutOfBoundsException.
        if (calendarFilterItems != null) {
            List<CheckedItem> checkedImportances = new ArrayList<>();
            for (CheckedItem item : calendarFilterItems.get(1).getItemList()) {
                if (item.isChecked()) {
                    checkedImportances.add(item);
                }
            }
            // The joined string comes from List.toString with its brackets removed. Items printing
            // as HIGH and LOW give "[HIGH, LOW]" and then "HIGH, LOW". With no item checked the
            // result is "", not null.
            mImportance = checkedImportances.toString().replace("[", "").replace("]", "");
            List<CheckedItem> checkedSymbols = new ArrayList<>();
            // The field is reset before appending, so symbols from an earlier call never build up.
            mSymbols = "";
            for (CheckedItem item : calendarFilterItems.get(2).getItemList()) {
                if (item.isChecked()) {
                    checkedSymbols.add(item);
                }
            }
            mSymbols += (checkedSymbols.toString().replace("[", "").replace("]", ""));
        } else {
            // Without filters, importance is left unset and the default currency list is used.
            mImportance = null;
            mSymbols = DEFAULT_SYMBOL_LIST;
        }

        String language = LocaleUtil.getInstance().getLanguage();
        // Only the two Chinese locales are renamed; every other language code is sent unchanged,
        // unlike the article mapping.
        switch (language) {
            case "zh_CN":
                language = "zhs";
                break;
            case "zh_TW":
                language = "zht";
                break;
        }
        final Response<List<CalendarItem>> calendarItemResponse =
                mCalendarService.getCalendarItems(
                        CALENDAR_TYPE,
                        FORMAT,
                        DISPLAY_TYPE,
                        mSymbols,
                        language,
                        mImportance,
                        true,
                        SOURCE
                ).execute();
        // A failed status gives a null body; IOExceptions propagate to the caller.
        return calendarItemResponse.body();
    }
}
