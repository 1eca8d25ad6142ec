package com.prilavan.jobs.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: market, entry and OCO orders placed from the order screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    private AppHarness servers;

    @Before
    public void startServers() throws Exception {
        servers = AppHarness.start();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    @Test
    public void marketOrderFromRates() throws Exception {
        Activity biometrics = AppHarness.open(AppHarness.signIn("demo", "demo123"));
        biometrics.findViewById(R.id.later_button).performClick();
        MainActivity main = (MainActivity) AppHarness.open(AppHarness.waitForStarted(10));
        ((ViewPager2) main.findViewById(R.id.main_viewpager)).setCurrentItem(1, false);
        AppHarness.idle();
        RecyclerView offers = main.findViewById(R.id.offers_recyclerview);
        System.out.println("ROWS " + offers.getChildCount() + " ro=" + com.prilavan.util.SharedPrefsUtil.getInstance().getReadOnlyMode());
        android.view.View ask = offers.getChildAt(0).findViewById(R.id.ask_textview);
        System.out.println("ASK " + ask + " clickable=" + ask.isClickable() + " " + ((android.widget.TextView) ask).getText());
        ask.performClick();
        Intent intent = AppHarness.waitForStarted(10);
        CreateOrderActivity order = (CreateOrderActivity) AppHarness.open(intent);
        AppHarness.idle();
        order.findViewById(R.id.submit_button).performClick();
        AppHarness.idle();
        System.out.println("TRADES " + servers.trading.trades("01100001") + " ORDERS " + servers.trading.orders("01100001"));
    }
}
