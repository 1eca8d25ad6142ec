package com.prilavan.jobs.research;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** What these jobs' tests share: sign-in to the main screen, views found by their text, picker dialogs. */
final class Screens {

    private Screens() {
    }

    /** Signs in as demo, passes the biometrics offer by and opens the main screen on the given tab. */
    static MainActivity main(int tab) throws Exception {
        Activity biometrics = AppHarness.open(AppHarness.signIn("demo", "demo123"));
        biometrics.findViewById(R.id.later_button).performClick();
        MainActivity main = (MainActivity) AppHarness.open(AppHarness.waitForStarted(10));
        ((ViewPager2) main.findViewById(R.id.main_viewpager)).setCurrentItem(tab, false);
        AppHarness.idle();
        return main;
    }

    /** The shown text views under a view with that id (0: any), in layout order. */
    static List<TextView> texts(View root, int id) {
        List<TextView> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<TextView> found) {
        if (view instanceof TextView && (id == 0 || view.getId() == id) && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The first shown view under root whose text is the given one. */
    static TextView withText(View root, String text) {
        for (TextView view : texts(root, 0)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Taps the item of that text in the picker dialog that is open on the screen. */
    static void pick(FragmentActivity activity, String item) {
        AppHarness.idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View row = withText(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), item);
                while (!row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
                row.performClick();
                AppHarness.idle();
                return;
            }
        }
        throw new AssertionError("no picker is open");
    }

    /** Opens the next screen the app starts. */
    static Activity next() throws ClassNotFoundException {
        Intent intent = AppHarness.waitForStarted(10);
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return AppHarness.open(intent);
    }
}
