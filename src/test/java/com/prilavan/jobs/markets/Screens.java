/*
 * Shared steps for the markets tests. It signs in, passes the biometrics offer and opens the main
 * screen on a chosen tab. It reads texts from the rows a RecyclerView has laid out, finds a row by
 * its text and finds a ViewPager2's current page. It also waits for a started activity and checks
 * its class, failing with an AssertionError that names what it found.
 */
package com.prilavan.jobs.markets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** What the markets jobs' tests share: the way from sign-in to a main tab, and reading list rows. */
final class Screens {

    /**
     * No instances; everything is static.
     */
    private Screens() {
    }

    /** Signs in as demo, passes the biometrics offer with "later" and opens the main screen on a tab. */
    static MainActivity main(int tab) throws Exception {
        // Uses the demo account.
        return main(tab, "demo", "demo123");
    }

    /** As main(tab), signed in as the user given. */
    static MainActivity main(int tab, String login, String password) throws Exception {
        // The sign-in intent opens on the biometrics offer; "later" passes it, and the main
        // screen's start intent is awaited with a wait of 10.
        Activity biometrics = AppHarness.open(AppHarness.signIn(login, password));
        biometrics.findViewById(R.id.later_button).performClick();
        MainActivity main = (MainActivity) AppHarness.open(AppHarness.waitForStarted(10));
        ((ViewPager2) main.findViewById(R.id.main_viewpager)).setCurrentItem(tab, false);
        // Idles after switching tabs so the tab's content is loaded before callers read it.
        AppHarness.idle();
        return main;
    }

    /** The texts of one view in each shown row of a list. */
    static List<String> texts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        // Only the rows laid out now are read, in on-screen order, so rows scrolled out of view
        // are missed; a row lacking the id, or holding a view that is not a TextView, throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textViewId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    static String text(Activity activity, int textViewId) {
        return ((TextView) activity.findViewById(textViewId)).getText().toString();
    }

    /** The shown row of a list whose view of that id reads the text. */
    static View row(RecyclerView list, int textViewId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Returns the first row that matches, so with duplicate texts only the top one is
            // found.
            if (((TextView) row.findViewById(textViewId)).getText().toString().equals(text)) {
                return row;
            }
        }
        // The failure message lists the texts that were found.
        throw new AssertionError("no row " + text + " in " + texts(list, textViewId));
    }

    /** The shown page of a pager of fragments (FragmentStateAdapter tags each page "f" + its id). */
    static View page(FragmentActivity activity, ViewPager2 pager) {
        // The tag matches while item ids equal positions; a page with no fragment, or one whose
        // view is not yet created, throws here.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()).requireView();
    }

    static Intent started(String className) {
        // Takes one started intent; null means none came within the wait.
        Intent intent = AppHarness.waitForStarted(10);
        // Checks the class name exactly, so a different activity fails the test rather than being
        // skipped.
        if (intent == null || !intent.getComponent().getClassName().equals(className)) {
            throw new AssertionError("expected " + className + ", started " + intent);
        }
        return intent;
    }
}
