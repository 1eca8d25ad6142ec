package com.prilavan.jobs.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;
import com.prilavan.AppHarness;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.ui.web.WebActivity;
import com.prilavan.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The web pages of the drawer (open a real account, deposit, my account) and of the details
 * screens (analyst research), their addresses built from the session: each opens where the app
 * opens it and is a page the web services serve.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private AppHarness harness;
    private MainActivity main;

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** Signs in against a trading server that also offers a share (analyst research is for shares). */
    @Before
    public void signIn() throws Exception {
        Path settings = folder.newFile("trading.properties").toPath();
        Files.writeString(settings, Files.readString(Path.of("stubs/data/trading.properties"))
                + "\ninstrument.80001 = AAPL.us, 190.50, 2, 0.01, 3\n");
        harness = AppHarness.start(settings);
        main = Screens.main(1);
    }

    @After
    public void stop() {
        harness.stop();
    }

    /** The address the web screen loads, after checking the screen's title. */
    private static String webPage(String title) throws Exception {
        WebActivity web = (WebActivity) Screens.next();
        assertEquals(title, web.getIntent().getStringExtra(WebActivity.TITLE));
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private void drawer(int item) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        main.onNavigationItemSelected(menu.findItem(item));
        AppHarness.idle();
    }

    @Test
    public void drawerAccountPagesOpenWithTheSessionsAddresses() throws Exception {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // A demo session offers a real account; deposits and the account site are a real one's.
        assertTrue(menu.findItem(R.id.nav_apply).isVisible());
        assertFalse(menu.findItem(R.id.nav_deposit).isVisible());
        assertFalse(menu.findItem(R.id.nav_myfxcm).isVisible());

        drawer(R.id.nav_apply);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String apply = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
        assertTrue(apply, apply.startsWith(harness.web.url() + "account/?") && apply.contains("&afid="));
        assertTrue(Screens.get(apply).contains("<html"));

        drawer(R.id.nav_deposit);
        String deposit = webPage(main.getString(R.string.LbDepositFunds));
        assertTrue(deposit, deposit.startsWith(harness.web.url() + "account/") && deposit.contains("&fxtrlogin=deposit_funds"));
        assertTrue(Screens.get(deposit).contains("<html"));

        drawer(R.id.nav_myfxcm);
        String account = webPage(main.getString(R.string.TTxtLink12));
        assertTrue(account, account.startsWith(harness.web.url() + "account/") && !account.contains("deposit"));
        assertTrue(Screens.get(account).contains("<html"));
    }

    /** A currency pair's details have no analyst research; a share's open it for its symbol. */
    @Test
    public void analystResearchOpensForTheSharesSymbol() throws Exception {
        main.getMainAdapter().getOffersFragment().onOfferClicked(new SimpleOfferEntity("1"));
        OfferDetailsActivity pair = (OfferDetailsActivity) Screens.next();
        assertEquals(View.GONE, pair.findViewById(R.id.toolbar_third_button).getVisibility());

        main.getMainAdapter().getOffersFragment().onOfferClicked(new SimpleOfferEntity("80001"));
        OfferDetailsActivity details = (OfferDetailsActivity) Screens.next();
        details.findViewById(R.id.toolbar_third_button).performClick();

        String research = webPage(details.getString(R.string.analyst_research));
        assertTrue(research, research.startsWith(harness.web.url() + "widgets/tipranks/analyst_research?code="));
        String page = Screens.get(research);
        assertTrue(page, page.contains("Instrument: AAPL.us") && page.contains("User: demo"));

        // With no refresh token stored yet, the app signs in to the endpoints service afresh.
        SharedPrefsUtil.getInstance().setRefreshToken(null);
        details.findViewById(R.id.toolbar_third_button).performClick();
        research = webPage(details.getString(R.string.analyst_research));
        assertTrue(research, research.startsWith(harness.web.url() + "widgets/tipranks/analyst_research?code="));
    }
}
