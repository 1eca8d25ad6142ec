/*
 * Shows one header row per category, with a nested SearchItemAdapter listing that category's
 * instruments. Nested adapters are cached in mAdaptersMap by category name and reused when a row
 * is rebound. updateInstrument fans each status change out to every cached adapter. When a
 * category is long and the overall result count is large, the nested list is cut to a few rows and
 * a "view all" button appears. Unless arrows are hidden, tapping a header toggles its nested list,
 * and only the first row starts open. setSearchQuery and setTotalCount do not redraw; they take
 * effect on the next bind.
 */
package com.prilavan.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.model.local.Category;
import com.prilavan.tsmobile.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.SearchListViewHolder> {

    /**
     * A total result count must exceed this before any category is truncated.
     */
    private static final int MAX_FITS_SCREEN = 10;

    public interface OfferStatusChangeListener {
        void onOfferStatusChanged(View view, InstrumentDescriptorEntity entity);
        void onOfferClicked(InstrumentDescriptorEntity entity);
    }

    /**
     * Number of rows a truncated category shows before "view all" is pressed.
     */
    private static final int MAX_DISPLAY_COUNT = 3;
    private final List<Category> mCategoryList;
    private final boolean mHideArrows;
    private final Context mContext;
    /**
     * Keyed by category name, so two categories with the same name share one nested adapter.
     */
    private final Map<String, SearchItemAdapter> mAdaptersMap;
    private String mSearchQuery;
    private int mTotalCount;

    private final OfferStatusChangeListener mStatusChangeListener;

    public SearchListAdapter(List<Category> categoryList, boolean hideArrows, Context context, OfferStatusChangeListener statusChangeListener) {
        mCategoryList = categoryList;
        mHideArrows = hideArrows;
        mContext = context;
        mStatusChangeListener = statusChangeListener;
        mAdaptersMap = new HashMap<>();
    }

    /**
     * Edits the list given to the constructor in place, so whoever supplied that list sees the
     * change too. A null or empty argument just clears it.
     */
    public void setCategoryList(List<Category> categoryList) {
        if (categoryList == null || categoryList.size() == 0) {
            clearCategoryList();
            return;
        }

        mCategoryList.clear();
        mCategoryList.addAll(categoryList);
        notifyDataSetChanged();
    }

    /**
     * No redraw here. Nested adapters get the query on their next bind.
     */
    public void setSearchQuery(String query) {
        mSearchQuery = query;

    }

    public void setTotalCount(int count) {
        mTotalCount = count;
    }

    public void clearCategoryList() {
        mCategoryList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    @Override
    public SearchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_title, parent, false);
        return new SearchListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchListViewHolder holder, int position) {

        Category category = mCategoryList.get(position);
        String name = category.getName();
        // A category's search results take priority over its full instrument list. If both are
        // null, only the name is set and the rest of the row is left as it was.
        List<InstrumentDescriptorEntity> instrumentList = category.getSearchList();

        if (instrumentList == null) {
            instrumentList = category.getInstrumentList();
            if (instrumentList == null) {
                holder.mSymbolTextView.setText(name);
                return;
            }
        }
        // For example, "Metals (12)".
        holder.mSymbolTextView.setText(name + " (" + instrumentList.size() + ")");

        holder.mSymbolsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        final int instrumentListSize = instrumentList.size();
        int displayCount;
        // Example: 12 instruments with a total count of 25 show 3 rows plus the button. The same
        // 12 with a total count of 8 show all 12 and no button.
        boolean showViewMore = instrumentListSize > MAX_DISPLAY_COUNT && mTotalCount > MAX_FITS_SCREEN;
        displayCount = showViewMore ? MAX_DISPLAY_COUNT : instrumentListSize;

        SearchItemAdapter adapter = mAdaptersMap.get(name);

        if (adapter == null) {
            adapter = new SearchItemAdapter(displayCount, instrumentList, mStatusChangeListener);
            mAdaptersMap.put(name, adapter);
        } else {
            // A rebind resets the display count, which undoes an earlier "view all" expansion for
            // that category.
            adapter.setProperties(displayCount, instrumentList);
        }

        // Set after creating or refreshing the adapter. SearchItemAdapter ignores null, so a
        // cleared query keeps the old highlight.
        adapter.setSearchQuery(mSearchQuery);
        holder.mSymbolsRecyclerView.setAdapter(adapter);

        holder.mViewAllButton.setVisibility(showViewMore ? View.VISIBLE : View.GONE);

        // Looks the adapter up by name at click time and expands it to the size captured when the
        // row was bound.
        holder.mViewAllButton.setOnClickListener(v -> {
            SearchItemAdapter searchAdapter = mAdaptersMap.get(name);
            if (searchAdapter != null) {
                searchAdapter.setDisplayCount(instrumentListSize);
            }
            v.setVisibility(View.GONE);
        });

        // INVISIBLE hides the arrow but keeps its space in the layout.
        holder.mExpandButton.setVisibility(mHideArrows ? View.INVISIBLE : View.VISIBLE);

        if (!mHideArrows) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isGone is true when the nested list is currently shown, so a click hides an
                    // open list and opens a closed one.
                    boolean isGone = holder.mSymbolsRecyclerView.getVisibility() == View.VISIBLE;
                    holder.mExpandButton.setSelected(!holder.mExpandButton.isSelected());
                    holder.mSymbolsRecyclerView.setVisibility(isGone ? View.GONE : View.VISIBLE);
                }
            });

            // Reapplied on every bind, so an open or closed state set by clicks is lost when the
            // row is rebound.
            holder.mExpandButton.setSelected(position == 0);
            holder.mSymbolsRecyclerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each cached adapter searches its own list, so a shared instrument is updated in every
     * category that contains it.
     */
    public void updateInstrument(InstrumentDescriptorEntity descriptorEntity) {
        Iterator<Map.Entry<String, SearchItemAdapter>> adapterMapIterator = mAdaptersMap.entrySet().iterator();
        while (adapterMapIterator.hasNext()) {
            Map.Entry<String, SearchItemAdapter> adapterMapEntry = adapterMapIterator.next();
            adapterMapEntry.getValue().updateInstrument(descriptorEntity);
        }
    }

    public static class SearchListViewHolder extends RecyclerView.ViewHolder {

        private final TextView mSymbolTextView;
        private final RecyclerView mSymbolsRecyclerView;
        private final Button mViewAllButton;
        private final ImageView mExpandButton;

        public SearchListViewHolder(View itemView) {
            super(itemView);
            mSymbolTextView = (TextView) itemView.findViewById(R.id.item_textview);
            mSymbolsRecyclerView = (RecyclerView) itemView.findViewById(R.id.symbols_recyclerview);
            mViewAllButton = (Button) itemView.findViewById(R.id.view_all_button);
            mExpandButton = (ImageView) itemView.findViewById(R.id.expand_button);
        }
    }
}
