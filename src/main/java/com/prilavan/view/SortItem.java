/*
 * Compound row view that inflates its own layout and lets the user cycle one sort criterion
 * through descending, ascending and no order by tapping the row. A tap advances the stored
 * SortOrder, repaints the label and arrow button, then reports the new order to an optional
 * OnSortItemClickListener. setSortOrder(SortOrder) repaints the same way without reporting. The
 * child views are looked up in onFinishInflate, so every method that touches the label or button
 * needs that call to have run first.
 */
package com.prilavan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.tsmobile.R;
import com.prilavan.util.SharedPrefsUtil;

public class SortItem extends ConstraintLayout {

    public interface OnSortItemClickListener {
        void onSortOrderChanged(SortItem sortItem, SortCriteria sortCriteria, SortOrder sortOrder);
    }

    private View.OnLongClickListener mLongClickListener;
    private AppCompatImageButton sortButton;
    private TextView mSortCriteriaTextView;
    private SortCriteria mSortCriteria;
    private OnSortItemClickListener mOnSortItemClickListener;
    /**
     * Starts at NONE, so the first tap selects descending.
     */
    private SortOrder mSortOrder = SortOrder.NONE;
    private Drawable iconDown;
    private Drawable iconUp;

    public SortItem(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SortItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SortItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflating with this as root attaches the layout's views as children. Both arrow drawables
     * are loaded once here and reused by every repaint.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        //* attach xml item *//
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_sort_item, this);

        //* get drawing resources for buttons *//
        iconUp = ContextCompat.getDrawable(getContext(), R.drawable.icon_sort_up);
        iconDown = ContextCompat.getDrawable(getContext(), R.drawable.icon_sort_down);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        sortButton = findViewById(R.id.sort_button);
        mSortCriteriaTextView = findViewById(R.id.sort_criteria_textview);

        // Each tap moves NONE to DESCENDING, DESCENDING to ASCENDING, and ASCENDING (or any other
        // value) back to NONE via clearFilters. The listener is called after the state and visuals
        // change, so it always sees the new order.
        setOnClickListener(v -> {
            if (mSortOrder == SortOrder.NONE) {
                mSortCriteriaTextView.setSelected(true);
                sortButton.setSelected(true);
                sortButton.setBackgroundDrawable(iconDown);
                mSortOrder = SortOrder.DESCENDING;
            } else if (mSortOrder == SortOrder.DESCENDING) {
                mSortCriteriaTextView.setSelected(true);
                sortButton.setSelected(true);
                sortButton.setBackgroundDrawable(iconUp);
                mSortOrder = SortOrder.ASCENDING;
            } else {
                clearFilters();
            }
            if (mOnSortItemClickListener != null) {
                mOnSortItemClickListener.onSortOrderChanged(this, mSortCriteria, mSortOrder);
            }
        });
    }

    /**
     * Repaints the label and button from mSortOrder alone; unlike the click handler, it neither
     * changes the order nor calls the listener.
     */
    private void setSortOrder() {
        if (mSortOrder == SortOrder.DESCENDING) {
            mSortCriteriaTextView.setSelected(true);
            sortButton.setSelected(true);
            sortButton.setBackgroundDrawable(iconDown);
        } else if (mSortOrder == SortOrder.ASCENDING) {
            mSortCriteriaTextView.setSelected(true);
            sortButton.setSelected(true);
            sortButton.setBackgroundDrawable(iconUp);
        } else {
            clearFilters();
        }

    }

    private void tintImage(final AppCompatImageView imageView, final int color) {
        final Drawable drawable = DrawableCompat.wrap(imageView.getDrawable());
        imageView.setBackgroundDrawable(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), color));
    }

    public SortCriteria getSortCriteria() {
        return mSortCriteria;
    }

    public void setSortCriteria(String text) {
        mSortCriteriaTextView.setText(text);
    }

    /**
     * The criterion's value is used as a string resource id, and 0 leaves the current label
     * untouched. Every %s in the text becomes the base currency, e.g. "Price (%s)" with base
     * currency EUR gives "Price (EUR)".
     */
    public void setSortCriteria(SortCriteria sortCriteria) {
        mSortCriteria = sortCriteria;

        int sortRes = sortCriteria.getValue();
        if (sortRes != 0) {
            String sortCriteriaText = getContext().getString(sortRes).replaceAll("%s", SharedPrefsUtil.getInstance().getSystemSettings().getBaseCurrency());
            mSortCriteriaTextView.setText(sortCriteriaText);
        }
    }

    /**
     * Stores the order and then repaints; no listener is notified.
     */
    public void setSortOrder(SortOrder sortOrder) {
        mSortOrder = sortOrder;
        setSortOrder();
    }

    public void setOnSortItemClickListener(OnSortItemClickListener onSortItemClickListener) {
        mOnSortItemClickListener = onSortItemClickListener;
    }

    /**
     * Registers the listener on the whole row view, so a long press anywhere on the item triggers
     * it.
     */
    public void setLongClickListener(OnLongClickListener l) {
        mLongClickListener = l;
        setOnLongClickListener(mLongClickListener);
    }

    /**
     * Returns to the unsorted look: label and button deselected, button showing the down arrow,
     * order NONE. No listener is notified from here.
     */
    public void clearFilters() {
        mSortCriteriaTextView.setSelected(false);
        sortButton.setSelected(false);
        sortButton.setBackgroundDrawable(iconDown);
        mSortOrder = SortOrder.NONE;
    }
}
