package com.prilavan.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.prilavan.domain.repository.implementation.DemoRegisterRepository;
import com.prilavan.model.local.DemoRegisterParams;
import com.prilavan.model.remote.DemoRegisterResponse;
import com.prilavan.util.SharedPrefsUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Demo registration: the request goes to the web services URL setting with the defaults filled in,
 * and the JSONP reply comes back as the new login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DemoRegisterServiceTest {

    @Test
    public void registersWithDefaultsAndReadsTheJsonpReply() throws Exception {
        AtomicReference<String> query = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/demo/register", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            byte[] body = "callback({\"username\":\"D7001001\",\"password\":\"pw7\",\"errors\":[]});"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            context.getSharedPreferences("FXCM_USER_PREFS", Context.MODE_PRIVATE).edit()
                    .putString("web_services_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            SharedPrefsUtil.getInstance().init(context);

            DemoRegisterParams params = new DemoRegisterParams();
            params.setEmail("a@b.example");
            params.setCountry("united_kingdom");
            DemoRegisterResponse response = new DemoRegisterRepository().demoRegister(params);

            assertEquals("D7001001", response.getUsername());
            assertEquals("pw7", response.getPassword());
            assertTrue(response.getErrors().isEmpty());
            String sent = query.get();
            assertTrue(sent, sent.contains("rb=TSMobile&db=GBDEMO&format=jsonp&lastName=Client"));
            assertTrue(sent, sent.contains("receiveEmails=no&sendSocial=no&coreg=tsmobile%7Candroid"));
        } finally {
            server.stop(0);
        }
    }
}
