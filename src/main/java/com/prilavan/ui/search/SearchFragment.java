/*
 * Shows one search category as a scrolling list. newInstance puts the category id and page
 * position into the arguments. onCreate turns that id into a Category taken from the mixed
 * categories in shared prefs. onCreateView then builds the list: a category with child categories
 * gets a SearchListAdapter of its sorted children, one with only instruments gets a flat
 * SearchItemAdapter, and one with neither gets no adapter. Offer events from either adapter are
 * passed on to the host SearchActivity only while that activity reports itself active.
 */
package com.prilavan.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.model.local.Category;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;

import java.util.Comparator;
import java.util.List;

public class SearchFragment extends ABaseFragment implements SearchListAdapter.OfferStatusChangeListener {

    public static final String FRAGMENT_POSITION = "fragment_position";
    private Category mCategory;
    private RecyclerView.Adapter mSearchAdapter;
    private RecyclerView mSearchRecyclerView;
    private List<String> mSymbolList;
    private boolean mParseComplete;
    private int mFragmentPosition;

    public SearchFragment() {

    }

    /**
     * This is the only place the arguments are set, so the fragment must be created here for
     * onCreate to find them.
     */
    public static SearchFragment newInstance(String category, int fragmentPosition) {
        SearchFragment fragment = new SearchFragment();

        Bundle args = new Bundle();
        args.putString("search_category", category);
        args.putInt(FRAGMENT_POSITION, fragmentPosition);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments are present, meaning the fragment was built through newInstance.
        String categoryStr = getArguments().getString("search_category");
        mCategory = findCategory(categoryStr);
        mFragmentPosition = getArguments().getInt(FRAGMENT_POSITION);
    }

    /**
     * Matches on id with equals and returns the first hit, or null when no category has that id.
     */
    private Category findCategory(String str){
        List<Category> categories = mSharedPrefs.getMixedCategories();

        for(Category category : categories){
            if(category.getId().equals(str)){
                return category;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mSearchRecyclerView = (RecyclerView) view.findViewById(R.id.search_recyclerview);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initRecyclerView();
        return view;
    }

    private void initRecyclerView(){
        // Guards against a call made before onCreateView has set up the view.
        if(mSearchRecyclerView == null){
            return;
        }

        List<Category> staticCat = mCategory.getChildCategories();

        // Child categories take priority, so instruments are shown flat only when there are no
        // children.
        if(staticCat == null || staticCat.size() == 0){
            List<InstrumentDescriptorEntity> instrumentList = mCategory.getInstrumentList();

            if(instrumentList == null || instrumentList.size() == 0){
                return;
            }
            // Passes the full list size as the display count, so every instrument is shown with no
            // "view all" cap.
            mSearchAdapter = new SearchItemAdapter(instrumentList.size(), instrumentList, this);
        } else {
            // Sorts the category's own child list in place by ascending order, so the new order
            // stays on that list for anyone else who holds it.
            staticCat.sort(Comparator.comparingInt(Category::getOrder));
            // Passing false keeps the expand arrows, and the first child row starts open.
            mSearchAdapter = new SearchListAdapter(staticCat, false, getContext(), this);
        }

        mSearchRecyclerView.setAdapter(mSearchAdapter);
    }

    public Category getCategory(){
        return mCategory;
    }

    public void updateInstrument(InstrumentDescriptorEntity descriptorEntity){
        // If no adapter was set, because the category was empty, the update is silently dropped.
        if (mSearchAdapter instanceof SearchItemAdapter) {
            ((SearchItemAdapter) mSearchAdapter).updateInstrument(descriptorEntity);
        } else if(mSearchAdapter instanceof SearchListAdapter){
            ((SearchListAdapter) mSearchAdapter).updateInstrument(descriptorEntity);
        }
    }

    @Override
    public void onOfferStatusChanged(View view, InstrumentDescriptorEntity entity) {
        SearchActivity searchActivity = (SearchActivity)getActivity();

        // getActivity is null once the fragment is detached. The cast assumes the host activity is
        // always a SearchActivity.
        if (searchActivity == null || !searchActivity.isActive()) {
            return;
        }

        searchActivity.onOfferStatusChanged(view, entity);
    }

    @Override
    public void onOfferClicked(InstrumentDescriptorEntity entity) {
        SearchActivity searchActivity = (SearchActivity)getActivity();

        if (searchActivity == null || !searchActivity.isActive()) {
            return;
        }

        searchActivity.onOfferClicked(entity);
    }
}
