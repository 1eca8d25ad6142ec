/*
 * Registers a demo account through a JSONP endpoint and parses the reply into a
 * DemoRegisterResponse. Missing parameters are replaced with defaults before the synchronous call.
 * The JSONP wrapper is stripped so that Gson can read the reply. Null is returned on a failed
 * status, an empty body or bad JSON, while IOExceptions propagate.
 */
package com.prilavan.domain.repository;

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

import retrofit2.Response;

public class DemoRegisterRepository implements IDemoRegisterRepository {

    private static final String DEFAULT_FORMAT = "jsonp";
    /**
     * This value is already percent-encoded, so it goes into the request exactly as written.
     */
    private static final String CO_REG = "tsmobile%7Candroid";
    private static final String DEFAULT_DB_NAME = "GBDEMO";
    private static final String DEFAULT_FORM_NAME = "TSMobile";

    private final DemoService mDemoService;

    @Inject
    public DemoRegisterRepository() {
        mDemoService = RestClient.getDemoService();
    }

    @Override
    public DemoRegisterResponse demoRegister(DemoRegisterParams params) throws IOException{

        // Boolean opt-ins are sent as the strings "yes" or "no".
        String shouldReceiveEmails = params.getShouldReceiveEmails() ? "yes" : "no";
        String sendSocial = params.getShouldSendSocial() ? "yes" : "no";

        String dbName;
        String rbName;
        String adid;

        // Only null selects the default; an empty database name is sent as is.
        if (params.getDbName() != null){
            dbName = params.getDbName();
        } else {
            dbName = DEFAULT_DB_NAME;
        }

        // Likewise, a null form name falls back to the default, but an empty one does not.
        if (params.getRbName() != null){
            rbName = params.getRbName();
        } else {
            rbName = DEFAULT_FORM_NAME;
        }

        adid = SharedPrefsUtil.getInstance().getADID();
        String name = params.getLastName();
        // A null or empty last name is sent as "Client"; only the last name is used as the name.
        if (name == null || name.equals("")){
            name = "Client";
        }

        final Response<String> demoRegisterResponse = mDemoService.registerForDemo(rbName,
                dbName,
                DEFAULT_FORMAT,
                name,
                params.getEmail(),
                params.getCountry(),
                shouldReceiveEmails,
                sendSocial,
                CO_REG,
                adid
        ).execute();

        if (demoRegisterResponse.isSuccessful()) {
            if (demoRegisterResponse.body() != null) {
                // jsonp returns non json string, here we make it json
                String transformed = demoRegisterResponse.body()
                        .replace("callback(", "")
                        .replace(");", "");
                Gson gson = new Gson();
                DemoRegisterResponse response;
                try {
                    response = gson.fromJson(transformed, DemoRegisterResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    response = null;
                }
                return response;
            }
        }
        demoRegisterResponse.errorBody().toString();
        // Reached on a failed status or a null body.
        return null;
    }
}
