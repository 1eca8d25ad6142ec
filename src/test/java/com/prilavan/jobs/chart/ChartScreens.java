package com.prilavan.jobs.chart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.AppHarness;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.offers.details.OfferDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** The chart tests' way into the app: sign-in to the main screen, a details screen, and screens opened for a result. */
final class ChartScreens {

    private ChartScreens() {
    }

    /** Signs in as demo, passes the biometrics offer and opens the main screen. */
    static MainActivity signInToMain() throws Exception {
        Activity biometrics = AppHarness.open(AppHarness.signIn("demo", "demo123"));
        biometrics.findViewById(R.id.later_button).performClick();
        return (MainActivity) AppHarness.open(AppHarness.waitForStarted(10));
    }

    /** Picks an offer on the Rates tab, as its row does, and opens the details screen it starts. */
    static OfferDetailsActivity openOfferDetails(MainActivity main, String offerId) {
        main.getMainAdapter().getOffersFragment().onOfferClicked(new SimpleOfferEntity(offerId));
        return (OfferDetailsActivity) openStarted(main);
    }

    /** Opens the screen the host started last. */
    static Activity openStarted(Activity host) {
        Intent intent = Shadows.shadowOf(host).peekNextStartedActivity();
        Shadows.shadowOf(host).getNextStartedActivity();
        try {
            Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            AppHarness.idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity host, Activity finished) {
        ShadowActivity shadow = Shadows.shadowOf(finished);
        Shadows.shadowOf(host).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppHarness.idle();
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

    /** A field of a view or fragment, where the model it draws from is kept. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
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
