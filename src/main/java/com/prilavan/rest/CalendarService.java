/*
 * One GET whose eight arguments all become query parameters in the order they are declared; the
 * reply is a JSON array parsed into CalendarItem objects.
 */
package com.prilavan.rest;

import com.prilavan.model.remote.CalendarItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Economic calendar: the events of the period for the given currencies (comma separated) and
 * importance levels.
 */
public interface CalendarService {

    /**
     * symbols and importance each go out as one string, so callers join several values themselves,
     * e.g. "EUR,USD"; details is sent as true or false.
     */
    @GET("calendar")
    Call<List<CalendarItem>> getCalendarItems(@Query("type") String type, @Query("format") String format,
                                              @Query("display") String display, @Query("symbols") String symbols,
                                              @Query("lang") String lang, @Query("importance") String importance,
                                              @Query("details") boolean details, @Query("source") String source);
}
