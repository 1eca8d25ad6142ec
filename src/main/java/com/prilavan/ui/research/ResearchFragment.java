/*
 * Builds the research tab as a ViewPager2 of ResearchAdapter pages under a TabLayout, whose labels
 * come from a string array and are linked to the pages by a TabLayoutMediator.
 */
package com.prilavan.ui.research;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The main pager's research tab: articles, the economic calendar and the three web research
 * pages, each on a sub-tab of its own.
 */
public class ResearchFragment extends ABaseFragment {

    public static ResearchFragment newInstance() {
        ResearchFragment fragment = new ResearchFragment();
        // The arguments are an empty Bundle, so the fragment needs no input.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_research, container, false);
        ViewPager2 viewPager = view.findViewById(R.id.research_viewpager);
        viewPager.setAdapter(new ResearchAdapter(this));
        TabLayout tabLayout = view.findViewById(R.id.research_tabs);
        // Labels are picked by page position, so the array needs at least as many entries as
        // ResearchAdapter has pages, or titles[position] throws for the extra page.
        final String[] titles = getResources().getStringArray(R.array.research_tabs_array);
        // attach() must follow setAdapter, since the mediator reads the adapter to make one tab
        // per page and calls the lambda for each tab.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();
        return view;
    }
}
