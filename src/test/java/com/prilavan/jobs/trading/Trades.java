package com.prilavan.jobs.trading;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** What the trading jobs' tests share: the way from sign-in to the main screen, started screens and shown popups. */
final class Trades {

    static final String DEMO_ACCOUNT = "01100001";

    private Trades() {
    }

    /** Signs in, passes the biometrics offer with "later" and opens the main screen on a tab. */
    static MainActivity main(String login, String password, int tab) throws Exception {
        Activity biometrics = AppHarness.open(AppHarness.signIn(login, password));
        biometrics.findViewById(R.id.later_button).performClick();
        MainActivity main = (MainActivity) AppHarness.open(AppHarness.waitForStarted(10));
        ((ViewPager2) main.findViewById(R.id.main_viewpager)).setCurrentItem(tab, false);
        AppHarness.idle();
        return main;
    }

    /** Opens the screen the app started next, checking that it is of the given type. */
    static <A extends Activity> A next(Class<A> type) throws Exception {
        Intent intent = AppHarness.waitForStarted(10);
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return type.cast(AppHarness.open(intent));
    }

    /** The message of the popup a screen shows, or null. */
    static String popup(FragmentActivity activity) {
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup");
        return popup == null ? null : popup.requireArguments().getString("message");
    }

    /** Waits (up to ten seconds) until the server lists the given number of lines, and returns them. */
    static List<String> await(java.util.function.Supplier<List<String>> lines, int count) {
        List<String> current = new ArrayList<>();
        for (int i = 0; i < 10 && (current = lines.get()).size() != count; i++) {
            AppHarness.idle();
        }
        return current;
    }
}
