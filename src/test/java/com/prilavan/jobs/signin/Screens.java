package com.prilavan.jobs.signin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.prilavan.tsmobile.R;

/** What a screen shows, for the sign-in jobs' tests. */
final class Screens {

    private Screens() {
    }

    /** The visible texts under a view, each followed by "|". */
    static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            shown.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    /** The message of the popup dialog the screen shows, or null. */
    static String popupMessage(AppCompatActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment popup = activity.getSupportFragmentManager().findFragmentByTag("popup");
        if (!(popup instanceof DialogFragment) || ((DialogFragment) popup).getDialog() == null
                || !((DialogFragment) popup).getDialog().isShowing()) {
            return null;
        }
        return ((TextView) popup.requireView().findViewById(R.id.message_textview)).getText().toString();
    }
}
