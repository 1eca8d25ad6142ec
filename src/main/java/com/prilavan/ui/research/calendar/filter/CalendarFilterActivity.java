/*
 * Shows the calendar filter settings as a list of titled sections and saves them when the user
 * goes back. onCreate loads saved sections from mSharedPrefs, or builds defaults with initData
 * when none are stored, and hands that list to CalendarFilterAdapter. The adapter edits that same
 * list in place as switches change. That lets onBackPressed write the adapter's list straight back
 * to the preferences before returning RESULT_OK.
 */
package com.prilavan.ui.research.calendar.filter;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.CalendarFilterItem;
import com.prilavan.model.local.CheckedItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalendarFilterActivity extends ABaseActivity {

	private CalendarFilterAdapter mCalendarFilterAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_calendar_filter);

		initToolbar(getString(R.string.TitleCalendarFilter), true, ToolbarAction.NONE, null);

		final RecyclerView calendarFilterRecyclerView = findViewById(R.id.calendar_filter_recyclerview);
		calendarFilterRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		// A null result means nothing has been saved yet; a stored list, even an empty one, is
		// used as it is.
		List<CalendarFilterItem> calendarFilterItems = mSharedPrefs.getCalendarFilters();
		if (calendarFilterItems == null) {
			calendarFilterItems = initData();
		}

		mCalendarFilterAdapter = new CalendarFilterAdapter(this, calendarFilterItems);
		calendarFilterRecyclerView.setAdapter(mCalendarFilterAdapter);
	}

	/**
	 * Builds the default sections in a fixed order. First comes a reminders section with a single
	 * switch that starts off, then importance and symbols sections with one switch per
	 * string-array entry, all starting on.
	 */
	private List<CalendarFilterItem> initData() {
		final List<CalendarFilterItem> calendarFilterItems = new ArrayList<>();

		final String remindersOnly = getString(R.string.LbRemindersOnly);
		final CheckedItem[] reminderItems = {new CheckedItem(remindersOnly, false)};

		final String reminderTitle = getString(R.string.TitleCalendarReminders);
		// Arrays.asList gives a fixed-size list, but it still supports set, which is the only
		// change the adapter's Collections.replaceAll makes to it.
		calendarFilterItems.add(new CalendarFilterItem(reminderTitle, Arrays.asList(reminderItems)));

		final List<String> strImportanceList = Arrays.asList(getResources().getStringArray(R.array.importance_array));
		final List<CheckedItem> importanceList = new ArrayList<>();
		for (final String help : strImportanceList) {
			importanceList.add(new CheckedItem(help, true));
		}
		final String importanceTitle = getString(R.string.LbCalendarImportance);
		calendarFilterItems.add(new CalendarFilterItem(importanceTitle, importanceList));


		final List<String> strSymbolsList = Arrays.asList(getResources().getStringArray(R.array.symbols_array));
		final List<CheckedItem> symbolsList = new ArrayList<>();
		for (final String help : strSymbolsList) {
			symbolsList.add(new CheckedItem(help, true));
		}
		final String symbolsTitle = getString(R.string.TTxtSymbols);
		calendarFilterItems.add(new CalendarFilterItem(symbolsTitle, symbolsList));

		return calendarFilterItems;
	}

	@Override
	public void onBackPressed() {
		final List<CalendarFilterItem> calendarFilterItems = mCalendarFilterAdapter.getCalendarFilterItems();
		mSharedPrefs.setCalendarFilters(calendarFilterItems);
		setResult(Activity.RESULT_OK);
		finish();
	}
}
