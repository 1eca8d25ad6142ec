/*
 * Supplies the five pages of a ViewPager2 main screen and their tab titles. The position constants
 * pick the fragment class in createFragment; four of the pages are cached in fields by their
 * getters, and the research page is built anew each time. loadData and onAccountChanged forward to
 * the cached fragments. Because the getters create a fragment when none exists, calling those
 * methods before the pager has made its pages creates the instances that createFragment later
 * returns.
 */
package com.prilavan.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilavan.tsmobile.R;
import com.prilavan.ui.alerts.AlertsFragment;
import com.prilavan.ui.discover.DiscoverFragment;
import com.prilavan.ui.offers.OffersFragment;
import com.prilavan.ui.portfolio.PortfolioFragment;
import com.prilavan.ui.research.ResearchFragment;

public class MainAdapter extends FragmentStateAdapter {

    public static final int DISCOVER_ID = 0;
    public static final int RATES_ID = 1;
    public static final int PORTFOLIO_ID = 2;
    public static final int RESEARCH_ID = 3;
    public static final int ALERTS_ID = 4;

    public static final int LINK_TO_RATES = 9;
    public static final int LINK_TO_ALERTS = 10;


    /**
     * Must match the number of positions createFragment handles, 0 through 4; a larger value would
     * make the pager ask for positions that fall through to an empty Fragment.
     */
    private static final int SECTION_COUNT = 5;
    private final String[] mTabsArray;

    /**
     * The getters take the page the pager shows (restored after a recreation without
     * createFragment, found by the pager's tag "f" + position) or create it on first use, and then
     * reuse it, so createFragment, loadData and onAccountChanged all work on the same instance.
     */
    private DiscoverFragment mDiscoverFragment;
    private OffersFragment mOffersFragment;
    private PortfolioFragment mPortfolioFragment;
    private AlertsFragment mAlertsFragment;
    private final FragmentManager mFragmentManager;

    public MainAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        mFragmentManager = fragmentActivity.getSupportFragmentManager();
        // Read once here. getPageTitle indexes it by position, so the array needs an entry for
        // every position asked for.
        mTabsArray = fragmentActivity.getResources().getStringArray(R.array.tabs_array);
    }

    public PortfolioFragment getPortfolioFragment() {
        if (mPortfolioFragment == null) {
            mPortfolioFragment = (PortfolioFragment) mFragmentManager.findFragmentByTag("f" + PORTFOLIO_ID);
        }
        if (mPortfolioFragment == null) {
            mPortfolioFragment = PortfolioFragment.newInstance();
        }
        return mPortfolioFragment;
    }

    public OffersFragment getOffersFragment() {
        if (mOffersFragment == null) {
            mOffersFragment = (OffersFragment) mFragmentManager.findFragmentByTag("f" + RATES_ID);
        }
        if (mOffersFragment == null) {
            mOffersFragment = OffersFragment.newInstance();
        }
        return mOffersFragment;
    }

    public DiscoverFragment getDiscoverFragment() {
        if (mDiscoverFragment == null) {
            mDiscoverFragment = (DiscoverFragment) mFragmentManager.findFragmentByTag("f" + DISCOVER_ID);
        }
        if (mDiscoverFragment == null) {
            mDiscoverFragment = DiscoverFragment.newInstance();
        }
        return mDiscoverFragment;
    }

    public AlertsFragment getAlertsFragment() {
        if (mAlertsFragment == null)
            mAlertsFragment = (AlertsFragment) mFragmentManager.findFragmentByTag("f" + ALERTS_ID);
        if (mAlertsFragment == null)
            mAlertsFragment = AlertsFragment.newInstance();
        return mAlertsFragment;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case DISCOVER_ID:
                return getDiscoverFragment();
            case RATES_ID:
                return getOffersFragment();
            case PORTFOLIO_ID:
                return getPortfolioFragment();
            case RESEARCH_ID:
                // Not cached, so each call yields a new instance, and loadData and
                // onAccountChanged never reach this page.
                return ResearchFragment.newInstance();
            case ALERTS_ID:
                return getAlertsFragment();
        }
        // Any position outside 0 to 4 gets a blank Fragment rather than an exception.
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        return SECTION_COUNT;
    }

    /**
     * With a five-entry array, position 3 (length - 2) gives "Name" + " \n(25)", while positions
     * 0, 1, 2 and 4 give " \n(0)". An entry that already holds a line break is returned unchanged;
     * a position outside the array throws ArrayIndexOutOfBoundsException.
     */
    public CharSequence getPageTitle(int position) {
        final String tabName = mTabsArray[position];
        if (!tabName.contains("\n")) {
            // single-line titles get a count suffix
            if (position == mTabsArray.length - 2) {
                return tabName + " \n(25)";
            }
            return tabName + " \n(0)";
        }

        return tabName;
    }

    /**
     * The portfolio page is refreshed through onAccountChanged here, because unlike the offers and
     * alerts pages it is not given a loadData call.
     */
    public void loadData() {
        getOffersFragment().loadData();
        getPortfolioFragment().onAccountChanged();
        getAlertsFragment().loadData();
    }

    /**
     * Only portfolio and alerts react to an account change; the offers page is left as it is.
     */
    public void onAccountChanged() {
        getPortfolioFragment().onAccountChanged();
        getAlertsFragment().onAccountChanged();
    }
}
