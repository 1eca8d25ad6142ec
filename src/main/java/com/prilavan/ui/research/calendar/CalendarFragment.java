/*
 * Hosts the calendar screen: the dates from DateTimeUtil.getLastWeekList, each expandable into
 * that day's events, with pull-to-refresh, a filter screen and live text search. Loads start in
 * onViewCreated and on every refresh through the calendar interactor, which calls back
 * onDataLoaded or onDataLoadFailed. onDataLoaded builds a new CalendarAdapter with the saved
 * time-zone setting and keeps the loaded list as the base for search. Search swaps the adapter's
 * item list in place instead of building a new adapter. The details adapter clicked last is
 * remembered, so its reminders can be refreshed when the details screen returns, on resume and on
 * a local notification broadcast.
 */
package com.prilavan.ui.research.calendar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.CalendarInteractor;
import com.prilavan.domain.interactor.interf.ICalendarInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.CalendarFilterItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.receiver.NotificationsReceiver;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.research.OnSearchListener;
import com.prilavan.ui.research.calendar.details.CalendarDetailsActivity;
import com.prilavan.ui.research.calendar.details.CalendarDetailsAdapter;
import com.prilavan.ui.research.calendar.filter.CalendarFilterActivity;
import com.prilavan.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class CalendarFragment extends ABaseFragment
		implements IDataResponseListener<List<CalendarItem>>, CalendarDetailsAdapter.CalendarDetailsClickListener, OnSearchListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * These request codes tell the two screens started for a result apart in onActivityResult.
	 */
	public static final int NOTIFICATION_REQUEST_CODE = 4;
	public static final int FILTER_REQUEST_CODE = 3;
	public static final String CALENDAR_FILTER_ITEMS = "calendar_filter_items";

	private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
	private ICalendarInteractor calendarInteractor;
	private RecyclerView mCalendarRecyclerView;
	private CalendarAdapter mCalendarAdapter;
	private List<Date> mDateList;
	private MainActivity mActivity;
	private List<CalendarItem> mCalendarItemList;
	/**
	 * Set only in onCalendarDetailsClicked; stays null until the user opens an item's details.
	 */
	private CalendarDetailsAdapter mCalendarDetailsAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * The setting the current adapter was built with; onResume compares a fresh read against it to
	 * detect a change.
	 */
	private Setting timeZoneSetting;

	public static CalendarFragment newInstance() {
		Bundle args = new Bundle();
		CalendarFragment fragment = new CalendarFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Inject
	void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor, CalendarInteractor calendarInteractor) {
		this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
		this.calendarInteractor = calendarInteractor;
	}

	@Override
	public void onAttach(Context context) {
		// Injection runs before super.onAttach, so the interactors are in place for the base
		// attach and every later callback that uses them.
		FXCMApp.getAppComponent().inject(this);
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a MainActivity; any other host throws
		// ClassCastException.
		mActivity = (MainActivity) getActivity();
		mDateList = DateTimeUtil.getLastWeekList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only after a first successful load: when the time-zone setting has changed, the adapter
		// is rebuilt with the loaded items, so rows are filtered by day again under the new
		// setting.
		if (timeZoneSetting != null && mCalendarItemList != null) {
			Setting newTimeZoneSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat);
			if (newTimeZoneSetting.getValue() != timeZoneSetting.getValue()) {
				timeZoneSetting = newTimeZoneSetting;
				mCalendarAdapter = new CalendarAdapter(mDateList, getContext(), this, timeZoneSetting);
				mCalendarAdapter.setCalendarItemList(mCalendarItemList);
				mCalendarRecyclerView.setAdapter(mCalendarAdapter);
			}
		}

		// The details screen may have changed reminders while this fragment was not resumed.
		if (mCalendarDetailsAdapter != null) mCalendarDetailsAdapter.updateReminders();
		if (mCalendarAdapter != null) {
			// Scrolls the outer list by the view's y, which is measured within its own nested
			// list, not within the outer list.
			View v = mCalendarAdapter.getRecentItem();
			if (v != null) {
				mCalendarRecyclerView.scrollBy(0, (int) v.getY());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calendar, container, false);
		mCalendarRecyclerView = (RecyclerView) view.findViewById(R.id.calendar_dates_recycler_view);

		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		mCalendarRecyclerView.setLayoutManager(llm);

		ImageButton newsFilterButton = (ImageButton) view.findViewById(R.id.news_filter_button);
		// A confirmed filter result triggers a full reload in onActivityResult.
		newsFilterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), CalendarFilterActivity.class);
				startActivityForResult(intent, FILTER_REQUEST_CODE);
			}
		});

		EditText searchEditText = (EditText) view.findViewById(R.id.search_edittext);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// The search runs on every keystroke, not only on submit.
				onSearchQuery(charSequence.toString());
			}

			@Override
			public void afterTextChanged(Editable editable) { }
		});

		// Handles the IME search action by hiding the keyboard and consuming the event; other
		// actions return false and fall through to default handling.
		searchEditText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				InputMethodManager inputManager = (InputMethodManager)
						getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(),
							0);
				}

				return true;
			}

			return false;
		});

		return view;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// First load; later loads come from pull-to-refresh and from a confirmed filter.
		loadData();
	}

	@Override
	public void onDataLoaded(List<CalendarItem> calendarItemList) {
		// A null result is ignored, leaving the previous adapter and any refresh spinner as they
		// were.
		if (calendarItemList == null) return;
		timeZoneSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat);
		mCalendarAdapter = new CalendarAdapter(mDateList, getContext(), this, timeZoneSetting);
		List<CalendarFilterItem> calendarFilters = mSharedPrefs.getCalendarFilters();
		List<CalendarItem> calendarFilterItems = mSharedPrefs.getCalendarItems();
		boolean expandAll = false;
		// When the first option of the first saved filter group is checked, the list is trimmed
		// and all rows open expanded; this requires that group to have at least one option.
		if (calendarFilters != null && calendarFilters.size() > 0) {
			if (calendarFilters.get(0).getItemList().get(0).isChecked()) {
				expandAll = true;
			}
		}

		if (expandAll) {
			// Removal goes through the iterator so the list can shrink while it is walked.
			// Example: loaded ids A, B and C with saved items B and C leaves B and C. If the saved
			// items are null, the loop stops at once and nothing is removed.
			Iterator<CalendarItem> it = calendarItemList.iterator();
			while (it.hasNext()) {
				CalendarItem ci = it.next();
				boolean exists = false;
				if (calendarFilterItems == null) break;
				for (CalendarItem fci : calendarFilterItems) {
					if (fci.getId().equals(ci.getId())) {
						exists = true;
						break;
					}
				}
				if (!exists) it.remove();
			}
		}
		mCalendarAdapter.setExpandAll(expandAll);
		mCalendarAdapter.setCalendarItemList(calendarItemList);
		mCalendarRecyclerView.setAdapter(mCalendarAdapter);
		// The possibly trimmed list becomes the base that searches filter and that an empty query
		// restores.
		mCalendarItemList = calendarItemList;
		// These references are null-checked so the callback does nothing to the UI when the host
		// or the view is absent.
		if (mActivity != null && mSwipeRefreshLayout != null) {
			mActivity.dismissProgress();
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onDataLoadFailed() {
		if (mActivity != null && mSwipeRefreshLayout != null) {
			mActivity.dismissProgress();
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onCalendarDetailsClicked(CalendarDetailsAdapter adapter, CalendarItem calendarItem, long sourceDate) {
		mCalendarDetailsAdapter = adapter;
		Intent intent = new Intent(getContext(), CalendarDetailsActivity.class);
		intent.putExtra("calendar_item", calendarItem);
		intent.putExtra("date", sourceDate);
		startActivityForResult(intent, NOTIFICATION_REQUEST_CODE);
	}

	@Override
	public void onSearchQuery(String query) {
		// Before the first load there is nothing to search.
		if (mCalendarItemList == null) return;
		if (query.equals("")) {
			// An empty query restores the full loaded list and collapses all rows.
			mCalendarAdapter.setCalendarItemList(mCalendarItemList);
			mCalendarAdapter.setExpandAll(false);
			mCalendarAdapter.notifyDataSetChanged();
		} else {
			List<CalendarItem> calendarItemList = new ArrayList<>();
			for (CalendarItem item : mCalendarItemList) {
				// Matching is case-insensitive against each item's toString, so the searchable
				// text is whatever CalendarItem.toString produces.
				if (item.toString().toLowerCase().contains(query.toLowerCase())) {
					calendarItemList.add(item);
				}
			}
			// With no matches the adapter keeps showing its previous list rather than an empty
			// one.
			if (calendarItemList.size() > 0) {
				mCalendarAdapter.setCalendarItemList(calendarItemList);
				mCalendarAdapter.setExpandAll(true);
				mCalendarAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	private void loadData() {
		// Passes the shared preferences and this fragment, as the result listener, to the
		// interactor.
		calendarInteractor.execute(mSharedPrefs, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case NOTIFICATION_REQUEST_CODE:
					mCalendarDetailsAdapter.updateReminders();
					break;
				case FILTER_REQUEST_CODE:
					onRefresh();
					break;
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so the receiver is active only while
		// the fragment is started; the two calls must stay paired.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver,
				new IntentFilter(NotificationsReceiver.ACTION_NOTIFY));
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	protected void sendStatistics() {
		mpMainScreenDataInteractor.execute(ScreenName.CALENDAR.getValue());
	}

	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts that carry a notification id refresh the reminders of the last
			// clicked details adapter.
			if (intent.hasExtra(NotificationsReceiver.NOTIFICATION_ID)) {
				intent.getIntExtra(NotificationsReceiver.NOTIFICATION_ID, 0);
				if (mCalendarDetailsAdapter != null) {
					mCalendarDetailsAdapter.updateReminders();
				}
			}
		}
	};
}
