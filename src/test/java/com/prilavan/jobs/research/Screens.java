/*
 * Helpers shared by the research jobs' tests: sign-in to the main screen, finding views by type,
 * id or text in a view tree, working dialogs and pickers, collecting calendar rows, and reading
 * server state over HTTP. Some helpers walk a view tree recursively and others climb through
 * parents, and those that search fail with AssertionError when nothing fits. Helpers that touch
 * dialogs or started screens idle the main looper first, so queued work has run before they look.
 */
package com.prilavan.jobs.research;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.util.SharedPrefsUtil;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What these jobs' tests share: sign-in to the main screen, views found by their text, picker dialogs. */
final class Screens {

    /**
     * Private: the class holds only static helpers.
     */
    private Screens() {
    }

    /**
     * Signs in as demo, passes the biometrics offer by and opens the main screen on the given tab.
     * The device's advertising id, which the terms screen stores at the first start and which
     * sign-in's push binding asks for, comes from Play services, absent here: it is set as the
     * terms screen sets it.
     */
    static MainActivity main(int tab) throws Exception {
        SharedPrefsUtil.getInstance().setADID("robolectric-device");
        // The biometrics offer that sign-in starts is built from its intent.
        Activity biometrics = AppHarness.open(AppHarness.signIn("demo", "demo123"));
        // Later skips the offer, which then starts the main screen.
        biometrics.findViewById(R.id.later_button).performClick();
        MainActivity main = (MainActivity) AppHarness.open(AppHarness.waitForStarted(10));
        ((ViewPager2) main.findViewById(R.id.main_viewpager)).setCurrentItem(tab, false);
        AppHarness.idle();
        return main;
    }

    /** The views of a type under a view, in layout order. */
    static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        // The root itself counts, so views of a TextView with TextView.class include that view.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched depth-first in index order, which gives layout order.
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The shown text views under a view with that id (0: any), in layout order. */
    static List<TextView> texts(View root, int id) {
        List<TextView> found = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            // isShown leaves out views that are gone or sit under a hidden parent, so hidden rows
            // and pages are never counted.
            if ((id == 0 || view.getId() == id) && view.isShown()) {
                found.add(view);
            }
        }
        return found;
    }

    /** The first shown view under root whose text is the given one. */
    static TextView withText(View root, String text) {
        for (TextView view : texts(root, 0)) {
            // contentEquals compares the shown CharSequence by its characters, so styled text
            // matches as well as plain.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The view of that id nearest to a view, up its tree (the search box of a list's page). */
    static <V extends View> V near(View view, int id) {
        // Climbs one parent at a time until a view holds that id; if none does, the climb ends in
        // an exception.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** Taps the list row a view stands in. */
    static void clickRow(View view) {
        // The row is the nearest ancestor with a click listener; if none has one, the climb ends
        // in an exception.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The window of the dialog open on a screen. */
    static View dialog(FragmentActivity activity) {
        // Idling first attaches a dialog fragment shown by the last tap.
        AppHarness.idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only dialog fragments that already have a dialog count, and the first one found is
            // used.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                // The decor view holds the dialog's whole content, so texts and ids can be
                // searched within it.
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog is open");
    }

    /** Taps the item of that text in the picker dialog that is open on the screen. */
    static void pick(FragmentActivity activity, String item) {
        // The item is found by its text, its clickable row is tapped, and idling lets the pick
        // take effect.
        clickRow(withText(dialog(activity), item));
        AppHarness.idle();
    }

    /** Each event row of the calendar's week, each day opened in turn (the rows stay while the test reads them). */
    static List<View> events(MainActivity main) {
        RecyclerView days = main.findViewById(R.id.calendar_dates_recycler_view);
        List<View> rows = new ArrayList<>();
        for (int day = 0; day < days.getAdapter().getItemCount(); day++) {
            // Each day is scrolled to so that its view holder exists before it is looked up by
            // position.
            days.scrollToPosition(day);
            ShadowLooper.idleMainLooper();
            View dayRow = days.findViewHolderForAdapterPosition(day).itemView;
            RecyclerView events = dayRow.findViewById(R.id.calendar_details_recyclerview);
            // Only hidden event lists are tapped open, so days already open stay as they are.
            if (events.getVisibility() != View.VISIBLE) {
                dayRow.performClick();
                ShadowLooper.idleMainLooper();
            }
            // Only child rows already laid out are read.
            for (int i = 0; i < events.getChildCount(); i++) {
                rows.add(events.getChildAt(i));
            }
        }
        return rows;
    }

    /** The body of a GET of that address (the replacement servers' state). */
    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Error replies are read from the error stream, so for example a 404 body comes back as
        // text instead of throwing.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            // Runs in finally, so the connection is closed even when reading fails.
            connection.disconnect();
        }
    }

    /** Opens the next screen the app starts. */
    static Activity next() throws ClassNotFoundException {
        Intent intent = AppHarness.waitForStarted(10);
        // A null intent means nothing was started, and that is turned into a clear failure.
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return AppHarness.open(intent);
    }
}
