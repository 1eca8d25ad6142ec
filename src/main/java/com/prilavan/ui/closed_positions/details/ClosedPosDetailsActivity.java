/*
 * Shows the details of one closed trade picked from a list passed in the launching intent.
 * onCreate injects dependencies, reads the trade list and the selected trade id from intent
 * extras, resolves the trade's offer id, then calls loadData. loadData builds a
 * SingleClosedPosFragment from the same list, id and sort order and hands it to the base activity.
 * The nested fragment gives the base single-trade fragment a closed-position repository and an
 * adapter. loadBaseTrades refreshes the list for the current account through the closed-position
 * interactor, and every lookup by trade id scans mBaseTrades in order.
 */
package com.prilavan.ui.closed_positions.details;

import android.content.Context;
import android.os.Bundle;

import com.prilavan.FXCMApp;
import com.prilavan.domain.interactor.interf.IClosedPosInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.builder.CommissionType;
import com.prilavan.model.remote.ClosePositionModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.closed_positions.ClosedPositionsAdapter;
import com.prilavan.ui.trade.ABaseSingleTradeFragment;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClosedPosDetailsActivity extends ABaseDetailsActivity<ClosePositionModel> {

    public static final String CLOSED_POS = "closed_pos";
    private static final String TAG = "OpenPosDetailsActivity";

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IClosedPosInteractor closedPosInteractor;

    private SingleClosedPosFragment mClosedPosFragment;

    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor, IClosedPosInteractor closedPosInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.closedPosInteractor = closedPosInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that this class's fields and the base classes'
        // injected fields are set before the base setup runs.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // mBaseTrades must be set before getOfferId and loadData, which iterate it; if the extra
        // is absent it stays null and the loop in getOfferId throws.
        mBaseTrades = getIntent().getParcelableArrayListExtra("base_trade_list");
        mTradeId = getIntent().getStringExtra("base_trade_id");
        // mTradeId is assigned on the line above because getOfferId compares each trade against
        // it.
        mOfferId = getOfferId();
        loadData(mTradeId);
    }


    @Override
    public void loadData(String tradeId) {
        mTradeId = tradeId;
        // Read on every call, falling back to 0 when the extra is absent, so reloading for another
        // trade id keeps the sort the screen was opened with.
        final int defaultSort = getIntent().getIntExtra("default_sort", 0);
        // Each call builds a new fragment for the given id and replaces the one held in
        // mClosedPosFragment.
        mClosedPosFragment = SingleClosedPosFragment.newInstance(mBaseTrades, tradeId, defaultSort);
        setItemFragment(mClosedPosFragment);
        mClosedPosFragment.initCommType(CommissionType.TOTAL);
    }

    /**
     * Returns the offer id of the first trade whose id equals mTradeId, or null when none matches;
     * with ids "A" and "B" and mTradeId "B" it returns B's offer id.
     */
    private String getOfferId() {
        for (ClosePositionModel tradeModel : mBaseTrades) {
            if (tradeModel.getTradeID().equals(mTradeId)) return tradeModel.getOfferID();
        }
        return null;
    }

    /**
     * Same match as getOfferId but returns the whole model, or null if no trade has the current
     * id; getScreenName dereferences the result directly.
     */
    protected ClosePositionModel getClosedPos() {
        for (ClosePositionModel closePositionModel : mBaseTrades) {
            if (closePositionModel.getTradeID().equals(mTradeId))
                return closePositionModel;
        }
        return null;
    }

    @Override
    public String setTitle() {
        // The ticket label and the id are joined with no separator between them.
        return getString(R.string.FldTicket) + mTradeId;
    }


    @Override
    public void loadBaseTrades() {
        // The account id is read at call time, so a refresh follows whichever account is currently
        // selected; results arrive through mBaseUpdateListener.
        final String accountId = mSharedPrefs.getCurrentAccountId();
        closedPosInteractor.execute(accountId, this, mBaseUpdateListener);
    }

    @Override
    public String getScreenName() {
        // Builds the tracking name from the fixed closed-position-details value and the instrument
        // of the trade now shown.
        return StringUtil.replaceLast(ScreenName.CLOSED_POS_DETAILS.getValue(), getClosedPos().getInstrument());
    }

    @Override
    protected int setScreenId() {
        return 1;
    }

    public static class SingleClosedPosFragment extends ABaseSingleTradeFragment {

        private IBaseTradeRepository<ClosePositionModel> closedPositionsRepository;
        private IApiUIHelper apiUIHelper;

        /**
         * The arguments use the same keys as the activity's intent extras. The list is cast to
         * ArrayList, so a List of any other runtime class fails here with a ClassCastException.
         */
        public static SingleClosedPosFragment newInstance(List<ClosePositionModel> list, String tradeId, int defaultSort) {

            Bundle args = new Bundle();
            args.putString("base_trade_id", tradeId);
            args.putParcelableArrayList("base_trade_list", (ArrayList) list);
            args.putInt("default_sort", defaultSort);

            SingleClosedPosFragment fragment = new SingleClosedPosFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Inject
        void injection(IBaseTradeRepository<ClosePositionModel> closedPositionsRepository, IApiUIHelper apiUIHelper) {
            this.closedPositionsRepository = closedPositionsRepository;
            this.apiUIHelper = apiUIHelper;
        }


        @Override
        public void onAttach(Context context) {
            // Injecting before super.onAttach sets the repository and helper before any base
            // attach logic can ask for them.
            FXCMApp.getAppComponent().inject(this);
            super.onAttach(context);
        }

        @Override
        protected IBaseTradeRepository<ClosePositionModel> setRepository() {
            return closedPositionsRepository;
        }

        @Override
        protected ABaseTradeAdapter setBaseTradeAdapter() {
            // Each call creates a fresh adapter that receives the fragment's current context.
            return new ClosedPositionsAdapter(getContext(), null, apiUIHelper);
        }
    }
}
