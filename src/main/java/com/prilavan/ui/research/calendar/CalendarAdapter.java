/*
 * Shows one expandable row per date from the supplied list, each row holding a nested list of the
 * calendar items that fall on that day. The fragment passes in the dates, a click listener and a
 * time-zone setting, then sets the item list. Every bind filters that list by the row's day and
 * builds a new CalendarDetailsAdapter for the row's nested RecyclerView. Rows start collapsed and
 * toggle on tap; at bind time either every row opens, or only the first today row to be bound.
 * That today row's layout manager is kept so getRecentItem can find the item closest to the
 * current time.
 */
package com.prilavan.ui.research.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.research.calendar.details.CalendarDetailsAdapter;
import com.prilavan.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {

	/**
	 * The caller's list is stored as given, not copied; getItemCount follows its size.
	 */
	private final List<Date> mDateList;
	private final Context mContext;
	private final List<CalendarDetailsAdapter> mCalendarDetailsAdapters;
	private final CalendarDetailsAdapter.CalendarDetailsClickListener mCalendarClickListener;
	/**
	 * Layout manager of the nested list in the auto-expanded today row, which getRecentItem reads;
	 * null until that row has been bound.
	 */
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * Null until setCalendarItemList is called; while null, onBindViewHolder sets only the date
	 * text.
	 */
	private List<CalendarItem> mCalendarItemList;
	private boolean expandAll;
	/**
	 * Set once a today row has been auto-expanded, so later binds of a today row stay collapsed
	 * until tapped.
	 */
	private boolean mInitialExpand = false;
	private Setting mTimeZoneSetting;

	public CalendarAdapter(List<Date> dateList, Context ctx, CalendarDetailsAdapter.CalendarDetailsClickListener clickListener, Setting timezone) {
		mTimeZoneSetting = timezone;
		this.mDateList = dateList;
		mCalendarDetailsAdapters = new ArrayList<>();
		this.mContext = ctx;
		new LinearSmoothScroller(ctx) {
			@Override
			protected int getVerticalSnapPreference() {
				return LinearSmoothScroller.SNAP_TO_START;
			}
		};
		mCalendarClickListener = clickListener;
	}

	public void setCalendarItemList(List<CalendarItem> calendarItemList) {
		mCalendarItemList = calendarItemList;
	}

	@Override
	public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_calendar, parent, false);
		return new CalendarViewHolder(view);
	}

	@Override
	public void onBindViewHolder(CalendarViewHolder holder, int position) {
		Date date = mDateList.get(position);

		TextView calendarDateTextView = holder.mCalendarDateTextView;
		calendarDateTextView.setText(DateTimeUtil.format(date, "EEE, MMM dd"));

		RecyclerView calendarDetailsRecyclerView = holder.mCalendarDetailsRecyclerView;
		// With no items there is nothing to filter, so the nested list and the expand state are
		// left as they were.
		if (mCalendarItemList == null) return;
		LinearLayoutManager llm = new LinearLayoutManager(mContext);
		calendarDetailsRecyclerView.setLayoutManager(llm);
		List<CalendarItem> list = filterListByDate(date);
		// The prefetch count equals the number of items for the day, so the whole nested list can
		// be prefetched.
		llm.setInitialPrefetchItemCount(list.size());

		CalendarDetailsAdapter adapter = new CalendarDetailsAdapter(list, mContext, mCalendarClickListener, mTimeZoneSetting);
		mCalendarDetailsAdapters.add(adapter);
		calendarDetailsRecyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		ImageView calendarExpandIconImageView = holder.mCalendarExpandIconImageView;

		// Reset to collapsed first because holders are recycled; expand below then toggles from
		// this known state to open.
		calendarDetailsRecyclerView.setVisibility(View.GONE);
		calendarExpandIconImageView.setImageResource(R.drawable.icon_plus);
		// expandAll takes precedence over the today rule and leaves mInitialExpand and
		// mLinearLayoutManager unchanged.
		if (expandAll) {
			expand(calendarDetailsRecyclerView, calendarExpandIconImageView);
		} else if (DateTimeUtil.isToday(date) && !mInitialExpand) {
			expand(calendarDetailsRecyclerView, calendarExpandIconImageView);
			mLinearLayoutManager = llm;
			mInitialExpand = true;
		}

		// Tapping anywhere on the row toggles its nested list open or shut.
		holder.itemView.setOnClickListener(v -> {
			expand(calendarDetailsRecyclerView, calendarExpandIconImageView);
		});
	}

	/**
	 * Returns the nested row view for the item nearest to now, but only when it sits in a today
	 * row and the kept layout manager has that position laid out; otherwise null. The early return
	 * matters because findClosestDate calls Collections.min, which throws on an empty list.
	 */
	public View getRecentItem() {
		if (mCalendarItemList == null || mCalendarItemList.size() == 0) return null;
		Date closestDate = findClosestDate();
		for (Date dt: mDateList) {
			if (DateTimeUtil.isToday(dt)) {
				List<CalendarItem> list = filterListByDate(dt);
				for (int i=0; i<list.size(); i++) {
					Date d = DateTimeUtil.parseDate(list.get(i).getDateTime(), "yy-MM-dd'T'HH:mm:ss");
					// Example: today holds items at 09:00 and 14:00 and the closest item overall
					// is at 14:00, so i is 1 and the view at position 1 is returned.
					if (d.compareTo(closestDate) == 0) {
						if (mLinearLayoutManager != null) {
							return mLinearLayoutManager.findViewByPosition(i);
						} else {
							return null;
						}
					}
				}
			}
		}
		return null;
	}

	public void updateTimeZone(Setting timezone) {
		mTimeZoneSetting = timezone;
	}

	@Override
	public long getItemId(int i) {
		return super.getItemId(i);
	}

	/**
	 * Keeps each item whose parsed time, turned into a day with the time-zone setting, matches the
	 * row date's Date.getDay value (0 for Sunday through 6 for Saturday).
	 */
	private List<CalendarItem> filterListByDate(Date date) {
		List<CalendarItem> list = new ArrayList<>();
		for (CalendarItem ci: mCalendarItemList) {
			Date eventDate = DateTimeUtil.parseDateUTC(ci.getDateTime(), "yy-MM-dd'T'HH:mm:ss");
			if (date.getDay() == DateTimeUtil.getDay(eventDate, mTimeZoneSetting)) {
				list.add(ci);
			}
		}
		return list;
	}

	/**
	 * Picks the item date with the smallest absolute distance from now, in the past or the future.
	 * With now at 10:00 and items at 08:00 and 11:00, the distances are 2h and 1h, so 11:00 is
	 * returned. On a tie the earlier list entry is kept.
	 */
	private Date findClosestDate() {
		List<Date> dateList = new ArrayList<>();
		for (CalendarItem ci: mCalendarItemList) {
			Date d = DateTimeUtil.parseDate(ci.getDateTime(), "yy-MM-dd'T'HH:mm:ss");
			dateList.add(d);
		}
		long now = Calendar.getInstance().getTimeInMillis();
		return Collections.min(dateList,
				new Comparator<Date>() {
					@Override
					public int compare(Date o1, Date o2) {
						return Long.valueOf(Math.abs(o1.getTime() - now)).compareTo(Math.abs(o2.getTime() - now));
					}
				});
	}

	/**
	 * Toggle: a visible list is hidden and gets the plus icon; a list in any other state is shown
	 * and gets the minus icon.
	 */
	private void expand(RecyclerView recyclerView, ImageView expandIconImageView) {
		boolean expandDetails = recyclerView.getVisibility() != View.VISIBLE;
		expandIconImageView.setImageResource(expandDetails ? R.drawable.icon_minus : R.drawable.icon_plus);
		recyclerView.setVisibility(!expandDetails ? View.GONE : View.VISIBLE);
	}

	@Override
	public int getItemCount() {
		return mDateList.size();
	}

	public void setExpandAll(boolean expandAll) {
		this.expandAll = expandAll;
	}

	/**
	 * Holds the three child views, looked up once for each inflated row.
	 */
	static class CalendarViewHolder extends RecyclerView.ViewHolder {
		private final TextView mCalendarDateTextView;
		private final RecyclerView mCalendarDetailsRecyclerView;
		private final ImageView mCalendarExpandIconImageView;

		public CalendarViewHolder(View itemView) {
			super(itemView);

			mCalendarDateTextView = (TextView) itemView.findViewById(R.id.calendar_date_textview);
			mCalendarDetailsRecyclerView = (RecyclerView) itemView.findViewById(R.id.calendar_details_recyclerview);
			mCalendarExpandIconImageView = (ImageView) itemView.findViewById(R.id.calendar_expand_icon_imageview);
		}
	}
}
