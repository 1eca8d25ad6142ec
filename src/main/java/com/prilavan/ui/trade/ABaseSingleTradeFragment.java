/*
 * Shows one trade-like item, picked by ID from a list passed in the arguments, in a details
 * layout, and lets the user switch to another item of that list through a popup picker. onCreate
 * reads the arguments and registers the fragment with the subclass repository, whose onData*
 * callbacks keep mBaseTradeList current and refresh the view. updateUI fills the shared text views
 * and asks calcCommission for the commission line, which arrives either at once or later through
 * onDataLoaded. Subclasses supply the adapter that binds the item row and the repository that
 * sends updates, and the enclosing ABaseDetailsActivity is told of label, offer and title changes.
 */
package com.prilavan.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.interactor.SingleUpdateInteractor;
import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.builder.CommissionType;
import com.prilavan.model.local.CommissionRequest;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.dialog.ItemPickerAdapter;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.price.PriceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public abstract class ABaseSingleTradeFragment<T extends BaseTrade> extends ABaseFragment
        implements IDataUpdateListener<T>, ItemPickerAdapter.IItemPickerListener,
        IDataResponseListener<Double> {

    public static final String BASE_TRADE_ID = "base_trade_id";
    public static final String BASE_TRADE_LIST = "base_trade_list";
    public static final String DEFAULT_SORT = "default_sort";

    private ICalcCommissionInteractor calcCommissionInteractor;
    private ThreadPoolExecutor threadPoolExecutor;

    /**
     * Commission type used each time updateUI runs; initCommType changes it for later refreshes
     * only.
     */
    private CommissionType mInitialCommType = CommissionType.TOTAL;

    /**
     * ID of the shown item; getBaseTrade compares it with getTradeID, and the picker replaces it
     * with the value of the chosen item.
     */
    protected String mBaseTradeId;
    /**
     * Shared with the adapter-free update callbacks and replaced wholesale by updatePositions, so
     * it is the list held from the arguments or the caller, not a copy made here.
     */
    protected List<T> mBaseTradeList;

    protected BaseTradeViewHolder mViewHolder;
    protected ABaseTradeAdapter<T> mAdapter;

    // Picker dialog for switching the displayed item
    protected PopupDialogFragment mPopupDialogFragment;

    //widgets
    private View instrumentContainer;
    protected View mArrowPicker;

    //texts
    protected TextView mAccountTextView;
    protected TextView mGTDTextView;
    protected TextView mTicketTextView;
    protected TextView mRollTextView;
    protected View mDivider;
    protected TextView mDivTextView;
    protected TextView mCommTextView;

    @Inject
    void injection(ICalcCommissionInteractor calcCommissionInteractor, ThreadPoolExecutor threadPoolExecutor) {
        this.calcCommissionInteractor = calcCommissionInteractor;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so that the executor and interactor are set before
        // onCreate uses them.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null: the fragment expects BASE_TRADE_ID and BASE_TRADE_LIST
        // to be set by whoever creates it.
        mBaseTradeId = getArguments().getString(BASE_TRADE_ID);
        mBaseTradeList = getArguments().getParcelableArrayList(BASE_TRADE_LIST);
        // Registers this fragment as the update listener for the subclass repository, which drives
        // the onData* callbacks below. onDestroy removes it.
        SingleUpdateInteractor<T> dataLoader = new SingleUpdateInteractor<>(threadPoolExecutor);
        dataLoader.execute(setRepository(), this);
    }

    public void initCommType(CommissionType commType) {
        mInitialCommType = commType;
    }

    /**
     * OPEN uses the commission already on the trade and shows it at once; every other type sends a
     * CommissionRequest to the interactor, whose result comes back through onDataLoaded and
     * displayComm. With no matching trade nothing is shown.
     */
    public void calcCommission(CommissionType commType) {
        T trade = getBaseTrade();
        if (trade == null) {
            return;
        }
        if (commType.equals(CommissionType.OPEN)) {
            displayComm(trade.getCommission());
        } else {
            CommissionRequest request = new CommissionRequest(trade, commType);
            calcCommissionInteractor.execute(request, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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

        // The view holder and adapter must exist before setAmountMode and updateUI, both of which
        // use mAdapter.
        mViewHolder = new BaseTradeViewHolder(view);
        mAdapter = setBaseTradeAdapter();
        setAmountMode();
        mAdapter.setTimeZoneSetting(mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat));

        // getInt returns 0 when the key is absent, and 0 leaves the adapter's sort criteria as
        // they are; any other value is used as an ordinal of SortCriteria, so it must be below the
        // number of constants.
        int defaultSort = getArguments().getInt(DEFAULT_SORT);
        if (defaultSort != 0) {
            SortCriteria sortCriteria = SortCriteria.values()[defaultSort];
            mAdapter.setSortCriteria(sortCriteria);
        }
        updateUI();
        return view;
    }

    public void setAmountMode() {
        if (mAdapter != null && mSharedPrefs != null) {
            Setting amountSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
            mAdapter.setAmountMode(amountSetting);
        }
    }

    protected void setupDropdown(View view) {
        instrumentContainer = view.findViewById(R.id.instrument_container);

        instrumentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
            }
        });

        mArrowPicker = view.findViewById(R.id.dropdown_arrow);
        mArrowPicker.setVisibility(View.VISIBLE);
    }

    /**
     * Returns without touching views when the item is not in the list or the activity is gone or
     * finishing, so it is safe to call from late callbacks.
     */
    protected void updateUI() {

        T baseTrade = getBaseTrade();
        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();

        if (baseTrade == null || activity == null || activity.isFinishing()) {
            return;
        }

        mAdapter.bindViewsToData(mViewHolder, baseTrade);

        mAccountTextView.setText(String.format(activity.getString(R.string.LbAccountId) + ": %s", baseTrade.getAccountName()));
        mTicketTextView.setText(String.format(activity.getString(R.string.FldTicket) + " %s", baseTrade.getTradeID()));
        mRollTextView.setText(activity.getString(R.string.FldRoll) + " ");
        // The roll value is appended in a color chosen by its sign: positive values get one color,
        // zero and negatives the other.
        String rollStr = PriceUtils.getInstance().roundDoubleDefault(baseTrade.getRoll());
        mRollTextView.append(ColorUtil.applyColor(activity, rollStr, baseTrade.getRoll() > 0));

        double div = baseTrade.getDividend();
        String divStr = activity.getString(R.string.div);
        mDivTextView.setText(divStr + div);

        calcCommission(mInitialCommType);

    }

    /**
     * Linear search by trade ID; returns null when the list holds no item with mBaseTradeId, and
     * needs mBaseTradeList to be non-null.
     */
    protected T getBaseTrade() {
        for (T trade : mBaseTradeList) {
            if (trade.getTradeID().equals(mBaseTradeId)) {
                return trade;
            }
        }
        return null;
    }

    @Override
    public void onDataAdded(T data) {
        if (mBaseTradeList == null) {
            return;
        }

        // Matching uses equals of T, so an item already present, by that rule, is not added twice;
        // new items go to the front.
        if (mBaseTradeList.contains(data)) {
            return;
        }

        mBaseTradeList.add(0, data);
    }

    @Override
    public void onDataChanged(T data) {
        if (mBaseTradeList == null) {
            return;
        }

        // The incoming object replaces the equal one in place, keeping its position; the view is
        // only redrawn while the fragment is resumed and visible, but the activity labels are
        // refreshed either way.
        int index = mBaseTradeList.indexOf(data);
        if (index < 0) {
            return;
        }

        mBaseTradeList.set(index, data);
        if (isResumed() && isVisible()) {
            updateUI();
        }

        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();
        if (activity != null) {
            activity.updateLabels(getBaseTrade(), true);
        }
    }

    @Override
    public void onDataRemoved(T data) {
        if (mBaseTradeList == null) {
            return;
        }

        int index = mBaseTradeList.indexOf(data);
        if (index < 0) {
            return;
        }

        // Removing the shown item does not redraw here; the next updateUI returns early because
        // getBaseTrade finds nothing.
        mBaseTradeList.remove(index);
    }

    @Override
    public void onDataLoadFailed() {

    }

    /**
     * Only opens when the back stack is empty, which keeps a second picker from stacking on top of
     * another entry.
     */
    protected void showPopup() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }

        List<PickerItem> items = new ArrayList<>();
        boolean selected;

        for (T t : mBaseTradeList) {
            String id;
            // Summaries are keyed by offer ID and titled by instrument, orders by order ID, and
            // other items by trade ID; for example an order with order ID 42 shows as "42" and is
            // marked selected when mBaseTradeId is "42".
            boolean isSummary = t instanceof Summary;

            if (isSummary) {
                id = t.getOfferID();
            } else if (t instanceof OrderModel) {
                id = t.getOrderID();
            } else {
                id = t.getTradeID();
            }

            selected = id.equals(mBaseTradeId);
            String title = isSummary ? t.getInstrument() : id;
            items.add(new PickerItem(title, selected));
        }

        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mPopupDialogFragment = PopupDialogFragment.newInstance(activity.getOriginalTitle(),
                items,
                getString(R.string.BtnCancel), null);
        mPopupDialogFragment.setItemPickerListener(ABaseSingleTradeFragment.this);
        mPopupDialogFragment.show(getFragmentManager(), BASE_TRADE_ID);
    }

    @Override
    public void onItemSelected(PickerItem selectedItem) {
        // The new ID is stored before the activity is told, and the activity steps run in order:
        // load the data, set the offer ID found by getOfferId, refresh the offer, then the title.
        mBaseTradeId = selectedItem.getValue();
        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();
        if (activity != null) {
            activity.loadData(mBaseTradeId);
            activity.setOfferId(getOfferId(mBaseTradeId));
            activity.updateOffer();
            activity.updateTitle(activity.setTitle());
        }

        mPopupDialogFragment.dismiss();
    }

    /**
     * Derives each item's key with the same rule as showPopup and returns the offer ID of the
     * first item whose key equals itemValue, or null when none does.
     */
    private String getOfferId(String itemValue) {
        String offerId = null;

        for (T t : mBaseTradeList) {
            String id = null;

            if (t instanceof Summary) {
                id = t.getOfferID();
            } else if (t instanceof OrderModel) {
                id = t.getOrderID();
            } else {
                id = t.getTradeID();
            }

            if (id.equals(itemValue)) {
                offerId = t.getOfferID();
                break;
            }
        }

        return offerId;
    }

    /**
     * Sort criteria change how the adapter picks P/L, so the view is redrawn right after setting
     * them.
     */
    public void updateAdapter(SortCriteria mSortCriteria) {
        mAdapter.setSortCriteria(mSortCriteria);
        updateUI();
    }

    public void setArrowVisibility(boolean showArrow) {
        if (mArrowPicker != null) {
            mArrowPicker.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDataLoaded(Double comission) {
        displayComm(comission);
    }

    /**
     * The commission can come back from the interactor after the fragment has left its activity,
     * so the text is only set while the fragment is added and the activity is alive.
     */
    private void displayComm(double comm) {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            String value = PriceUtils.getInstance().roundDoubleDefault(comm);
            mCommTextView.setText(getString(R.string.LbCommission) + ": " + value);
        }
    }

    public void updatePositions(final List<T> updatedPositions) {
        // A null or empty update is ignored so the current list, and the shown item, stay in
        // place.
        if (updatedPositions == null || updatedPositions.size() <= 0) {
            return;
        }

        mBaseTradeList = updatedPositions;
        updateUI();

        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();
        if (activity != null) {
            activity.updateLabels(getBaseTrade(), true);
        }
    }

    /**
     * Called once in onCreateView; the returned adapter binds the item row through
     * bindViewsToData.
     */
    protected abstract ABaseTradeAdapter<T> setBaseTradeAdapter();

    /**
     * Called in onCreate to register and again in onDestroy to unregister, so it must return the
     * same repository both times for removeUpdates to find this listener.
     */
    protected abstract IBaseTradeRepository<T> setRepository();

    @Override
    public void onResume() {
        super.onResume();
        setAmountMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRepository().removeUpdates(this);
    }
}
