/*
 * Each getter builds a new Retrofit instance and service proxy; nothing is cached, so every call
 * repeats the build. Every service gets the scalars converter and then the Gson converter.
 */
package com.prilavan.rest;

import com.prilavan.util.SharedPrefsUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. The services without a URL argument live under the web services
 * URL setting (SharedPrefsUtil.getWebServicesUrl); the push and categories URLs come from the
 * trading server's system properties.
 */
public class RestClient {

    private RestClient() {
    }

    /**
     * A trailing slash is added because Retrofit rejects a base URL without one; a value ending in
     * "/api" becomes "/api/". Scalars is registered first because Retrofit asks converter
     * factories in order and Gson would otherwise claim String replies such as DemoService's JSONP
     * text.
     */
    private static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The setting is read on every call, so a changed URL applies to the next service built; the
     * setting must be non-null for endsWith to work.
     */
    private static String webServicesUrl() {
        String url = SharedPrefsUtil.getInstance().getWebServicesUrl();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The four getters that take a URL pass it straight to create, which only adds a missing
     * trailing slash.
     */
    public static AlertsService getAlertsService(String baseUrl) {
        return create(baseUrl, AlertsService.class);
    }

    public static PushService getPushService(String baseUrl) {
        return create(baseUrl, PushService.class);
    }

    public static PushBindService getPushbindService(String baseUrl) {
        return create(baseUrl, PushBindService.class);
    }

    public static CategoriesService getCategoriesService(String baseUrl) {
        return create(baseUrl, CategoriesService.class);
    }

    /**
     * Example: connection "live" gives the web services URL followed by endpoints/live/; the name
     * is inserted as given.
     */
    public static EndpointsService getEndpointsService(String connectionName) {
        return create(webServicesUrl() + "endpoints/" + connectionName + "/", EndpointsService.class);
    }

    public static ArticlesService getArticlesService() {
        return create(webServicesUrl(), ArticlesService.class);
    }

    public static CalendarService getCalendarService() {
        return create(webServicesUrl(), CalendarService.class);
    }

    public static CountryMapService getCountryMapService() {
        return create(webServicesUrl(), CountryMapService.class);
    }

    public static DemoService getDemoService() {
        return create(webServicesUrl(), DemoService.class);
    }

    public static PDFService getPDFService() {
        return create(webServicesUrl(), PDFService.class);
    }

    public static ConnectionTestService getConnectionTestService() {
        return create(webServicesUrl(), ConnectionTestService.class);
    }

    public static LocationService getLocationService() {
        return create(webServicesUrl(), LocationService.class);
    }

    public static VersionService getVersionService() {
        return create(webServicesUrl(), VersionService.class);
    }

    /**
     * CAS/ is appended after the slash-terminated web services URL, so mapping calls resolve to
     * CAS/data.
     */
    public static SSCFDMapperService getSSCFDMapperService() {
        return create(webServicesUrl() + "CAS/", SSCFDMapperService.class);
    }
}
