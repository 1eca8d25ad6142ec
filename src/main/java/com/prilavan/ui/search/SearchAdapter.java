package com.prilavan.ui.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

    public SearchAdapter(FragmentActivity activity, List<Category> categories) {
        super(activity);
        mCategoryList = categories;
        mFragments = new ArrayList<>();
    }

    @Override
    public Fragment createFragment(int position) {
        Category category = mCategoryList.get(position);

        SearchFragment searchFragment = SearchFragment.newInstance(category.getId(), position);
        // Fragments are appended in creation order, so getFragmentAt(i) returns the i-th fragment
        // created. That equals the page at position i only when pages were created in sequence.
        mFragments.add(searchFragment);
        return searchFragment;
    }

    public SearchFragment getFragmentAt(int position){
        return mFragments.get(position);
    }

    public List<SearchFragment> getFragments(){
        return mFragments;
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public int getFragmentCount() {
        return mFragments.size();
    }
}
