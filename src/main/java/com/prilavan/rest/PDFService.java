package com.prilavan.rest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a report PDF from its full URL.
 */
public interface PDFService {

    @Streaming
    @GET
    Call<ResponseBody> downloadPDF(@Url String url);
}
