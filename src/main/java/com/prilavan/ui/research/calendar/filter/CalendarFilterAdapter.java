/*
 * Shows each calendar filter section as a title plus its own nested list of switches. Each bind
 * builds a SimpleCheckedAdapter over the section's item list, with this adapter as listener.
 * onItemChecked writes the changed item back into the shared section list, which the activity
 * reads through getCalendarFilterItems when saving.
 */
package com.prilavan.ui.research.calendar.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.CalendarFilterItem;
import com.prilavan.model.local.CheckedItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.SimpleCheckedAdapter;

import java.util.Collections;
import java.util.List;

public class CalendarFilterAdapter
		extends RecyclerView.Adapter<CalendarFilterAdapter.CalendarFilterViewHolder>
		implements SimpleCheckedAdapter.SimpleCheckListener {

	/**
	 * Holds the very list object the activity passed in; it is not copied here, so changes made
	 * through onItemChecked are what the activity persists.
	 */
	private final List<CalendarFilterItem> mCalendarFilterItems;
	private final Context mContext;

	public CalendarFilterAdapter(final Context context, final List<CalendarFilterItem> calendarFilterItems) {
		mCalendarFilterItems = calendarFilterItems;
		mContext = context;
	}

	@Override
	public CalendarFilterViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_calendar_filter_header, parent, false);

		return new CalendarFilterViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final CalendarFilterViewHolder holder, final int position) {
		final CalendarFilterItem calendarFilterItem = mCalendarFilterItems.get(position);

		holder.mTitleTextView.setText(calendarFilterItem.getTitle());

		// A new nested adapter is created on every bind, so a recycled holder always shows the
		// switches of its current position in SWITCH style.
		final SimpleCheckedAdapter simpleCheckedAdapter = new SimpleCheckedAdapter(mContext, calendarFilterItem.getItemList(), this, SimpleCheckedAdapter.Style.SWITCH);
		final RecyclerView dialogRecyclerView = holder.mCalendarFilterItemsRecyclerView;
		dialogRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		dialogRecyclerView.setAdapter(simpleCheckedAdapter);

	}

	@Override
	public int getItemCount() {
		return mCalendarFilterItems.size();
	}

	/**
	 * Scans every item of every section and replaces each element equal to the checked item with
	 * that item; when no element is equal, the lists keep their contents. Collections.replaceAll
	 * only calls set, never add or remove, so changing the list inside the for-each loop does not
	 * break the iteration. Writing the section and list back with setItemList and set keeps the
	 * same objects in place.
	 */
	@Override
	public void onItemChecked(final CompoundButton v, final CheckedItem item, final int pos) {
		for (int i = 0; i < mCalendarFilterItems.size(); i++) {
			final CalendarFilterItem calendarFilterItem = mCalendarFilterItems.get(i);
			final List<CheckedItem> checkedItems = calendarFilterItem.getItemList();

			for (CheckedItem checkedItem2 : checkedItems) {
				if (checkedItem2.equals(item)) {
					Collections.replaceAll(checkedItems, checkedItem2, item);
				}
			}
			calendarFilterItem.setItemList(checkedItems);
			mCalendarFilterItems.set(i, calendarFilterItem);
		}
	}

	@Override
	public void onItemPressed(final View v, final CheckedItem item, final int pos) {}


	public List<CalendarFilterItem> getCalendarFilterItems() {
		return mCalendarFilterItems;
	}

	static class CalendarFilterViewHolder
			extends RecyclerView.ViewHolder {

		private final TextView mTitleTextView;
		private final RecyclerView mCalendarFilterItemsRecyclerView;

		public CalendarFilterViewHolder(final View itemView) {
			super(itemView);

			mTitleTextView = itemView.findViewById(R.id.configure_title);
			mCalendarFilterItemsRecyclerView = itemView.findViewById(R.id.calendar_filter_items_recyclerview);
		}
	}
}
