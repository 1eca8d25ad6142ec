/*
 * Launches the app through its manifest under Robolectric and checks the two outcomes of the
 * launcher. On a first run it stays on the terms screen with OK disabled and starts nothing. Once
 * the terms are accepted, it finishes the terms screen and starts sign-in. Both tests build the
 * activity with launch and then drain started intents with nextStartedActivity.
 */
package com.prilavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilavan.tsmobile.R;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.terms.TermsActivity;
import com.prilavan.util.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app opens as its host opens it: the manifest's Application, then its MAIN/LAUNCHER
 * activity. A first run shows the terms; once they are accepted, a later run goes on to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Resolves the launcher activity by class name from the package manager's launch intent. It
     * then drives it through setup (create, start, resume), so the test runs whatever class the
     * manifest names.
     */
    private Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FXCMApp);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The next activity of this app it started; the notification permission request is passed over. */
    private static Intent nextStartedActivity() {
        Intent intent;
        // Intents without a component are implicit requests such as the permission prompt. The
        // empty loop body discards them until an intent naming an activity, or null, comes up.
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent.getComponent() == null) {
        }
        return intent;
    }

    @Test
    public void firstRunShowsTheTerms() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof TermsActivity);
        assertFalse(activity.isFinishing());
        assertTrue(((TextView) activity.findViewById(R.id.terms_textview)).getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.accept_checkbox).getVisibility());
        assertFalse(activity.findViewById(R.id.ok_button).isEnabled());
        // Null here means the terms screen started no activity on its own and waits for the user.
        assertNull(nextStartedActivity());
    }

    @Test
    public void laterRunGoesOnToSignIn() throws Exception {
        // Set before launch so the flag is already stored when the launcher activity is created.
        // Robolectric has set up the application before the test method runs, so the singleton is
        // usable here.
        SharedPrefsUtil.getInstance().setEulaAccepted(true);

        Activity activity = launch();

        assertTrue(activity instanceof TermsActivity);
        // The terms screen is still the launcher, but with the flag set it finishes itself during
        // setup instead of waiting.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
