/*
 * Requests the account report from the reports screen and follows it to where it lands. A PDF is
 * saved in the app's files folder and handed to a chooser, while the HTML version's address is
 * loaded in the web screen. Before each test, openReports starts the harness, signs in on tab 0
 * and opens the reports screen from the drawer; stop ends the harness. The report's content is
 * checked by reading the saved file or fetching the loaded address, so the assertions see the
 * account and period text the server wrote.
 */
package com.prilavan.jobs.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.android.material.navigation.NavigationView;
import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.reports.ReportsActivity;
import com.prilavan.ui.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The account report from the drawer: the account, the dates and the format are chosen, the PDF is
 * downloaded and offered to a viewer, the HTML page opens in the app's web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private AppHarness harness;
    /**
     * The reports screen opened before each test; every test acts on it.
     */
    private ReportsActivity reports;

    @Before
    public void openReports() throws Exception {
        harness = AppHarness.start();
        MainActivity main = Screens.main(0);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_reports));
        reports = (ReportsActivity) Screens.next();
    }

    @After
    public void stop() {
        harness.stop();
    }

    private void format(String format) {
        // The format button opens a picker dialog whose item is then tapped by its text.
        reports.findViewById(R.id.format_picker).performClick();
        Screens.pick(reports, format);
    }

    @Test
    public void pdfReportIsDownloadedAndOfferedToAViewer() throws Exception {
        reports.findViewById(R.id.from_date_picker).performClick();
        // The from-date button shows a platform DatePickerDialog, so it is found as the latest
        // dialog rather than as a fragment.
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument counts from 0, so month 0 here is printed by the report as month 1.
        dates.updateDate(2026, 0, 5);
        // Tapping the positive button applies the chosen date to the screen.
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        format("PDF");
        reports.findViewById(R.id.submit_button).performClick();

        Intent chooser = null;
        // The download does not finish within one idle, so the looper is idled up to five times
        // until a started activity appears. If none appears, chooser stays null and the next line
        // fails.
        for (int i = 0; i < 5 && chooser == null; i++) {
            AppHarness.idle();
            chooser = shadowOf(reports).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real view intent as its EXTRA_INTENT extra.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        Uri report = view.getData();
        // The PDF is handed out through the app's file provider authority rather than as a plain
        // file path.
        assertEquals("com.prilavan.tsmobile.provider", report.getAuthority());
        // The provider's "files" folder is the app's files folder.
        assertEquals("/files/report.pdf", report.getPath());
        // ISO-8859-1 maps every byte to one char, so the binary parts of the PDF cannot break the
        // text search.
        String pdf = new String(Files.readAllBytes(new File(reports.getFilesDir(), "report.pdf").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf, pdf.contains("Account: 01100001"));
        // Only the start of the period is checked; the end date is left open.
        assertTrue(pdf, pdf.contains("Period: 1/5/2026 - "));
    }

    /** "Since open" turns the start date off; the HTML report opens in the app's web screen. */
    @Test
    public void htmlReportSinceOpenOpensInTheWebScreen() throws Exception {
        ((CheckBox) reports.findViewById(R.id.since_open_checkbox)).setChecked(true);
        // Checking the box must disable the start-date button before anything is submitted.
        assertFalse(reports.findViewById(R.id.from_date_picker).isEnabled());
        reports.findViewById(R.id.submit_button).performClick();

        // The HTML report is not downloaded: the screen starts the web screen with the report's
        // address.
        WebActivity web = (WebActivity) Screens.next();
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The shadow WebView only records the address, so the page is fetched directly to read it.
        String page = Screens.get(url);
        assertTrue(page, page.contains("Account: 01100001"));
        // The period text then begins with since open instead of a start date.
        assertTrue(page, page.contains("Period: since open - "));
    }
}
