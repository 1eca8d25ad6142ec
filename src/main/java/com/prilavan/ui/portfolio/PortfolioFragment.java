/*
 * Hosts the portfolio screen: a ViewPager2 with the four pages from PortfolioAdapter, and a
 * TabLayout whose titles follow the same position constants. The selected tab is saved to shared
 * preferences on each page change and read back when the view is built, so the screen reopens on
 * the last tab. Other code can switch tabs with setTabId, read the current tab, and call
 * onAccountChanged to make every page reload.
 */
package com.prilavan.ui.portfolio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class PortfolioFragment extends ABaseFragment {

    private PortfolioAdapter mPortfolioAdapter;
    private TabLayout mTabLayout;

    /**
     * Static, so one value is shared by every PortfolioFragment; setTabId writes it.
     */
    private static int selectedId;
    private ViewPager2 mViewPager;

    public PortfolioFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PortfolioFragment.
     */
    public static PortfolioFragment newInstance() {
        PortfolioFragment fragment = new PortfolioFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_portfolio, container, false);
        // Find ViewPager2
        mViewPager = view.findViewById(R.id.portfolio_viewpager);
        // With four pages, a limit of 5 on each side keeps every page alive beside the current
        // one, so updateAllFragments can find each page through the fragment manager.
        mViewPager.setOffscreenPageLimit(5);

        // Attach Adapter to viewPager
        mPortfolioAdapter = new PortfolioAdapter(this);
        mViewPager.setAdapter(mPortfolioAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                mSharedPrefs.setPortfolioLastTabId(position); //persist tab
            }
        });
        // Must follow setAdapter, because ViewPager2 ignores setCurrentItem while it has no
        // adapter.
        setDefaultViewPagerTab();
        mTabLayout = view.findViewById(R.id.portfolio_tabs);

        // attach must come after setAdapter, since TabLayoutMediator refuses a pager without an
        // adapter. The false turns off retitling on adapter changes, and the true makes tab clicks
        // scroll smoothly.
        new TabLayoutMediator(mTabLayout, mViewPager, false, true, (tab, position) -> {
            int stringId;
            switch (position) {
                // Any other position falls through to the Positions title.
                default:
                case PortfolioAdapter.OPEN_POS_ID:
                    stringId = R.string.TabPositions;
                    break;
                case PortfolioAdapter.CLOSED_POS_ID:
                    stringId = R.string.TabClosedPositions;
                    break;
                case PortfolioAdapter.ORDERS_ID:
                    stringId = R.string.TabOrders;
                    break;
                case PortfolioAdapter.SUMMARY_ID:
                    stringId = R.string.TabSummary;
                    break;
            }

            tab.setText(stringId);

        }).attach();

        return view;
    }

    public PortfolioAdapter getPortfolioAdapter() {
        return mPortfolioAdapter;
    }


    public void setTabId(int tabId) {
        PortfolioFragment.selectedId = tabId;
        // Before the view exists, only the static field changes; onCreateView then opens the tab
        // saved in preferences instead.
        if (getView() != null && mViewPager != null) {
            mViewPager.setCurrentItem(tabId);
        }
    }

    public int getCurrentTabId() {
        // Returns 0, the open positions page, when there is no view.
        return getView() != null && mViewPager != null ? mViewPager.getCurrentItem() : 0;
    }

    public void onAccountChanged() {
        // The adapter is created in onCreateView, so a call before that does nothing.
        if (mPortfolioAdapter != null) {
            mPortfolioAdapter.updateAllFragments();
        }
    }

    protected void setDefaultViewPagerTab() {
        int currentFragmentsTab = mSharedPrefs.getPortfolioLastTabId();
        // ViewPager2 clamps the stored id into 0..3, so a stale value still selects a valid page.
        mViewPager.setCurrentItem(currentFragmentsTab, true);
    }
}
