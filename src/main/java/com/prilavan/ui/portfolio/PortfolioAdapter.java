package com.prilavan.ui.portfolio;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilavan.ui.closed_positions.ClosedPositionsFragment;
import com.prilavan.ui.open_positions.OpenPositionsFragment;
import com.prilavan.ui.orders.OrdersFragment;
import com.prilavan.ui.summary.SummaryFragment;

/**
 * Feeds the four portfolio pages to a ViewPager2. The position constants double as tab indexes in
 * PortfolioFragment.
 */
public class PortfolioAdapter extends FragmentStateAdapter {

    public static final int OPEN_POS_ID = 0;
    public static final int CLOSED_POS_ID = 1;
    public static final int ORDERS_ID = 2;
    public static final int SUMMARY_ID = 3;
    /**
     * Must equal the number of cases handled in createFragment.
     */
    private static final int SECTION_COUNT = 4;


    /**
     * Created once with the adapter, so the getters and updateAllFragments below always refer to
     * these same four instances.
     */
    private final SummaryFragment mSummaryFragment = SummaryFragment.newInstance();
    private final OpenPositionsFragment mOpenPositionsFragment = OpenPositionsFragment.newInstance();
    private final OrdersFragment mOrdersFragment = OrdersFragment.newInstance();
    private final ClosedPositionsFragment mClosedPositionsFragment = ClosedPositionsFragment.newInstance();

    public PortfolioAdapter(@NonNull final Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(final int position) {
        switch (position) {
            case OPEN_POS_ID:
                return mOpenPositionsFragment;
            case CLOSED_POS_ID:
                return mClosedPositionsFragment;
            case ORDERS_ID:
                return mOrdersFragment;
            case SUMMARY_ID:
                return mSummaryFragment;
            default:
                // Out-of-range positions get an empty placeholder instead of an exception. No such
                // position arises while getItemCount returns SECTION_COUNT.
                return new Fragment();
        }
    }

    public OpenPositionsFragment getOpenPosFragment() {
        return mOpenPositionsFragment;
    }

    public OrdersFragment getOrdersFragment() {
        return mOrdersFragment;
    }

    public SummaryFragment getSummaryFragment() {
        return mSummaryFragment;
    }

    /**
     * Reloads all four pages, whether or not they are showing.
     */
    public void updateAllFragments() {
        mOpenPositionsFragment.loadData();
        mOrdersFragment.loadData();
        mClosedPositionsFragment.loadData();
        mSummaryFragment.loadData();
    }

    @Override
    public int getItemCount() {
        return SECTION_COUNT;
    }
}
