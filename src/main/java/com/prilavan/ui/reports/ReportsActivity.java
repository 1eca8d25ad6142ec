/*
 * Builds and submits an account-statement request, then shows the result as a PDF or an HTML page.
 * onCreate fills the account, date and format pickers, and checkEndDay may move both default dates
 * one day ahead. submitReport reads those pickers and two checkboxes into a ReportItem and passes
 * it to the reports interactor with this activity as the listener. That interactor answers through
 * onDataLoaded with a URL or through onDataLoadFailed. For any format other than HTML, the URL is
 * downloaded to a local file and handed to an external viewer; an HTML result opens in
 * WebActivity.
 */
package com.prilavan.ui.reports;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.IGetPdfInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IReportsInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.ReportItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.web.WebActivity;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.abstraction.IFilesUtils;
import com.prilavan.view.DatePickerButton;
import com.prilavan.view.PickerButton;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class ReportsActivity extends ABaseActivity implements IDataResponseListener<String> {

    private PickerButton mAccountPicker;
    private DatePickerButton mFromDatePicker;
    private DatePickerButton mToDatePicker;
    private PickerButton mFormatPicker;
    private CheckBox mSinceThenCheckbox;
    private CheckBox mNowCheckbox;

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IReportsInteractor reportsInteractor;
    private IApiUIHelper apiUIHelper;
    private IFilesUtils filesUtils;
    private IGetPdfInteractor getPdfInteractor;

    /**
     * Called by ReportsActivity_MembersInjector with the activity's own dependencies, after the
     * base-class fields are set.
     */
    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor, IReportsInteractor reportsInteractor, IApiUIHelper apiUIHelper,
                   IFilesUtils filesUtils, IGetPdfInteractor getPdfInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.reportsInteractor = reportsInteractor;
        this.apiUIHelper = apiUIHelper;
        this.filesUtils = filesUtils;
        this.getPdfInteractor = getPdfInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that injected fields are already set when the
        // base class's onCreate runs.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reports);
        initToolbar(getString(R.string.TitleReport), true, ToolbarAction.NONE, null);

        mAccountPicker = (PickerButton) findViewById(R.id.account_picker);
        mAccountPicker.setTitle(getString(R.string.LbAccountId));
        List<AccountModel> accounts = mSharedPrefs.getAccounts();
        // The picker is disabled unless there are at least two accounts, since one account leaves
        // nothing to choose.
        mAccountPicker.setEnabled(accounts.size() > 1);
        String[] accountStrings = new String[accounts.size()];
        // Stays 0 when no account name matches the current account, so the first entry is
        // selected.
        int selectedAccount = 0;
        for (int i = 0; i < accounts.size(); i++) {
            accountStrings[i] = accounts.get(i).getAccountName();
            if (accountStrings[i].equals(mSharedPrefs.getCurrentAccount().getAccountName())) {
                selectedAccount = i;
            }
        }
        mAccountPicker.setPickerItems(accountStrings);
        mAccountPicker.setSelectedItem(selectedAccount);

        mFromDatePicker = (DatePickerButton) findViewById(R.id.from_date_picker);
        mFromDatePicker.setFormat("MMM dd, yyyy");
        mFromDatePicker.setTimeEnabled(false);

        mToDatePicker = (DatePickerButton) findViewById(R.id.to_date_picker);
        mToDatePicker.setFormat("MMM dd, yyyy");
        mToDatePicker.setTimeEnabled(false);
        // Must come after both date pickers are looked up, because it may set a date on each.
        checkEndDay();

        mSinceThenCheckbox = (CheckBox) findViewById(R.id.since_open_checkbox);
        // A checked box disables its picker, but submitReport decides from the checkbox state, not
        // from whether the picker is enabled.
        mSinceThenCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> mFromDatePicker.setEnabled(!isChecked));
        mNowCheckbox = (CheckBox) findViewById(R.id.now_checkbox);
        mNowCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> mToDatePicker.setEnabled(!isChecked));

        mFormatPicker = (PickerButton) findViewById(R.id.format_picker);
        mFormatPicker.setTitle(getString(R.string.LbFormatLabel) + ":");
        String[] formatStrings = getResources().getStringArray(R.array.formats_array);
        mFormatPicker.setPickerItems(formatStrings);

        AppCompatButton cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(view -> onBackPressed());

        AppCompatButton submitButton = findViewById(R.id.submit_button);
        submitButton.setText(R.string.BtnRunReport);
        submitButton.setOnClickListener(view -> submitReport());
    }

    private void submitReport() {
        showProgress(getString(R.string.generating_report), null);

        ReportItem reportItem = new ReportItem();
        // The account name shown in the picker is sent as the account id.
        reportItem.setAccountId(mAccountPicker.getText());
        // A null start date stands for "since the account was opened"; a checked "now" box uses
        // the current time instead of the end picker.
        reportItem.setStartDate(mSinceThenCheckbox.isChecked() ? null : mFromDatePicker.getCalendar().getTime());
        reportItem.setEndDate(mNowCheckbox.isChecked() ? Calendar.getInstance().getTime() : mToDatePicker.getCalendar().getTime());
        reportItem.setFormat(mFormatPicker.getText());
        String language = LocaleUtil.getInstance().getLCParam();
        // Replaces the ISO 639-2 terminology code for Romanian with the bibliographic code before
        // the request is sent.
        if (language.equals("ron")) {
            language = "rum";
        }
        reportItem.setLanguage(language);

        // The result comes back on onDataLoaded or onDataLoadFailed, and each of them dismisses
        // the progress shown above.
        reportsInteractor.execute(reportItem, this);
    }

    @Override
    public void onDataLoaded(final String url) {
        // Dismisses the report progress first, so that the PDF step can show its own.
        dismissProgress();

        // Any chosen format whose text differs from the HTML label is treated as a PDF download.
        if (!mFormatPicker.getText().equals(getString(R.string.html))) {
            showProgress(getString(R.string.generating_pdf), null);
            // Every PDF download uses the same file name.
            final File file = filesUtils.createFile("report.pdf");
            getPdfInteractor.execute(url, file, new ISimpleResponseListener() {
                @Override
                public void onRequestCompleted() {
                    Intent intentView = new Intent(Intent.ACTION_VIEW);
                    // The file is shared through a content URI from the app's FileProvider
                    // authority, not a file path, so that another app can open it.
                    Uri contentUri = FileProvider.getUriForFile(ReportsActivity.this, "com.prilavan.tsmobile.provider", file);
                    // The read grant lets the chosen viewer open the content URI; NO_HISTORY keeps
                    // that viewer off the back stack.
                    intentView.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intentView.setDataAndType(contentUri, "application/pdf");

                    Intent chooserIntent = Intent.createChooser(intentView, getString(R.string.open_file));
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        showError(getString(R.string.no_pdf_error));
                    }

                    // Runs whether or not a viewer was started.
                    dismissProgress();
                }

                @Override
                public void onRequestFailed() {
                    showError(getString(R.string.download_pdf_error));
                    dismissProgress();
                }
            });
        } else {
            // An HTML report is shown in the app's own WebActivity, with no download.
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", getString(R.string.TitleReport));
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    // Once the trading day has ended (GMT), the default report dates move to the next day.
    private void checkEndDay() {
        // Only the hour of the parsed end-of-day time is compared below, so minutes and seconds
        // are ignored.
        Date endDate = DateTimeUtil.parseDate(mSharedPrefs.getSystemSettings().getEndTradingDay(), "HH:mm:ss");
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        int currentGreenwichHour = cal2.get(Calendar.HOUR_OF_DAY);

        // Moves the dates only when the local and GMT calendars show the same day of the month.
        // For example, with an end time of 21:00:00 and a GMT hour of 22, both pickers get the
        // time exactly 24 hours from now.
        if ((cal2.get(Calendar.DAY_OF_MONTH) == cal1.get(Calendar.DAY_OF_MONTH)) && (currentGreenwichHour >= endDate.getHours())) {
            cal2.add(Calendar.HOUR_OF_DAY, 24);
            mFromDatePicker.setDate(cal2.getTime());
            mToDatePicker.setDate(cal2.getTime());
        }
    }

    @Override
    public void onDataLoadFailed() {
        // Shows the error before dismissing the progress, matching the order used for the PDF
        // failure.
        showError(getString(R.string.generate_report_error));
        dismissProgress();
    }

    @Override
    protected void sendStatistics() {
        // Reports this screen by its REPORTS screen-name value.
        mpMainScreenDataInteractor.execute(ScreenName.REPORTS.getValue());
    }
}
