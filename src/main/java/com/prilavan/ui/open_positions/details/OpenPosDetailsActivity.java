/*
 * Shows the details screen for one open trading position, with a trade pane, an options pane and
 * editor sub-screens for stop, limit and closing. The trade list and selected trade id come from
 * the launching intent, and every lookup and label refers back to the shared mBaseTrades list. An
 * interactor refills that list while the screen is visible: getUpdates starts in onResume and stop
 * is called in onPause. Option taps open a stop, limit or close fragment, the labels follow the
 * trade's current stop and limit, and offer price updates are passed on to whichever editors
 * exist.
 */
package com.prilavan.ui.open_positions.details;

import android.content.Context;
import android.os.Bundle;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IOpenPosInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.builder.CommissionType;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.OpenPositionModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.open_positions.OpenPositionsAdapter;
import com.prilavan.ui.trade.ABaseSingleTradeFragment;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.AddLimitFragment;
import com.prilavan.ui.trade.AddStopFragment;
import com.prilavan.ui.trade.BaseTradeOptionsFragment;
import com.prilavan.ui.trade.CloseOrderFragment;
import com.prilavan.util.StringUtil;
import com.prilavan.util.price.PriceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OpenPosDetailsActivity extends ABaseDetailsActivity<OpenPositionModel>
	implements BaseTradeOptionsFragment.TradeOptionListener, IDataResponseListener<List<OpenPositionModel>> {

	private final static String TAG = OpenPosDetailsActivity.class.getSimpleName();

	/**
	 * Editor fragments stay referenced after they are opened, so onValueUpdated keeps forwarding
	 * price updates to each one that has been created.
	 */
	private AddLimitFragment mAddLimitFragment;
	private AddStopFragment mAddStopFragment;
	private CloseOrderFragment mCloseOrderFragment;
	private BaseTradeOptionsFragment mBaseTradeOptionsFragment;
	private SingleOpenPosFragment mOpenPosFragment;
	/**
	 * Current option labels; onTradeOptionClicked compares the tapped action with mStopText, so
	 * this field must hold the same text the options pane shows.
	 */
	private String mStopText, mLimitText;

	private IOpenPosInteractor openPosInteractor;

	@SuppressWarnings("unused")
	@Inject
	void injection(IOpenPosInteractor openPosInteractor) {
		this.openPosInteractor = openPosInteractor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate so openPosInteractor and the base-class fields are
		// set before the base setup runs.
		FXCMApp.getAppComponent().inject(this);
		super.onCreate(savedInstanceState);
		mBaseTrades = getIntent().getParcelableArrayListExtra("base_trade_list");
		mTradeId = getIntent().getStringExtra("base_trade_id");
		// The intent's trade id must match a trade in the list, otherwise getOpenPos returns null
		// and this call fails.
		mOfferId =getOpenPos().getOfferID();
		loadData(mTradeId);
	}

	/**
	 * Finishes the activity unless the close order fragment is currently shown
	 */
	public void tryFinish(){
		// Leaving is refused only while the close fragment is attached and visible, so a pending
		// close is never torn down when its position disappears.
		if (mCloseOrderFragment != null && mCloseOrderFragment.isAdded() && mCloseOrderFragment.isVisible()) {
			// if close order fragment on the screen do not do anything
			return;
		}

		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadData(String tradeId) {
		mTradeId = tradeId;
		int defaultSort = getIntent().getIntExtra("default_sort", 0);
		mOpenPosFragment = SingleOpenPosFragment.newInstance(mBaseTrades, tradeId, defaultSort);
		setItemFragment(mOpenPosFragment);
		mOpenPosFragment.initCommType(CommissionType.OPEN);
		OpenPositionModel model = getOpenPos();
		// The close option's label is the third string, at index 2 of the array passed below; when
		// the account's maintenance type is "0", indices 1 and 2 are hidden instead of index 0.
		int[] hiddenIds = new int[]{0};
		if (mSharedPrefs.getCurrentAccount().getMaintenanceType().equals("0")) {
			hiddenIds = new int[]{1, 2};
		}
		// Labels are reset to the plain button texts first; updateLabels below replaces them with
		// price texts when the trade has a stop or limit.
		mStopText = getString(R.string.BtnStop);
		mLimitText = getString(R.string.BtnLimit);
		mBaseTradeOptionsFragment = BaseTradeOptionsFragment.newInstance(this, hiddenIds, new String[]{mStopText, mLimitText, getString(R.string.BtnCloseTrade)});
		setDetailsFragment(mBaseTradeOptionsFragment);
		updateLabels(model, false);
	}

	@Override
	public void updateLabels(BaseTrade trade, boolean force) {
		// Parsed as (backStackCount > 0 && !force) || trade == null, so labels are kept while an
		// editor is on the back stack unless forced, and a null trade is always ignored.
		if (mFragmentManager.getBackStackEntryCount() > 0 && !force || trade == null) {
			return;
		}

		double stop = trade.getStop();
		double trailStep = trade.getTrailStep();
		int digits = trade.getDigits();
		// A trailing label needs both a non-zero trail step and a non-zero stop; for example, stop
		// 1.23456, trail step 0 and 5 digits gives the FldStop text followed by the rounded stop,
		// and stop 0 gives the plain BtnStop label.
		if (trailStep != 0 && stop != 0) {
			mStopText = String.format(getString(R.string.BtnChangeTradeTrailingStop), PriceUtils.getInstance().roundDouble(stop, digits));
		} else if (stop != 0) {
			mStopText = getString(R.string.FldStop) + PriceUtils.getInstance().roundDouble(stop, digits);
		} else {
			mStopText = getString(R.string.BtnStop);
		}
		mBaseTradeOptionsFragment.updateText(1, mStopText);
		double limit = trade.getLimit();
		if (limit != 0) {
			mLimitText = getString(R.string.FldLimit) + PriceUtils.getInstance().roundDouble(limit, digits);
		} else {
			mLimitText = getString(R.string.BtnLimit);
		}
		mBaseTradeOptionsFragment.updateText(2, mLimitText);
		// The trade must be an OpenPositionModel for this cast; storing it keeps the list that
		// getOpenPos reads in step with the labels just written.
		setOpenPos((OpenPositionModel) trade);

		if (mChartFragment != null) {
			mChartFragment.setBaseTradeLines(mBaseTrades, OpenPosDetailsActivity.this);
		}
	}

	/**
	 * Linear search by trade id; returns the first match, or null when the id is not in the list,
	 * which callers such as setTitle and getScreenName check for.
	 */
	protected OpenPositionModel getOpenPos() {
		for (OpenPositionModel item : mBaseTrades) {
			if (item.getTradeID().equals(mTradeId)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Replaces each entry whose id matches; a trade not already in the list is not added.
	 */
	protected void setOpenPos(OpenPositionModel newTrade) {
		for (int i = 0; i < mBaseTrades.size(); i++) {
			if (mBaseTrades.get(i).getTradeID().equals(newTrade.getTradeID())) {
				mBaseTrades.set(i, newTrade);
			}
		}
	}

	@Override
	public String setTitle() {
		OpenPositionModel model = getOpenPos();
		if (model != null) {
			return getString(R.string.FldTicket) + " " + model.getTradeID();
		}
		return "";
	}

	@Override
	public void onBackPressed() {
		// Restores the open-commission view, the ticket title and the arrows hidden by
		// onTradeOptionClicked before the base class pops the editor.
		mOpenPosFragment.calcCommission(CommissionType.OPEN);
		updateTitle(setTitle());
		mOpenPosFragment.setArrowVisibility(true);
		super.onBackPressed();
	}

	@Override
	public void loadBaseTrades() {
		String accountId = mSharedPrefs.getCurrentAccountId();
		mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
		// Passes this activity as the listener that receives the loaded list of open positions.
		openPosInteractor.execute(accountId, this, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		openPosInteractor.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		String accountId = mSharedPrefs.getCurrentAccountId();
		// Each update replaces the whole mBaseTrades list, so later getOpenPos lookups see the new
		// trade objects.
		openPosInteractor.getUpdates(accountId, baseTrades -> {
			mBaseTrades = baseTrades;
			mOpenPosFragment.updatePositions(baseTrades);
		});
	}

	@Override
	public void onTradeOptionClicked(String action) {
		mOpenPosFragment.setArrowVisibility(false);
		// The close option is matched by its fixed label, the stop option by the current
		// mStopText, and any other action opens the limit editor.
		if (action.equals(getString(R.string.BtnCloseTrade))) {
			mCloseOrderFragment = CloseOrderFragment.newInstance(getOpenPos());
			// Switches the trade pane to closing commission; onBackPressed switches it back to
			// opening commission.
			mOpenPosFragment.calcCommission(CommissionType.CLOSE);
			setChartFragment(mCloseOrderFragment, true);
		} else if (action.equals(mStopText)) {
			// Opened from the options pane, the editor starts with 0.0F; onStopChange and
			// onLimitChange pass a chosen value instead.
			mAddStopFragment = AddStopFragment.newInstance(getOpenPos(), 0.0F);
			setChartFragment(mAddStopFragment, true);
			updateTitle(getString(R.string.BtnChangeStop));
		} else {
			mAddLimitFragment = AddLimitFragment.newInstance(getOpenPos(), 0.0F);
			setChartFragment(mAddLimitFragment, true);
			updateTitle(getString(R.string.BtnChangeLimit));
		}
	}

	@Override
	public void onValueUpdated(OfferEntity item) {
		super.onValueUpdated(item);
		if (mCloseOrderFragment != null) {
			mCloseOrderFragment.onItemUpdated(item);
		}
		if (mAddStopFragment != null) {
			mAddStopFragment.onItemUpdated(item);
		}
		if (mAddLimitFragment != null) {
			mAddLimitFragment.onItemUpdated(item);
		}
	}

	@Override
	protected int setScreenId() {
		return 0;
	}

	@Override
	public void onStopChange(float stop) {
		mAddStopFragment = AddStopFragment.newInstance(getOpenPos(), stop);
		setChartFragment(mAddStopFragment, true);
		updateTitle(getString(R.string.BtnChangeStop));
	}

	@Override
	public String getScreenName() {
		ScreenName screenName = ScreenName.OPEN_POS_DETAILS;
		// Returns null while the selected trade is missing from the list; otherwise the instrument
		// is put into the screen-name text with StringUtil.replaceLast.
		if (getOpenPos() == null)
			return null;
		return StringUtil.replaceLast(screenName.getValue(), getOpenPos().getInstrument());
	}

	@Override
	public void onLimitChange(float limit) {
		mAddLimitFragment = AddLimitFragment.newInstance(getOpenPos(), limit);
		setChartFragment(mAddLimitFragment, true);
		updateTitle(getString(R.string.BtnChangeLimit));
	}

	/**
	 * Trade pane for the selected position, backed by the injected open-positions repository and
	 * an OpenPositionsAdapter.
	 */
	public static class SingleOpenPosFragment extends ABaseSingleTradeFragment<OpenPositionModel> {
		private IBaseTradeRepository<OpenPositionModel> openPositionsRepository;
		private IApiUIHelper apiUIHelper;

		public static SingleOpenPosFragment newInstance(List<OpenPositionModel> baseTrades, String tradeId, int defaultSort) {
			Bundle bundle = new Bundle();
			bundle.putString("base_trade_id", tradeId);
			// The list is cast to ArrayList for the bundle, so callers must pass an ArrayList
			// instance or the cast throws.
			bundle.putParcelableArrayList("base_trade_list", (ArrayList) baseTrades);
			bundle.putInt("default_sort", defaultSort);
			SingleOpenPosFragment singleOpenPosFragment = new SingleOpenPosFragment();
			singleOpenPosFragment.setArguments(bundle);
			return singleOpenPosFragment;
		}

		@SuppressWarnings("unused")
		@Inject
		void injection(IBaseTradeRepository<OpenPositionModel> openPositionsRepository, IApiUIHelper apiUIHelper) {
			this.openPositionsRepository = openPositionsRepository;
			this.apiUIHelper = apiUIHelper;
		}

		@Override
		public void onAttach(Context context) {
			// Injection runs before super.onAttach so the repository and helper are set before the
			// base fragment asks for them through setRepository and setBaseTradeAdapter.
			FXCMApp.getAppComponent().inject(this);
			super.onAttach(context);
		}

		@Override
		protected IBaseTradeRepository<OpenPositionModel> setRepository() {
			return openPositionsRepository;
		}

		@Override
		protected ABaseTradeAdapter<OpenPositionModel> setBaseTradeAdapter() {
			return new OpenPositionsAdapter(getContext(), null, apiUIHelper);
		}

		@Override
		public void onDataRemoved(OpenPositionModel openPos) {
			super.onDataRemoved(openPos);
			// Only removal of the position on screen closes the activity, and not while a dialog
			// is open; tryFinish still keeps the screen when the close fragment is showing.
			if (openPos.getTradeID().equals(mBaseTradeId)) {
				OpenPosDetailsActivity activity = (OpenPosDetailsActivity) getActivity();
				if (activity != null && !activity.isDialogActive()) {
					activity.tryFinish();
				}
			}
		}
	}
}
