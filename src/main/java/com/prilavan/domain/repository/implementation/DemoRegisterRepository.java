/*
 * Sends a demo-account registration through the demo service and turns the JSONP reply into a
 * DemoRegisterResponse, filling fixed defaults for missing request values first.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.domain.repository.interf.IDemoRegisterRepository;
import com.prilavan.model.local.DemoRegisterParams;
import com.prilavan.model.remote.DemoRegisterResponse;
import com.prilavan.rest.DemoService;
import com.prilavan.rest.RestClient;
import com.prilavan.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class DemoRegisterRepository implements IDemoRegisterRepository {

    private static final String DEFAULT_FORMAT = "jsonp";
    private static final String DEFAULT_DB_NAME = "GBDEMO";
    private static final String DEFAULT_FORM_NAME = "TSMobile";
    private static final String CO_REG = "tsmobile%7Candroid";
    private final DemoService mDemoService;


    @Inject
    public DemoRegisterRepository(){
        mDemoService = RestClient.getDemoService();
    }

    @Override
    public DemoRegisterResponse demoRegister(DemoRegisterParams requestParams) throws IOException {
        // Boolean choices are sent as the words yes and no.
        final String shouldReceiveEmails = requestParams.getShouldReceiveEmails() ? "yes" : "no";
        final String shouldSendSocial = requestParams.getShouldSendSocial() ? "yes" : "no";
        // Only null triggers these defaults; an empty string is sent as it is.
        String dbName = requestParams.getDbName();
        if (dbName == null) {
            dbName = DEFAULT_DB_NAME;
        }
        String rbname = requestParams.getRbName();
        if (rbname == null) {
            rbname = DEFAULT_FORM_NAME;
        }
        // The ADID comes from the shared preferences singleton, not from the request.
        String adid = SharedPrefsUtil.getInstance().getADID();
        String editedName = requestParams.getLastName();
        // Unlike the values above, the last name falls back to Client when it is empty as well as
        // when it is null.
        if (editedName == null || editedName.equals("")) {
            editedName = "Client";
        }
        String lastName = editedName;
        final Call<String> call = mDemoService.registerForDemo(rbname, dbName, DEFAULT_FORMAT, lastName,
                requestParams.getEmail(), requestParams.getCountry(), shouldReceiveEmails,
                shouldSendSocial, CO_REG, adid);
        DemoRegisterResponse result = null;
        // Blocks the calling thread; an IOException reaches the caller.
        Response<String> response = call.execute();
        if (response.isSuccessful() && response.body() != null) {
            Gson gson = new Gson();
            // Strips the JSONP wrapper so Gson sees plain JSON: callback({...}); becomes {...}.
            // replace removes every occurrence, including any inside the payload.
            String json = response.body().replace("callback(", "").replace(");", "");
            try {
                result = gson.fromJson(json, DemoRegisterResponse.class);
            } catch (JsonSyntaxException jse) {
                jse.printStackTrace();
            }
        } else {
            String errorMessage = response.errorBody().toString();
        }
        return result;
    }
}
