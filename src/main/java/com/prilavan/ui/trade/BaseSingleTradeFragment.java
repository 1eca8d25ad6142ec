/*
 * Detail screen for one trade-like record, found by id in a list passed through the fragment
 * arguments. onCreate reads the id and the list, then starts a SingleUpdateInteractor on the
 * subclass repository; its add, change and remove callbacks keep the list in step. onCreateView
 * binds the header views and gets an adapter from the subclass, used here only to fill one view
 * holder. It applies any default sort, then calls updateUI, which redraws the header and asks for
 * the commission. The dropdown lists every record; picking one changes the id and asks the hosting
 * activity to reload. The commission is either read from the record or calculated asynchronously
 * and delivered to onDataLoaded.
 */
package com.prilavan.ui.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.interactor.CalcCommissionInteractor;
import com.prilavan.domain.interactor.SingleUpdateInteractor;
import com.prilavan.domain.repository.BaseTradeRepository;
import com.prilavan.domain.repository.CommissionsRepository;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.Order;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.BaseDetailsActivity;
import com.prilavan.ui.base.BaseFragment;
import com.prilavan.ui.dialog.ItemPickerAdapter;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSingleTradeFragment<T extends BaseTrade> extends BaseFragment implements DataUpdateListener<T>,
        ItemPickerAdapter.ItemPickerListener, DataResponseListener<Double> {

    /**
     * Argument keys: the selected record's id, the parcelable record list, and the ordinal of a
     * default SortCriteria.
     */
    public static final String BASE_TRADE_ID = "base_trade_id";
    public static final String BASE_TRADE_LIST = "base_trade_list";
    public static final String DEFAULT_SORT = "default_sort";

    protected View mDivider;
    protected TextView mAccountTextView;
    protected TextView mTicketTextView;
    protected TextView mRollTextView;
    protected TextView mGTDTextView;
    protected TextView mDivTextView;
    /**
     * Read by each updateUI call, so a value set through initCommType applies from the next redraw
     * on.
     */
    private CommissionsRepository.CommissionType mInitialCommType = CommissionsRepository.CommissionType.TOTAL;

    protected TextView mCommTextView;

    protected String mBaseTradeId;
    protected List<T> mBaseTradeList;
    protected BaseTradeAdapter<T> mAdapter;
    protected BaseTradeViewHolder mViewHolder;
    private View instrumentContainer;
    protected View mArrowPicker;
    protected PopupDialogFragment mPopupDialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBaseTradeId = getArguments().getString(BASE_TRADE_ID);
        mBaseTradeList = getArguments().getParcelableArrayList(BASE_TRADE_LIST);

        // Update callbacks may arrive before the views exist; onDataChanged only redraws while the
        // fragment is resumed and visible.
        new SingleUpdateInteractor<>(setRepository(), this).execute();
    }

    public void initCommType(CommissionsRepository.CommissionType type) {
        mInitialCommType = type;
    }

    /**
     * Does nothing when the selected record is missing. OPEN shows the commission stored on the
     * record right away; any other type starts a calculation from the offer, amount and side, and
     * the answer arrives in onDataLoaded.
     */
    public void calcCommission(CommissionsRepository.CommissionType commType) {
        T BaseTrade = getBaseTrade();
        if (BaseTrade == null)
            return;

        if (commType.equals(CommissionsRepository.CommissionType.OPEN)) {
            double commission = BaseTrade.getCommission();
            displayComm(commission);
        } else
            new CalcCommissionInteractor(CommissionsRepository.getInstance(), BaseTrade.getOfferID(), BaseTrade.getAmount(), BaseTrade.getBuySell(), commType, this).execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_details, container, false);

        view.findViewById(R.id.item_base_trade);
        setupDropdown(view);
        mAccountTextView = (TextView) view.findViewById(R.id.account_textview);
        mGTDTextView = (TextView) view.findViewById(R.id.gtd_textview);
        mTicketTextView = (TextView) view.findViewById(R.id.ticket_textview);
        mRollTextView = (TextView) view.findViewById(R.id.roll_textview);
        mDivider = view.findViewById(R.id.divider_mid);
        mDivTextView = (TextView) view.findViewById(R.id.div_textview);
        mCommTextView = (TextView) view.findViewById(R.id.comm_textview);

        mViewHolder = new BaseTradeViewHolder(view);

        mAdapter = setBaseTradeAdapter();
        // The adapter uses the general date-format setting to render times in the bound row.
        mAdapter.setTimeZoneSetting(mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat));

        // getInt returns 0 when the key is missing, so 0 means "no default" and ordinal 0 cannot
        // be requested this way. A value of 2 selects SortCriteria.values()[2].
        int defaultSort = getArguments().getInt(DEFAULT_SORT);
        if (defaultSort != 0) {
            SortCriteria sort = SortCriteria.values()[defaultSort];
            mAdapter.setSortCriteria(sort);
        }

        updateUI();
        return view;
    }

    protected void setupDropdown(View parent) {
        instrumentContainer = parent.findViewById(R.id.instrument_container);
        instrumentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
            }
        });
        mArrowPicker = parent.findViewById(R.id.dropdown_arrow);
        mArrowPicker.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early, leaving the views as they were, when mBaseTradeId matches no record.
     */
    protected void updateUI() {
        T BaseTrade = getBaseTrade();
        if (BaseTrade == null)
            return;

        mAdapter.bindViewsToData(mViewHolder, BaseTrade);

        mAccountTextView.setText(String.format(getString(R.string.LbAccountId) + ": %s", BaseTrade.getAccountName()));
        mTicketTextView.setText(String.format(getString(R.string.FldTicket) + " %s", BaseTrade.getTradeID()));


        mRollTextView.setText(getString(R.string.FldRoll) + " ");
        // The rounded roll is coloured by sign: the flag is true only when the roll is above 0.
        mRollTextView.append(ColorUtil.applyColor(getContext(), PriceUtils.getInstance().roundDoubleDefault(BaseTrade.getRoll()),
                BaseTrade.getRoll() > 0));

        double divid = BaseTrade.getDividend();
        mDivTextView.setText(getString(R.string.div) + divid);

        // Recalculates the commission on each redraw, using the type from initCommType or TOTAL.
        calcCommission(mInitialCommType);
    }

    protected abstract BaseTradeAdapter<T> setBaseTradeAdapter();

    protected abstract BaseTradeRepository<T> setRepository();

    /**
     * Linear search comparing each record's trade ID with mBaseTradeId; returns the first match,
     * or null when none matches.
     */
    protected T getBaseTrade() {
        for (T baseTrade : mBaseTradeList)
            if (baseTrade.getTradeID().equals(mBaseTradeId))
                return baseTrade;
        return null;
    }

    @Override
    public synchronized void onDataAdded(T baseTrade) {
        if (mBaseTradeList == null)
            return;

        if (mBaseTradeList.contains(baseTrade))
            return;

        mBaseTradeList.add(0, baseTrade);
    }

    @Override
    public synchronized void onDataChanged(T baseTrade) {
        if (mBaseTradeList == null)
            return;

        // Finds the stored entry by equals. The stored entry's offer is copied onto the incoming
        // object before it replaces that entry, so the update keeps the attached offer.
        int index = mBaseTradeList.indexOf(baseTrade);
        if (index < 0)
            return;

        baseTrade.setOffer(mBaseTradeList.get(index).getOffer());
        mBaseTradeList.set(index, baseTrade);

        if (isResumed() && isVisible())
            updateUI();

        // The activity's labels are refreshed even when the fragment is not visible.
        BaseDetailsActivity activity = (BaseDetailsActivity) getActivity();
        if (activity != null)
            activity.updateLabels(getBaseTrade(), true);

    }

    @Override
    public synchronized void onDataRemoved(T baseTrade) {
        if (mBaseTradeList == null)
            return;

        int index = mBaseTradeList.indexOf(baseTrade);
        if (index < 0)
            return;
        mBaseTradeList.remove(index);
    }


    /**
     * Does nothing while a back-stack entry exists. Closed records (Summary) are listed by offer
     * ID with the instrument as title; orders use the order ID and other records the trade ID,
     * each as its own title. The entry whose id equals mBaseTradeId is marked selected.
     */
    protected void showPopup() {
        if (getFragmentManager().getBackStackEntryCount() > 0)
            return;

        List<PickerItem> items = new ArrayList<>();
        for (T baseTrade : mBaseTradeList) {
            boolean isClosed = baseTrade instanceof Summary;
            String id = isClosed ? baseTrade.getOfferID() : (baseTrade instanceof Order ? baseTrade.getOrderID() : baseTrade.getTradeID());
            boolean selected = id.equals(mBaseTradeId);
            String title = !isClosed ? id : baseTrade.getInstrument();
            items.add(new PickerItem(title, selected));
        }

        BaseDetailsActivity activity = (BaseDetailsActivity) getActivity();
        // Stops before building the dialog if the activity is gone or finishing.
        if (activity == null || activity.isFinishing())
            return;

        mPopupDialogFragment = PopupDialogFragment.newInstance(activity.getOriginalTitle(), items, getString(R.string.BtnCancel), null);
        mPopupDialogFragment.setItemPickerListener(BaseSingleTradeFragment.this);
        mPopupDialogFragment.show(getFragmentManager(), BASE_TRADE_ID);
    }


    @Override
    public void onItemSelected(PickerItem item) {
        mBaseTradeId = item.getValue();
        BaseDetailsActivity activity = (BaseDetailsActivity) getActivity();
        if (activity != null) {
            activity.loadData(mBaseTradeId);
            String newTitle = activity.setTitle();
            activity.updateTitle(newTitle);

        }
        mPopupDialogFragment.dismiss();
    }


    /**
     * Stores the new sort on the adapter, then redraws so the P/L shown follows the new criteria.
     */
    public void updateAdapter(SortCriteria sortCriteria) {
        mAdapter.setSortCriteria(sortCriteria);
        updateUI();
    }

    public void setArrowVisibility(boolean visible) {
        if (mArrowPicker != null)
            mArrowPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataLoaded(Double commission) {
        displayComm(commission);
    }

    /**
     * The result may arrive asynchronously, after the fragment is detached or its activity is
     * finishing; in that case nothing is written.
     */
    private void displayComm(double commission) {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
        String calcCommission = PriceUtils.getInstance().roundDoubleDefault(commission);
        mCommTextView.setText(getString(R.string.LbCommission) + ": " + calcCommission);
    }

    @Override
    public void onDataLoadFailed() {

    }

}
