/*
 * Runs demo registration end to end against local replacements of the trading server and web
 * services. setUp starts both servers on free ports and points the app's web-services setting at
 * them. register then runs the interactor on a one-thread executor and waits for it. The listener
 * stores its outcome in loaded or failed, and the tests read those after the main looper has run
 * the callbacks.
 */
package com.prilavan.domain.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.repository.implementation.DemoRegisterRepository;
import com.prilavan.model.local.DemoRegisterParams;
import com.prilavan.model.remote.DemoRegisterResponse;
import com.prilavan.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stubs.trading.TradingServer;
import stubs.web.WebServices;

/**
 * Demo registration: the app's interactor and repository call the web-services
 * replacement at the app's web-services URL setting, which opens a login on the trading-server
 * replacement and answers in JSONP; a bad e-mail is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DemoRegisterInteractorTest {

    private TradingServer trading;
    private WebServices web;
    /**
     * Set by onDataLoaded and stays null unless registration succeeded.
     */
    private DemoRegisterResponse loaded;
    /**
     * Set by onDataLoadFailed. A test only trusts it after register has idled the main looper.
     */
    private boolean failed;

    @Before
    public void setUp() {
        // Port 0 lets the server pick a free port. url() then reports the address actually bound.
        trading = TradingServer.start(0, Path.of("stubs/data/trading.properties"));
        web = WebServices.start(0, trading, Path.of("stubs/data"));
        // The app's web services URL setting, pointed at the replacement.
        RuntimeEnvironment.getApplication().getSharedPreferences("FXCM_USER_PREFS", Context.MODE_PRIVATE).edit()
                .putString("web_services_url", web.url()).commit();
        // Runs after the commit, so the stored URL is already in place when the util is
        // initialised.
        SharedPrefsUtil.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        web.stop();
        trading.stop();
    }

    private static DemoRegisterParams params(String email) {
        DemoRegisterParams params = new DemoRegisterParams();
        params.setLastName("Smith");
        params.setEmail(email);
        params.setCountry("united_kingdom");
        params.setShouldReceiveEmails(true);
        params.setDbName("GBDEMO");
        params.setRbName("LTD_SB_DD_TS_RETAIL");
        return params;
    }

    private void register(DemoRegisterParams params) throws InterruptedException {
        // One thread and no core timeout, so shutdown followed by awaitTermination waits for
        // exactly the interactor's background work.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new DemoRegisterInteractor(new DemoRegisterRepository(), executor, new Handler(Looper.getMainLooper()))
                .execute(params, new IDataResponseListener<DemoRegisterResponse>() {
                    @Override
                    public void onDataLoaded(DemoRegisterResponse response) {
                        loaded = response;
                    }

                    @Override
                    public void onDataLoadFailed() {
                        failed = true;
                    }
                });
        executor.shutdown();
        assertTrue(executor.awaitTermination(30, TimeUnit.SECONDS));
        // The interactor reports through a Handler on the main looper. Idling runs those posted
        // callbacks, so loaded or failed is set before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationOpensADemoLoginOnTheTradingServer() throws Exception {
        register(params("new.trader@example.com"));

        assertFalse(failed);
        assertNotNull(loaded);
        assertTrue(loaded.getErrors().isEmpty());
        // The test expects an eight-character password in the response.
        assertEquals(8, loaded.getPassword().length());
        // The returned username names exactly one account on the trading server replacement, which
        // shows the login was opened there.
        assertEquals(1, trading.accountsOf(loaded.getUsername()).size());
    }

    @Test
    public void aBadEmailIsRefused() throws Exception {
        // A direct repository call shows the refusal as an error list with no username.
        DemoRegisterResponse refused = new DemoRegisterRepository().demoRegister(params("not-an-address"));
        assertEquals(List.of("Invalid e-mail address"), refused.getErrors());
        assertNull(refused.getUsername());

        // The same refusal through the interactor ends in onDataLoadFailed, not in a loaded
        // response.
        register(params("not-an-address"));
        assertTrue(failed);
        assertNull(loaded);
    }
}
