/*
 * Binds instrument rows and shows at most mDisplayCount of them. The current search query is
 * highlighted in each row's name, description and category. Alternate names that contain the query
 * are appended to the description. Tapping the subscription icon flips its selected state and
 * reports the entity to the listener, and tapping the row reports a click. SearchFragment uses
 * this adapter directly, and SearchListAdapter nests one per category.
 */
package com.prilavan.ui.search;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.tsmobile.R;
import com.prilavan.util.price.PriceUtils;

import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.SearchItemViewHolder>{

    /**
     * Separator placed before each matching alternate name in the description text.
     */
    private static final String UNICODE_DOT = " \u25cf ";
    /**
     * Upper limit on rows shown. getItemCount takes the smaller of this and the list size.
     */
    private int mDisplayCount;
    private List<InstrumentDescriptorEntity> instrumentList;
    private final PriceUtils mPriceUtils = PriceUtils.getInstance();
    private String mSearchQuery;
    private final SearchListAdapter.OfferStatusChangeListener mStatusChangeListener;

    public SearchItemAdapter(int displayCount, List<InstrumentDescriptorEntity> instrumentList, SearchListAdapter.OfferStatusChangeListener statusChangeListener){
        mDisplayCount = displayCount;
        this.instrumentList = instrumentList;
        mStatusChangeListener = statusChangeListener;
    }

    /**
     * Raising the count, as the "view all" button does with the full list size, redraws the list
     * with the extra rows.
     */
    public void setDisplayCount(int displayCount){
        mDisplayCount = displayCount;
        notifyDataSetChanged();
    }

    public void setProperties(int displayCount, List<InstrumentDescriptorEntity> offerList){
        mDisplayCount = displayCount;
        instrumentList = offerList;

        notifyDataSetChanged();
    }

    @Override
    public SearchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_item, parent, false);
        return new SearchItemViewHolder(view);
    }

    /**
     * The query is stored in lowercase so findAlt can compare case-insensitively. A null query
     * keeps the previous one.
     */
    public void setSearchQuery(String query){
        if(query != null){
            mSearchQuery = query.toLowerCase();
        }
    }

    @Override
    public void onBindViewHolder(SearchItemViewHolder holder, int position) {
        if(instrumentList == null || instrumentList.size() == 0){
            return;
        }

        InstrumentDescriptorEntity entity = instrumentList.get(position);
        SSCFDSymbol sscfdSymbol = entity.getSSCFDSymbol();
        String symbolStr = "";
        String altStr = "";

        // Worked example: with desc "Gold", alts {"XAU", "GOLD SPOT"} and query "gold", the
        // description becomes "Gold ● GOLD SPOT". Only alternates that contain the query are
        // appended.
        if (sscfdSymbol != null) {
            symbolStr = sscfdSymbol.getDisplayName();
            altStr = sscfdSymbol.getDesc();

            altStr = altStr == null ? "" : altStr;

            // Appending to a String takes the builder's text only. Highlighting is applied
            // afterwards, to the combined string.
            altStr += findAlt(sscfdSymbol.getAltsArray());
        }

        // Falls back to the raw symbol when there is no display name.
        if(symbolStr == null || symbolStr.equals("")){
            symbolStr = entity.getSymbol();
        }

        CharSequence ssbInstrument = mPriceUtils.highlightSearch(symbolStr, mSearchQuery);
        holder.mInstrumentTextView.setText(ssbInstrument);


        CharSequence ssbDesc = mPriceUtils.highlightSearch(altStr, mSearchQuery);
        holder.mDescriptionTextView.setText(ssbDesc);

        String categoryName = entity.getCategoryName();

        // The category text is set only when a name exists.
        if(categoryName != null){
            CharSequence ssbCategory = mPriceUtils.highlightSearch(categoryName, mSearchQuery);
            holder.mCategoryTextView.setText(ssbCategory);
        }

        holder.mSubImageView.setOnClickListener(null);
        boolean isSubbed = isSubbed(entity);
        holder.mSubImageView.setSelected(isSubbed);

        holder.mSubImageView.setOnClickListener(v -> {
            // Flips the icon right away so the tap shows at once. The entity's stored status
            // changes only when updateInstrument is later called.
            v.setSelected(!v.isSelected());
            mStatusChangeListener.onOfferStatusChanged(v, entity);
        });

        holder.itemView.setOnClickListener(v -> mStatusChangeListener.onOfferClicked(entity));
    }

    private CharSequence findAlt(String[] alts){

        // With no query set, no alternates are shown, because nothing could match.
        if(alts == null || mSearchQuery == null){
            return "";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for(String alt : alts){
            if(alt.toLowerCase().contains(mSearchQuery)){
                builder.append(UNICODE_DOT);
                builder.append(alt);
            }
        }
        return builder;
    }

    /**
     * Finds the row with indexOf, which uses the entity's equals. It copies the new status into
     * the list's own element and redraws only that row. An entity not in the list is ignored.
     */
    public void updateInstrument(InstrumentDescriptorEntity entity){
        int cpPos = instrumentList.indexOf(entity);

        if(cpPos >= 0){
            instrumentList.get(cpPos).setSubscriptionStatus(entity.getSubscriptionStatus());
            notifyItemChanged(cpPos);
        }
    }

    public void setOfferList(List<InstrumentDescriptorEntity> offerList){
        instrumentList = offerList;
        notifyDataSetChanged();
    }

    private boolean isSubbed(InstrumentDescriptorEntity entity){
        String subStatus = entity.getSubscriptionStatus();
        // Only an exact "T" counts as subscribed. Any other value shows the icon unselected.
        return subStatus.equals("T");
    }

    @Override
    public int getItemCount() {
        if(instrumentList == null){
            return 0;
        }
        // For example, a display count of 3 with 10 instruments yields 3 rows, and a count of 12
        // with 5 instruments yields 5.
        return Math.min(mDisplayCount, instrumentList.size());
    }

    static class SearchItemViewHolder extends RecyclerView.ViewHolder{

        private final TextView mInstrumentTextView;
        private final TextView mDescriptionTextView;
        private final TextView mCategoryTextView;
        private final ImageView mSubImageView;

        public SearchItemViewHolder(View itemView) {
            super(itemView);
            mInstrumentTextView = (TextView) itemView.findViewById(R.id.instrument_textview);
            mDescriptionTextView = (TextView) itemView.findViewById(R.id.description_textview);
            mCategoryTextView = (TextView) itemView.findViewById(R.id.category_textview);
            mSubImageView = (ImageView) itemView.findViewById(R.id.sub_imageview);
        }
    }
}
