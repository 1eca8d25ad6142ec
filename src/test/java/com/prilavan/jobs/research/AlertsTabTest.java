/*
 * Drives one alert through its whole life on the alerts tab, and after each step checks both the
 * list the tab shows and what the push service's alerts endpoint returns. Before each test, signIn
 * starts a fresh harness and opens the main screen on tab 4. After each test, stop ends the
 * harness. Each trip to the alert screen follows the same path. An action on the tab starts the
 * screen, alertScreen builds it from the started intent, and returnResult hands its result back to
 * main so the tab updates.
 */
package com.prilavan.jobs.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.alerts.AddAlertActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The alerts tab after sign-in: an alert is added (not before it has a message), shown, switched
 * off, edited and deleted, each step changing the push service's alerts of the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTabTest {

    /**
     * Started fresh before each test and stopped after it.
     */
    private AppHarness harness;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        harness = AppHarness.start();
        main = Screens.main(4);
    }

    @After
    public void stop() {
        harness.stop();
    }

    /** The account's alerts as the push service holds them. */
    private String serverAlerts() throws Exception {
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();
        // The query carries the device token and the current account id from the prefs, so it
        // reads back only the signed-in account's alerts.
        return Screens.get(harness.web.url() + "push2/alerts?token=" + prefs.getDeviceToken()
                + "&acct=" + prefs.getCurrentAccountId());
    }

    /** Opens the alert screen that an action on the tab starts. */
    private AddAlertActivity alertScreen(Runnable action) throws Exception {
        action.run();
        // Robolectric records a started activity without running it, so the intent is taken from
        // the harness and the screen is built from it.
        Intent intent = AppHarness.waitForStarted(2);
        return AppHarness.open(AddAlertActivity.class, intent);
    }

    /** The alert screen has closed: its result goes back to the tab, as the app hands it on. */
    private void returnResult(Activity screen) {
        AppHarness.idle();
        // The screen must have finished itself on submit, or no result would reach the tab.
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver a finished screen's result to its caller, so it is passed
        // to main by hand. The screen's own start intent stands as the request, and only the
        // result code travels, with no data intent.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        // Lets the tab's update run before the caller reads its list.
        AppHarness.idle();
    }

    @Test
    public void alertIsAddedSwitchedOffEditedAndDeleted() throws Exception {
        // The account starts with an empty list, so the single row checked later is the one this
        // test adds.
        assertEquals("{\"list\":[]}", serverAlerts());
        AddAlertActivity add = alertScreen(() -> main.findViewById(R.id.add_alert_button).performClick());
        EditText message = add.findViewById(R.id.message_edittext);
        // An empty message is refused: the error dialog shows and the screen stays open.
        message.setText("");
        add.findViewById(R.id.submit_button).performClick();
        Screens.withText(Screens.dialog(add), add.getString(R.string.alert_msg_error));
        assertFalse(add.isFinishing());

        message.setText("Euro at its mark");
        add.findViewById(R.id.submit_button).performClick();
        returnResult(add);
        // Only shown message views in the list count, so a size of one means exactly one alert
        // row.
        List<TextView> rows = Screens.texts(main.findViewById(R.id.alerts_recyclerview), R.id.message_textview);
        assertEquals(1, rows.size());
        assertEquals("Euro at its mark", rows.get(0).getText().toString());
        assertTrue(serverAlerts().contains("\"message\":\"Euro at its mark\""));
        // A new alert is stored with status 0; switching it off below must turn that into 1.
        assertTrue(serverAlerts().contains("\"status\":0"));

        ((CompoundButton) Screens.near(rows.get(0), R.id.alert_switch)).setChecked(false);
        // Idling lets the switch's change reach the server before the server is asked.
        AppHarness.idle();
        assertTrue(serverAlerts().contains("\"status\":1"));

        // Tapping the row opens the alert screen again, filled with the stored message.
        AddAlertActivity edit = alertScreen(() -> Screens.clickRow(rows.get(0)));
        assertEquals("Euro at its mark", ((EditText) edit.findViewById(R.id.message_edittext)).getText().toString());
        ((EditText) edit.findViewById(R.id.message_edittext)).setText("Euro past its mark");
        edit.findViewById(R.id.submit_button).performClick();
        returnResult(edit);
        assertTrue(serverAlerts().contains("\"message\":\"Euro past its mark\""));
        assertEquals("Euro past its mark", Screens.texts(main.findViewById(R.id.alerts_recyclerview), R.id.message_textview)
                .get(0).getText().toString());

        // The rows are found afresh rather than reusing rows read before the edit.
        AddAlertActivity delete = alertScreen(() -> Screens.clickRow(
                Screens.texts(main.findViewById(R.id.alerts_recyclerview), R.id.message_textview).get(0)));
        // On the screen opened for an existing alert, the middle button removes it, so the
        // server's list is empty again.
        delete.findViewById(R.id.mid_button).performClick();
        returnResult(delete);
        assertEquals("{\"list\":[]}", serverAlerts());
    }
}
