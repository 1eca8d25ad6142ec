/*
 * Test helpers that run the app's screens under Robolectric as a device would. Each started screen
 * is rebuilt from the host's next started intent and registered in CONTROLLERS. The host is paused
 * and stopped while the screen is in front, then restarted, given the result and resumed. The map
 * is static, so signInToMain and closeScreens clear it between tests. Lookups walk view trees for
 * list rows, shortcut buttons and error popups. Reflection reads or sets private fields anywhere
 * up the class chain.
 */
package com.prilavan.jobs.chart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.main.MainAdapter;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.util.SharedPrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The chart tests' way into the app: sign-in to the main screen, a details screen, and screens opened for a result. */
public final class ChartScreens {

    /** The screens these tests opened, to move them through their lifecycle as the device does. */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /**
     * Only static helpers, so there are no instances.
     */
    private ChartScreens() {
    }

    /** Closes the screens these tests opened, before the servers stop. */
    static void closeScreens() {
        // Screens already passed to returnResult have been removed, so only those still open are
        // closed here.
        for (ActivityController<?> controller : CONTROLLERS.values()) {
            controller.close();
        }
        // The static map outlives a test, so it is emptied for the next one.
        CONTROLLERS.clear();
    }

    /** Signs in as demo, passes the biometrics offer and opens the main screen. */
    static MainActivity signInToMain() throws Exception {
        // Drops any entries left from an earlier test without driving them, so this session starts
        // with an empty registry.
        CONTROLLERS.clear();
        // Sign-in lands on the biometrics offer, which is declined with its later button before
        // the main screen starts.
        Activity biometrics = AppHarness.open(AppHarness.signIn("demo", "demo123"));
        biometrics.findViewById(R.id.later_button).performClick();
        // Opens the screen the harness sees started next; its argument bounds how long it waits.
        return (MainActivity) AppHarness.open(AppHarness.waitForStarted(10));
    }

    /** Taps the instrument's row on the Rates tab and opens the details screen it starts. */
    static OfferDetailsActivity openOfferDetails(MainActivity main, String symbol) {
        ((ViewPager2) main.findViewById(R.id.main_viewpager)).setCurrentItem(MainAdapter.RATES_ID, false);
        AppHarness.idle();
        // row scrolls the rates list until EUR/USD is laid out, so the tap hits a real item view.
        row(main.findViewById(R.id.offers_recyclerview), symbol).performClick();
        OfferDetailsActivity details = (OfferDetailsActivity) openStarted(main);
        AppHarness.idle();
        return details;
    }

    /** Opens the screen the host started last; the host goes to the background, as it does on a device. */
    static Activity openStarted(Activity host) {
        // Takes the intent off the queue, so each start is opened once. With none queued it is
        // null, and building the screen below throws.
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        // Screens opened by the harness, not by this class, are absent from the map and are not
        // paused.
        ActivityController<?> hostController = CONTROLLERS.get(host);
        if (hostController != null) {
            hostController.pause().stop();
        }
        try {
            // The class named in the intent's component is built with that intent; setup takes it
            // through create, start and resume.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            // Lets the new screen's posted work run before the caller touches its views.
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes a finished screen and hands the result it set back to the screen that started it, which comes back to the front. */
    static void returnResult(Activity host, Activity finished) {
        // The shadow is taken before the screen is destroyed, so its result code and intent can
        // still be read.
        ShadowActivity shadow = Shadows.shadowOf(finished);
        ActivityController<?> hostController = CONTROLLERS.get(host);
        // The finished screen is stopped and destroyed before the host restarts. The result then
        // arrives between restart and resume, as onActivityResult does on a device.
        CONTROLLERS.remove(finished).pause().stop().destroy();
        if (hostController != null) {
            hostController.restart();
        }
        Shadows.shadowOf(host).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        if (hostController != null) {
            hostController.resume();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The shortcut bar's button showing the drawable. */
    static View shortcut(Activity details, int drawable) {
        RecyclerView bar = details.findViewById(R.id.shortcut_buttons_recyclerview);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View button = ((ViewGroup) bar.getChildAt(i)).getChildAt(0);
            if (Shadows.shadowOf(((android.widget.ImageButton) button).getDrawable()).getCreatedFromResId() == drawable) {
                return button;
            }
        }
        throw new AssertionError("no shortcut " + details.getResources().getResourceEntryName(drawable));
    }

    /** The row of a list (nested lists included) showing the text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        // Scrolls to each position in turn and returns the first match. The search stops at the
        // first hit, so it never scrolls past it.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // A frame passes, so the list lays out what it was given.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            View row = find(list, text);
            if (row != null) {
                return row;
            }
        }
        // The failure message lists the texts of the rows currently shown, to tell a wrong label
        // from an unscrolled list.
        throw new AssertionError("no row " + text + " among " + list.getChildCount() + " shown: " + (list.getChildCount() == 0 ? "" : texts(list)));
    }

    /** The item view (of the innermost list) holding a text view that shows the text. */
    private static View find(View view, String text) {
        // A match climbs until its parent is a RecyclerView. With lists nested inside lists, that
        // is the innermost list's item view.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the error popup a screen shows, or "" with none. */
    static String shownError(FragmentActivity screen) {
        // Idling first lets a pending fragment transaction add the popup before it is looked up.
        ShadowLooper.idleMainLooper();
        Fragment popup = screen.getSupportFragmentManager().findFragmentByTag("popup");
        return popup == null || popup.getView() == null ? "" : texts(popup.getView());
    }

    private static String texts(View view) {
        // Collects the view's text, then its children's, depth first, each text followed by a
        // newline.
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Robolectric's legacy graphics measure text as zero high; the chart gets the label height a device font gives it. */
    public static void measureTextAsADevice(View chart) {
        setField(chart, "mLabelHeight", 16);
    }

    /** Draws a frame of the chart, as the device does while the finger moves (legacy graphics keep no pixels). */
    public static void drawFrame(View chart) {
        // The bitmap takes the chart's laid-out size, so the chart must be measured first; a zero
        // size makes Bitmap.createBitmap throw.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Turns the chart's magnifying glass off, as the chart view settings do. It samples the chart's
     * drawing cache while the chart draws, which Robolectric's legacy graphics rebuild without end.
     */
    public static void switchOffMagnifier() {
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();
        List<Setting> settings = prefs.getSettings("chart_view_settings");
        // Only the setting with the magnifier's string id is changed; the whole list is written
        // back so the change is stored.
        for (Setting setting : settings) {
            if (setting.getId() == R.string.OLchartMagnifyingGlass) {
                setting.setValue(0);
            }
        }
        prefs.setSettings("chart_view_settings", settings);
    }

    /** Lets a screen's own posted work (fragment changes, list layout) run. */
    static void idleScreen() {
        ShadowLooper.idleMainLooper();
    }

    /** A field of a view or fragment, where the model it draws from is kept. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
            // assigns the result.
            return (T) find(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void setField(Object owner, String name, Object value) {
        try {
            find(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field find(Object owner, String name) {
        // Walks up from the runtime class, so private fields of superclasses are found. A field
        // declared again in a subclass wins over the parent's.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }
}
