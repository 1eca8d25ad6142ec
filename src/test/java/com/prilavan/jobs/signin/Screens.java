/*
 * Test helpers that read and drive an activity's view tree: texts flattens what is visible into
 * one string, click finds a text and taps the nearest view that handles clicks, and two helpers
 * reach dialog fragments by tag. Both dialog helpers first run the fragment manager's pending
 * transactions, because a dialog shown just before is not attached until they run.
 */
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
        // isShown is true only when the view and all its ancestors are visible, so texts inside a
        // hidden group are left out even though the recursion still descends into it; buttons are
        // TextViews and count too.
        if (view.isShown() && view instanceof TextView) {
            shown.append(((TextView) view).getText()).append('|');
        }
        // Depth-first in child order: a label A above a button B gives A|B|.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    /** Taps the view showing the text (or the clickable row holding it); false when none shows it. */
    static boolean click(View root, String text) {
        View view = find(root, text);
        // Walks up from the matched text to the first ancestor with a click listener, stopping at
        // the root whose parent is not a View.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // False when nothing on the way up handles clicks; otherwise whatever performClick
        // returns.
        return view != null && view.performClick();
    }

    /**
     * Returns the first TextView, depth-first, whose whole text equals the given one;
     * contentEquals also compares styled text, and visibility is not checked.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** The root view of the dialog fragment the screen shows under the tag. */
    static View dialog(AppCompatActivity activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        // Fails with an exception when no fragment is under the tag or it has no view yet.
        View root = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
        // Laid out, so that its lists hold their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return root;
    }

    /** The message of the popup dialog the screen shows, or null. */
    static String popupMessage(AppCompatActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment popup = activity.getSupportFragmentManager().findFragmentByTag("popup");
        // Null when nothing is under the popup tag, it is not a dialog fragment, it has no dialog,
        // or that dialog is no longer showing, as after a dismiss.
        if (!(popup instanceof DialogFragment) || ((DialogFragment) popup).getDialog() == null
                || !((DialogFragment) popup).getDialog().isShowing()) {
            return null;
        }
        return ((TextView) popup.requireView().findViewById(R.id.message_textview)).getText().toString();
    }
}
