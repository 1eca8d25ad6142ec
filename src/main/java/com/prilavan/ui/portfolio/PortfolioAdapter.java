/*
 * Serves four portfolio pages to a ViewPager2: open positions, closed positions, orders and
 * summary, at positions 0 to 3. Each page is made once with the adapter. The getters and
 * updateAllFragments look up the copy the pager actually holds and fall back to the made copy, so
 * callers reach the live page even after a state restore.
 */
package com.prilavan.ui.portfolio;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilavan.ui.closed_positions.ClosedPositionsFragment;
import com.prilavan.ui.open_positions.OpenPositionsFragment;
import com.prilavan.ui.orders.OrdersFragment;
import com.prilavan.ui.summary.SummaryFragment;

public class PortfolioAdapter extends FragmentStateAdapter {

    /**
     * Page positions, also used by PortfolioFragment to pick tab titles. SECTION_COUNT must stay
     * equal to the number of cases in createFragment.
     */
    public static final int OPEN_POS_ID = 0;
    public static final int CLOSED_POS_ID = 1;
    public static final int ORDERS_ID = 2;
    public static final int SUMMARY_ID = 3;
    private static final int SECTION_COUNT = 4;


    /**
     * Created once with the adapter and given to the pager by createFragment. Pages the pager
     * restores from saved state never pass through createFragment, so the getters and
     * updateAllFragments below take the page the pager shows (see shown).
     */
    private final SummaryFragment mSummaryFragment = SummaryFragment.newInstance();
    private final OpenPositionsFragment mOpenPositionsFragment = OpenPositionsFragment.newInstance();
    private final OrdersFragment mOrdersFragment = OrdersFragment.newInstance();
    private final ClosedPositionsFragment mClosedPositionsFragment = ClosedPositionsFragment.newInstance();

    private final FragmentManager mFragmentManager;

    public PortfolioAdapter(@NonNull final Fragment fragment) {
        super(fragment);
        // FragmentStateAdapter(Fragment) keeps its pages in this same child fragment manager,
        // which is why shown searches here.
        mFragmentManager = fragment.getChildFragmentManager();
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
                // The pager asks only for positions below getItemCount, so this empty Fragment is
                // reached only if the constants and SECTION_COUNT fall out of step.
                return new Fragment();
        }
    }

    /**
     * The page at the position as the pager shows it (tagged "f" + position), else the one made
     * here.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(final int position, final T created) {
        final Fragment fragment = mFragmentManager.findFragmentByTag("f" + position);
        // The cast is unchecked. It holds only while each position keeps the type its caller
        // expects; for example, position 2 must stay an OrdersFragment.
        return fragment != null ? (T) fragment : created;
    }

    public OpenPositionsFragment getOpenPosFragment() {
        return shown(OPEN_POS_ID, mOpenPositionsFragment);
    }

    public OrdersFragment getOrdersFragment() {
        return shown(ORDERS_ID, mOrdersFragment);
    }

    public SummaryFragment getSummaryFragment() {
        return shown(SUMMARY_ID, mSummaryFragment);
    }

    public void updateAllFragments() {
        getOpenPosFragment().loadData();
        getOrdersFragment().loadData();
        // Closed positions has no public getter, so shown is called directly here.
        shown(CLOSED_POS_ID, mClosedPositionsFragment).loadData();
        getSummaryFragment().loadData();
    }

    @Override
    public int getItemCount() {
        return SECTION_COUNT;
    }
}
