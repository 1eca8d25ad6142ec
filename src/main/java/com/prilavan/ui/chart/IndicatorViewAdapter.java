/*
 * Shows one indicator panel per added indicator beneath a main chart. The row count comes from
 * mIndicatorList, while each row's data comes from the repository's oscillator list at the same
 * position. Every bind pushes the shared chart settings, offer, main chart, total height and
 * listener into the row's IndicatorView. Any change triggers a full rebind, so setTotalHeight and
 * setFullScreenListener take effect only on the next bind.
 */
package com.prilavan.ui.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.chart.ChartViewSettings;
import com.prilavan.tsmobile.R;
import com.prilavan.view.chart.ChartView;
import com.prilavan.view.chart.IFullScreenListener;
import com.prilavan.view.chart.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class IndicatorViewAdapter extends RecyclerView.Adapter<IndicatorViewAdapter.IndicatorsViewHolder> {
    private final IIndicatorsRepository repository;
    private final ChartView mForexChart;
    private final ChartSettings mChartSettings;
    private final ChartViewSettings mChartViewSettings;
    private final OfferEntity mOffer;
    private final List<Indicator> mIndicatorList;
    private final IChartFragmentController mChartFragmentController;

    /**
     * Passed to every panel on bind, so it must be set before the rows are bound to be seen.
     */
    private int mTotalHeight;
    private IFullScreenListener mFullScreenListener;

    IndicatorViewAdapter(IIndicatorsRepository repository,
                         ChartView forexChart,
                         ChartSettings chartSettings,
                         ChartViewSettings chartViewSettings,
                         IChartFragmentController chartFragmentController) {
        this.repository = repository;
        mForexChart = forexChart;
        mChartSettings = chartSettings;
        mChartViewSettings = chartViewSettings;
        // The offer is read once here; later changes to chartSettings' offer are not picked up.
        mOffer = chartSettings.getOffer();
        mIndicatorList = new ArrayList<>();
        mChartFragmentController = chartFragmentController;
    }

    @Override
    public IndicatorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator_view, parent, false);
        return new IndicatorsViewHolder(v);
    }

    void setFullScreenListener(IFullScreenListener listener) {
        mFullScreenListener = listener;
    }

    /**
     * The element itself is only checked for null; the rebind re-reads all data from the
     * repository.
     */
    public void updateIndicatorData(IndicatorElement indicatorElement) {
        if (indicatorElement != null) {
            updateIndicators();
        }
    }

    /**
     * Adds one row, then rebinds all rows, because each panel also receives the row count.
     */
    void initIndicator(Indicator indicator) {
        mIndicatorList.add(indicator);
        updateIndicators();
    }

    void clearIndicators() {
        // Size is taken before clearing, since getItemCount reads the list and would return 0
        // afterwards.
        int listSize = getItemCount();
        mIndicatorList.clear();
        notifyItemRangeRemoved(0, listSize);
    }

    void setTotalHeight(int totalHeight) {
        mTotalHeight = totalHeight;
    }

    @Override
    public void onBindViewHolder(IndicatorsViewHolder holder, int position) {
        holder.mIndicatorView.setChartFragmentController(mChartFragmentController);
        holder.mIndicatorView.applyChartViewSettings(mChartViewSettings);
        holder.mIndicatorView.setOffer(mOffer);
        // Each panel receives the main chart, the total height and the current number of rows.
        holder.mIndicatorView.setParams(mForexChart, mTotalHeight, mIndicatorList.size());
        holder.mIndicatorView.setFullScreenListener(mFullScreenListener);
        holder.mIndicatorView.applySettings(mChartSettings);

        List<IndicatorElement> result = repository.getOscillators();
        // Rows whose position is past the end of the oscillator list are bound without indicator
        // data.
        if (position < result.size()) {
            IndicatorElement indicatorElement = result.get(position);
            holder.mIndicatorView.setIndicatorData(indicatorElement);
        }
    }

    public void updateIndicators() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mIndicatorList.size();
    }

    static class IndicatorsViewHolder extends RecyclerView.ViewHolder {
        private final IndicatorView mIndicatorView;

        IndicatorsViewHolder(View itemView) {
            super(itemView);
            mIndicatorView = (IndicatorView) itemView.findViewById(R.id.indicator_view);
        }
    }
}
