/*
 * Shows a dialog of highs, lows and percent changes for the chart's instrument over today,
 * yesterday, a week, a month, six months and a year. onCreate reads the current quote and the
 * chart settings, then asks the injected interactor for 300 bars with this fragment as listener.
 * The first response triggers a request for 65 more bars, which are placed in front of the first.
 * Only the second response builds the rows, binds them to a HistoryDialogAdapter and hides the
 * progress bar.
 */
package com.prilavan.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ILowHighHistoryInteractor;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.chart.HistoryItem;
import com.prilavan.model.chart.WeekendData;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IFCServicesHelper;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.chart.ValueComparator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HistoryDialogFragment extends DialogFragment implements IDataResponseListener<List<HistoricData>> {

    private static final String CURRENT = "current";

    private ILowHighHistoryInteractor lowHighHistoryInteractor;

    private IFCServicesHelper fcServicesHelper;

    private RecyclerView mHistoryRecyclerView;

    private ProgressBar mProgressBar;

    private List<HistoricData> mHistoricDataList;

    private List<HistoryItem> mHistoryItems;

    private ChartSettings mChartSettings;

    /**
     * The current quote given to newInstance; its bid or ask, chosen by the chart settings, is the
     * price every row's change is measured against.
     */
    private HistoricData mCurrentItem;

    public static HistoryDialogFragment newInstance(HistoricData currentHistoricData) {
        HistoryDialogFragment fragment = new HistoryDialogFragment();
        Bundle b = new Bundle();
        b.putParcelable(CURRENT, currentHistoricData);
        fragment.setArguments(b);
        return fragment;
    }

    @Inject
    void injection(ILowHighHistoryInteractor lowHighHistoryInteractor, IFCServicesHelper fcServicesHelper) {
        this.lowHighHistoryInteractor = lowHighHistoryInteractor;
        this.fcServicesHelper = fcServicesHelper;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs in onAttach, which precedes onCreate, so the interactor is set by the
        // time loadData is first called.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
        mCurrentItem = getArguments().getParcelable(CURRENT);
        // Capacity 7 covers the placeholder at index 0, which the adapter shows as its header row,
        // plus the six summary rows.
        mHistoryItems = new ArrayList<>(7);
        mHistoryItems.add(new HistoryItem());
        mChartSettings = SharedPrefsUtil.getInstance().getChartSettings();
        loadData(300);
    }

    private void loadData(int count) {
        WeekendData data = WeekendData.values()[SharedPrefsUtil.getInstance().findSettingById("chart_view_settings", R.string.OLchartWeekendData).getValue()];
        lowHighHistoryInteractor.execute(mChartSettings.getOffer(), count, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_dialog, container, false);
        mHistoryRecyclerView = view.findViewById(R.id.history_recyclerview);
        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mProgressBar = view.findViewById(R.id.progress_bar);
        TextView title = view.findViewById(R.id.configure_title);
        title.setText(mChartSettings.getOffer().getSymbol());
        Button close = view.findViewById(R.id.close_button);
        close.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDataLoaded(List<HistoricData> data) {
        // A response arriving while the dialog is not added or not visible is dropped, and no
        // follow-up request is made from it.
        if (!isAdded() || !isVisible())
            return;
        // First response: keep it and request 65 more bars; the rows are built only once those
        // arrive.
        if (mHistoricDataList == null) {
            mHistoricDataList = data;
            loadData(65);
            return;
        } else {
            mHistoricDataList.addAll(0, data);
        }
        Calendar now = fcServicesHelper.getServerTimeGMT();
        int index = mHistoricDataList.size();
        // The last bar is treated as today and the one before it as yesterday, so the list needs
        // at least two bars.
        HistoricData current = mHistoricDataList.get(index - 1);
        HistoryItem today = convertHistoryItem(getString(R.string.LbToday), current);
        mHistoryItems.add(today);
        HistoricData yesterday = mHistoricDataList.get(index - 2);
        HistoryItem yesterdayItem = convertHistoryItem(getString(R.string.LbYesterday), yesterday);
        mHistoryItems.add(yesterdayItem);
        // dayOfWeek is 0 for Sunday through 6 for Saturday. For example, on Wednesday (3) with
        // 365 bars, firstIndex is 361 and the week covers elements 355 to 360.
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int firstIndex = index - dayOfWeek - 1;
        // subList throws if firstIndex - 6 is negative, so this needs enough bars for the current
        // weekday, for example 13 on a Saturday.
        List<HistoricData> week = mHistoricDataList.subList(firstIndex - 6, firstIndex);
        HistoryItem weekItem = getHistoryItemFromRange(getString(R.string.LbWeek1), week, mHistoricDataList.get(firstIndex - 1), false);
        mHistoryItems.add(weekItem);
        // DAY_OF_MONTH is the day of month. For example, on the 15th with 365 bars, firstIndex is 352;
        // it is capped at the last index.
        firstIndex = (index - now.get(Calendar.DAY_OF_MONTH)) + 2;
        if (firstIndex >= mHistoricDataList.size()) {
            firstIndex = mHistoricDataList.size() - 1;
        }
        // If the monthly start index is above firstIndex, subList throws.
        List<HistoricData> month = mHistoricDataList.subList(findMonthlyIndex(mHistoricDataList), firstIndex);
        HistoryItem monthItem = getHistoryItemFromRange(getString(R.string.LbMonth1), month, mHistoricDataList.get(firstIndex - 1), false);
        mHistoryItems.add(monthItem);
        // The six-month and yearly rows measure change from the open of their range's first bar,
        // while the week and month rows above use the close of their range's last bar.
        firstIndex = findSixMonthIndex(mHistoricDataList);
        List<HistoricData> sixMonth = mHistoricDataList.subList(firstIndex, index);
        HistoryItem sixMonthItem = getHistoryItemFromRange(getString(R.string.LbMonth6), sixMonth, mHistoricDataList.get(firstIndex), true);
        mHistoryItems.add(sixMonthItem);
        firstIndex = findYearlyIndex(mHistoricDataList);
        List<HistoricData> year = mHistoricDataList.subList(firstIndex, index);
        HistoryItem yearItem = getHistoryItemFromRange(getString(R.string.LbYear1), year, mHistoricDataList.get(firstIndex), true);
        mHistoryItems.add(yearItem);
        HistoryDialogAdapter adapter = new HistoryDialogAdapter(mHistoryItems, getContext());
        mHistoryRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The progress bar is hidden only here; onDataLoadFailed leaves the dialog unchanged.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoadFailed() {
    }

    private int findMonthlyIndex(List<HistoricData> data) {
        // On a lenient Calendar, day 0 rolls back to the last day of the previous month, so on 15
        // March the target is 31 January at the current time of day. The first bar dated after it
        // is returned, or 0 if none is.
        Calendar target = fcServicesHelper.getServerTimeGMT();
        target.add(Calendar.MONTH, -1);
        target.set(Calendar.DAY_OF_MONTH, 0);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDate() > target.getTimeInMillis())
                return i;
        }
        return 0;
    }

    private int findSixMonthIndex(List<HistoricData> data) {
        Calendar target = fcServicesHelper.getServerTimeGMT();
        // On a lenient Calendar a negative month rolls into the previous year, so March (2)
        // becomes -4, which is September. The first bar dated at or after the target is returned,
        // or 0 if none is.
        target.set(Calendar.MONTH, target.get(Calendar.MONTH) - 6);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDate() >= target.getTimeInMillis())
                return i;
        }
        return 0;
    }

    private int findYearlyIndex(List<HistoricData> data) {
        Calendar target = fcServicesHelper.getServerTimeGMT();
        target.add(Calendar.YEAR, -1);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDate() >= target.getTimeInMillis())
                return i;
        }
        return 0;
    }

    private HistoryItem getHistoryItemFromRange(String title, List<HistoricData> range, HistoricData open, boolean startFromOpen) {
        boolean isBid = mChartSettings.isBid();
        int digits = mChartSettings.getOffer().getDigits();
        // The highest and lowest bars come from ValueComparator on the bid or ask side; an empty
        // range makes Collections.max throw NoSuchElementException.
        HistoricData maxHigh = Collections.max(range, new ValueComparator(isBid, ValueComparator.Type.MAX));
        HistoricData minLow = Collections.min(range, new ValueComparator(isBid, ValueComparator.Type.MIN));
        double high = isBid ? maxHigh.getBidHigh() : maxHigh.getAskHigh();
        double low = isBid ? minLow.getBidLow() : minLow.getAskLow();
        // The reference price is the open of the given bar when startFromOpen is set and its close
        // otherwise; with a null bar it falls back to the first bar's bid open.
        double openPrice = open != null ? (startFromOpen ? (isBid ? open.getBidOpen() : open.getAskOpen()) : (isBid ? open.getBidClose() : open.getAskClose())) : range.get(0).getBidOpen();
        double currentPrice = isBid ? mCurrentItem.getBid() : mCurrentItem.getAsk();
        double difference = currentPrice - openPrice;
        // Change percent is (current - reference) * 100 / reference, so a reference of 1.2000 and
        // a current price of 1.2060 give 0.5 before rounding. A zero reference yields an infinite
        // or NaN double rather than an exception.
        String changePercent = PriceUtils.getInstance().roundDoubleDefault(difference * 100 / openPrice);
        return new HistoryItem(title, changePercent, PriceUtils.getInstance().roundDouble(low, digits), PriceUtils.getInstance().roundDouble(high, digits));
    }

    /**
     * Averages the bid or ask open prices of the given bars; an empty list gives 0/0, which is
     * NaN.
     */
    private double getAvgClose(List<HistoricData> month) {
        boolean isBid = mChartSettings.isBid();
        double sum = 0;
        for (HistoricData day : month)
            sum += isBid ? day.getBidOpen() : day.getAskOpen();
        return sum / month.size();
    }

    /**
     * Builds a one-bar row from that bar's low and high, with the change measured from the bar's
     * own open to the current price.
     */
    private HistoryItem convertHistoryItem(String when, HistoricData item) {
        boolean isBid = mChartSettings.isBid();
        int digits = mChartSettings.getOffer().getDigits();
        double low = isBid ? item.getBidLow() : item.getAskLow();
        double high = isBid ? item.getBidHigh() : item.getAskHigh();
        double openPrice = isBid ? item.getBidOpen() : item.getAskOpen();
        double currentPrice = isBid ? mCurrentItem.getBid() : mCurrentItem.getAsk();
        double difference = currentPrice - openPrice;
        String changePercent = PriceUtils.getInstance().roundDoubleDefault(difference * 100 / openPrice);
        return new HistoryItem(when, changePercent, PriceUtils.getInstance().roundDouble(low, digits), PriceUtils.getInstance().roundDouble(high, digits));
    }

}
