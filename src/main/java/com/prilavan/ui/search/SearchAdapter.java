package com.prilavan.ui.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilavan.model.local.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with one SearchFragment page per category. The page count follows the category
 * list, not the number of fragments created.
 */
public class SearchAdapter extends FragmentStateAdapter {

    private final List<Category> mCategoryList;
    private final List<SearchFragment> mFragments;
    private final FragmentManager mFragmentManager;

    public SearchAdapter(FragmentActivity activity, List<Category> categories) {
        super(activity);
        mCategoryList = categories;
        mFragments = new ArrayList<>();
        mFragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public Fragment createFragment(int position) {
        Category category = mCategoryList.get(position);

        SearchFragment searchFragment = SearchFragment.newInstance(category.getId(), position);
        // Fragments are appended in creation order. Pages restored from saved state never pass
        // through here, so getFragmentAt and getFragments ask the fragment manager instead.
        mFragments.add(searchFragment);
        return searchFragment;
    }

    /**
     * The page the pager holds at the position (tagged "f" + its item id), or null if it has none.
     */
    public SearchFragment getFragmentAt(int position){
        return (SearchFragment) mFragmentManager.findFragmentByTag("f" + getItemId(position));
    }

    public List<SearchFragment> getFragments(){
        List<SearchFragment> fragments = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            SearchFragment fragment = getFragmentAt(i);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public int getFragmentCount() {
        return mFragments.size();
    }
}
