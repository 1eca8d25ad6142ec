/*
 * Fetches location text from LocationService with a blocking Retrofit call, pulls the country and
 * the ip out of it, and posts both as a two-item list to the listener through mMainThread. An
 * unsuccessful response prints its error body and an I/O failure prints its stack trace. The
 * listener is not called in those cases, nor when the body lacks the expected markers.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.rest.LocationService;
import com.prilavan.rest.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class GetLocationInteractor extends BaseInteractor {

    private DataResponseListener<List<String>> mDataResponseListener;
    private LocationService mLocationService;

    public GetLocationInteractor(DataResponseListener<List<String>> dataResponseListener) {
        mDataResponseListener = dataResponseListener;
    }

    @Override
    public void run() {
        mLocationService = RestClient.getLocationService();

        try {
            // execute() blocks the running thread until the response or an IOException arrives.
            Response<String> response = mLocationService.getLocation().execute();
            if (response.isSuccessful()) {
                String body = response.body();
                parseBody(body);
            } else {
                try {
                    String errorBody = response.errorBody().string();
                    System.out.println(errorBody);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Picks the first quoted value and the quoted value after "ip" out of the response text.
    private void parseBody(String body) {
        // All three markers are checked before any substring call, because a missing one would
        // make indexOf return -1.
        if (body != null && body.contains("'")
                && body.contains(",") && body.contains("ip")) {
            final List<String> values = new ArrayList<>();

            // Takes the text from just after the first quote up to two characters before the first
            // comma. For 'US',ip='abc'; the quote is at 0 and the comma at 4, so substring(1, 3)
            // gives US.
            String country = body.substring(body.indexOf("'") + 1, body.indexOf(",") - 1);
            System.out.println(country);
            values.add(country);

            // Cuts from "ip" to the last character, exclusive, and then takes what lies between
            // the first and last quote. In the same example substring(5, 13) gives ip='abc', and
            // with quotes at 3 and 7 that leaves abc.
            String ip = body.substring(body.indexOf("ip"), body.length() - 1);
            ip = ip.substring(ip.indexOf("'") + 1, ip.lastIndexOf("'"));
            values.add(ip);
            // values is final so that the posted Runnable can capture it.
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mDataResponseListener.onDataLoaded(values);
                }
            });
        }
    }
}
