/*
 * Edits one chart drawing element, passed as JSON in the launching intent, through two tabs that
 * share one fragment placeholder: a style tab and a position tab. Each tab fragment parses its own
 * copy of the element and fills its widgets from it. On submit, the activity reads the widget
 * values back through the fragments' getters into its own copy, then writes it into the chart
 * settings held in mSharedPrefs. A new element is appended with a generated id; an element already
 * added replaces the stored entry with the same id. Delete removes the stored entry with that id,
 * and submit, delete, cancel and back each set RESULT_OK and finish.
 */
package com.prilavan.ui.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseChartActivity;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.dialog.PopupDialogFragment.PickerStyle;
import com.prilavan.view.DatePickerButton;
import com.prilavan.view.LineView;
import com.prilavan.view.LineView.LineStyle;
import com.prilavan.view.PickerButton;
import com.prilavan.view.PickerButton.PickerListener;
import com.prilavan.view.RangeItem;
import com.prilavan.view.color_picker.ColorPicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrawPropertiesActivity extends ABaseChartActivity implements OnClickListener {	
	
	/**
	 * Key for the element's JSON, used both for the intent extra and for each fragment's argument
	 * bundle.
	 */
	public static final String CHART_ELEMENT = "chart_element";
	
	private Button mParamsButton;
	private Button mPosButton;
	
	private FragmentManager mFragmentManager;
	
	private DrawParamsFragment mDrawParamsFragment;
	private DrawPosFragment mDrawPosFragment;
	
	/**
	 * The activity's own parsed copy; the fragments hold separate copies, so user edits reach this
	 * one only through the getter calls in submit.
	 */
	private ChartElement mChartElement;
	
	/**
	 * While false, submit keeps the rate and date values exactly as parsed from the intent.
	 */
	private boolean posFragmentOpened = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_properties);
		
		// isAdded on this element later decides between creating a new entry and editing a stored
		// one, and which footer buttons show.
		mChartElement = ChartElement.fromJson(getIntent().getStringExtra(CHART_ELEMENT));
		
		// The element type's value is a string resource id; its label is put into the
		// TitleIndicatorProperties format string for the toolbar title.
		String titleIndicatorProperties = getString(mChartElement.getType().getValue());
		titleIndicatorProperties = String.format(getString(R.string.TitleIndicatorProperties), titleIndicatorProperties);
		
		initToolbar(titleIndicatorProperties, true, ToolbarAction.NONE, null);
		
		// Each factory serializes the element again, so each fragment rebuilds an independent copy
		// from its arguments.
		mDrawParamsFragment = DrawParamsFragment.getInstance(mChartElement);
		mDrawPosFragment = DrawPosFragment.getInstance(mChartElement);
		
		mParamsButton = (Button) findViewById(R.id.params_button);
		mParamsButton.setAllCaps(false);
		mParamsButton.setOnClickListener(this);
		// The params tab starts selected to match the fragment loaded below.
		mParamsButton.setSelected(true);
		
		mPosButton = (Button) findViewById(R.id.pos_button);
		mPosButton.setAllCaps(false);
		mPosButton.setOnClickListener(this);
		
		mFragmentManager = getSupportFragmentManager();
		loadFragment(mDrawParamsFragment);
		
		Button submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		
		Button cancelButton = (Button) findViewById(R.id.cancel_button);
		
		Button midButton = (Button) findViewById(R.id.mid_button);
		midButton.setAllCaps(false);
		// The mid button acts as delete and shows only for stored elements, while cancel shows
		// only for new ones, so exactly one of the two is visible.
		midButton.setVisibility(mChartElement.isAdded() ? View.VISIBLE : View.GONE);
		midButton.setOnClickListener(this);
		
		cancelButton.setVisibility(mChartElement.isAdded() ? View.GONE : View.VISIBLE);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit_button:
				submit();
				break;
			case R.id.cancel_button:
				onBackPressed();
				break;
			case R.id.mid_button:
				deleteItem();
				break;
			case R.id.params_button:
				mParamsButton.setSelected(true);
				mPosButton.setSelected(false);
				loadFragment(mDrawParamsFragment);
				break;
			case R.id.pos_button:
				mPosButton.setSelected(true);
				mParamsButton.setSelected(false);
				loadFragment(mDrawPosFragment);
				// The position widgets exist only once the tab has been shown.
				posFragmentOpened = true;
				break;
		}
	}
	
	private void submit() {
		// These getters read the params fragment's widgets, which exist once that fragment's view
		// has been built; it is the tab loaded in onCreate.
		mChartElement.setBackgroundColor(mDrawParamsFragment.getBackgroundColor());
		mChartElement.setBorderColor(mDrawParamsFragment.getBorderColor());
		mChartElement.setHasBackground(mDrawParamsFragment.getHasBackground());
		mChartElement.setShowInBackground(mDrawParamsFragment.getShowInBg());
		mChartElement.setBorderStyle(mDrawParamsFragment.getBorderStyle());
		mChartElement.setBorderThickness(mDrawParamsFragment.getBorderThickness());
		
		if (posFragmentOpened) {
			// RangeItem returns a double and the element stores a float, so the rate is narrowed
			// here.
			mChartElement.setRateStart((float) mDrawPosFragment.getRateStart());
			mChartElement.setRateEnd((float) mDrawPosFragment.getRateEnd());
			mChartElement.setDateStart(mDrawPosFragment.getDateStart());
			mChartElement.setDateEnd(mDrawPosFragment.getDateEnd());
		}
		
		// Settings are read fresh and the whole list is written back afterwards, so changes made
		// elsewhere since the screen opened are kept.
		ChartSettings chartSettings = mSharedPrefs.getChartSettings();
		
		List<ChartElement> chartElements = chartSettings.getChartElements();
		// A missing list is treated as empty, so the first element of any kind can still be added.
		if (chartElements == null) {
			chartElements = new ArrayList<>();
		}
		
		if (!mChartElement.isAdded()) {
			mChartElement.setAdded(true);
			// Example: if the list already holds two elements of this type, i ends at 3 and the id
			// becomes the type's label followed by " 3". If that id is already in use, i is raised
			// until the id is free.
			int i = 1;
			
			// number the new element after the existing ones of the same type
			for (ChartElement chartElement : chartElements) {
				if (chartElement.getType().equals(mChartElement.getType())) {
					i++;
				}
			}
			
			// Each bump of i restarts the whole scan, because the new id may match an entry
			// earlier in the list; the loop ends only after a pass finds no match.
			String label = getString(mChartElement.getType().getValue());
			boolean used = true;
			while (used) {
				used = false;
				for (ChartElement chartElement : chartElements) {
					if ((label + " " + i).equals(chartElement.getId())) {
						used = true;
						i++;
						break;
					}
				}
			}
			
			mChartElement.setId(label + " " + i);
			
			chartElements.add(mChartElement);
		} else {
			// There is no break, so every entry with a matching id is replaced; if none matches,
			// this element is not written into the list.
			for (int i = 0; i < chartElements.size(); i++) {
				String id = chartElements.get(i).getId();
				if (id != null && id.equals(mChartElement.getId())) {
					chartElements.set(i, mChartElement);
				}
			}
		}
		
		chartSettings.setChartElements(chartElements);
		mSharedPrefs.setChartSettings(chartSettings);
		
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Only the first entry whose id matches is removed; entries with a null id are skipped.
	 */
	private void deleteItem() {
		ChartSettings chartSettings = mSharedPrefs.getChartSettings();
		List<ChartElement> chartElements = chartSettings.getChartElements();
		
		Iterator<ChartElement> iterator = chartElements.iterator();
		while (iterator.hasNext()) {
			ChartElement chartElement = iterator.next();
			String id = chartElement.getId();
			if (id != null && id.equals(mChartElement.getId())) {
				iterator.remove();
				break;
			}
		}
		
		chartSettings.setChartElements(chartElements);
		mSharedPrefs.setChartSettings(chartSettings);
		
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Cancel and back return the same result code as submit but save nothing.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Both fragment instances are created once in onCreate and swapped into the single placeholder
	 * on each tab switch; each keeps its view, so edits survive the switch.
	 */
	private void loadFragment(Fragment f) {
		// commit schedules the transaction rather than running it at once, so the incoming
		// fragment's view is attached after the current click handler returns.
		mFragmentManager
			.beginTransaction()
			.replace(R.id.item_fragment_placeholder, f)
			.commit();
	}
	
	/**
	 * Position tab: shows the element's start and end rates and dates; its getters work only after
	 * onCreateView has built the widgets.
	 */
	public static class DrawPosFragment extends ABaseFragment {
		
		private ChartElement mChartElement;
		private RangeItem rateStartRangeItem;
		private RangeItem rateEndRangeItem;
		private DatePickerButton dateStartPicker;
		private DatePickerButton dateEndPicker;
		private View mView;
		
		/**
		 * The JSON argument lets onCreate rebuild the element from the fragment's arguments.
		 */
		public static DrawPosFragment getInstance(ChartElement chartElement) {
			DrawPosFragment instance = new DrawPosFragment();

			Bundle args = new Bundle();
			args.putString(CHART_ELEMENT, chartElement.toJson());
			instance.setArguments(args);
			
			return instance;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mChartElement = ChartElement.fromJson(getArguments().getString(CHART_ELEMENT));
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Reuse the view built before, so values the user edited survive a tab switch.
			if (mView != null) {
				return mView;
			}
			View view = inflater.inflate(R.layout.fragment_draw_pos, container, false);
			
			// Point size and digit count from the element's offer are passed to each rate
			// RangeItem along with the stored rate.
			double pointSize = mChartElement.getOffer().getPointSize();
			int digits = mChartElement.getOffer().getDigits();
			
			rateStartRangeItem = (RangeItem) view.findViewById(R.id.rate_start_rangeitem);
			rateStartRangeItem.setValues(mChartElement.getRateStart(), pointSize, digits);
			
			rateEndRangeItem = (RangeItem) view.findViewById(R.id.rate_end_rangeitem);
			rateEndRangeItem.setValues(mChartElement.getRateEnd(), pointSize, digits);
			
			dateStartPicker = (DatePickerButton) view.findViewById(R.id.date_start_picker);
			// Both date pickers use the same two-digit-year, 24-hour display pattern.
			dateStartPicker.setDate(mChartElement.getDateStart(), "MM/dd/yy HH:mm");
			
			dateEndPicker = (DatePickerButton) view.findViewById(R.id.date_end_picker);
			dateEndPicker.setDate(mChartElement.getDateEnd(), "MM/dd/yy HH:mm");
			
			// The reused view keeps its own state. The saved copy would set every field to the text
			// of the last one with the same inner ids, so these widgets take no part in it.
			rateStartRangeItem.setSaveFromParentEnabled(false);
			rateEndRangeItem.setSaveFromParentEnabled(false);
			dateStartPicker.setSaveFromParentEnabled(false);
			dateEndPicker.setSaveFromParentEnabled(false);
			mView = view;
			return view;
		}
		
		public double getRateStart() {
			return rateStartRangeItem.getValue();
		}
		
		public double getRateEnd() {
			return rateEndRangeItem.getValue();
		}
		
		public long getDateStart() {
			// Returns epoch milliseconds from the picker's Calendar, the form submit passes to
			// setDateStart.
			return dateStartPicker.getCalendar().getTimeInMillis();
		}
		
		public long getDateEnd() {
			return dateEndPicker.getCalendar().getTimeInMillis();
		}
		
	}
	
	/**
	 * Style tab: border width, border dash style, border and background colors, and two flags.
	 */
	public static class DrawParamsFragment extends ABaseFragment {

		private ChartElement mChartElement;
		private PickerButton borderPicker;
		private LineView borderLineView;
		private PickerButton borderStylePicker;
		private LineView borderStyleLineView;
		private ColorPicker borderColorPicker;
		private ColorPicker backgroundColorPicker;
		private CheckBox bgColorCheckbox;
		private CheckBox showInBgCheckbox;
		private View mView;
		
		public static DrawParamsFragment getInstance(ChartElement chartElement) {
			DrawParamsFragment instance = new DrawParamsFragment();

			Bundle args = new Bundle();
			args.putString(CHART_ELEMENT, chartElement.toJson());
			instance.setArguments(args);

			return instance;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mChartElement = ChartElement.fromJson(getArguments().getString(CHART_ELEMENT));
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Reuse the view built before, so values the user edited survive a tab switch.
			if (mView != null) {
				return mView;
			}
			View view = inflater.inflate(R.layout.fragment_draw_params, container, false);
			
			borderPicker = (PickerButton) view.findViewById(R.id.border_picker);
			borderPicker.setPickerStyle(PickerStyle.LINE);
			borderPicker.setHasText(false);
			// Picker items are LineStyle constant names, because the chosen item's value is parsed
			// back with LineStyle.valueOf; any other string would make valueOf throw.
			String[] pickerItems = new String[] {
				LineStyle.DEFAULT.toString(),
				LineStyle.THICKNESS_2.toString(),
				LineStyle.THICKNESS_3.toString(),
				LineStyle.THICKNESS_4.toString()	
			};
			borderPicker.setPickerItems(pickerItems);
			// The element's current width is preselected, and its name also sets the preview line
			// below.
			String selectedBorderThickness = mChartElement.getBorderThickness().toString();
			borderPicker.setSelectedItem(selectedBorderThickness);
			
			borderLineView = (LineView) view.findViewById(R.id.border_lineview);
			// getBorderThickness reads this preview view, not the picker, so the listener that
			// keeps it in sync is what carries the user's choice to submit.
			borderLineView.setLineStyle(LineStyle.valueOf(selectedBorderThickness));
			borderPicker.setPickerListener(new PickerListener() {
				@Override
				public void onPickerItemClicked(PickerItem pickerItem) {
					borderLineView.setLineStyle(LineView.LineStyle.valueOf(pickerItem.getValue()));
				}
			});
			borderPicker.setTitle(getString(R.string.LbBorderWidth));
			
			borderStylePicker = (PickerButton) view.findViewById(R.id.border_style_picker);
			borderStylePicker.setHasText(false);
			borderStylePicker.setPickerStyle(PickerStyle.LINE);
			pickerItems = new String[] {
				LineStyle.DEFAULT.toString(),
				LineStyle.DOTTED_2.toString(),
				LineStyle.DOTTED_3.toString(),
				LineStyle.DOTTED_4.toString()	
			};
			borderStylePicker.setPickerItems(pickerItems);
			// The variable is reused here to hold the border style name, not a thickness.
			selectedBorderThickness = mChartElement.getBorderStyle().toString();
			borderStylePicker.setSelectedItem(selectedBorderThickness);
			
			borderStyleLineView = (LineView) view.findViewById(R.id.border_style_lineview);
			// As with width, getBorderStyle reads this preview view, updated by the listener
			// below.
			borderStyleLineView.setLineStyle(LineStyle.valueOf(selectedBorderThickness));
			borderStylePicker.setPickerListener(new PickerListener() {
				@Override
				public void onPickerItemClicked(PickerItem pickerItem) {
					borderStyleLineView.setLineStyle(LineView.LineStyle.valueOf(pickerItem.getValue()));
				}
			});
			borderStylePicker.setTitle(getString(R.string.LbBorderStyle));
			
			borderColorPicker = (ColorPicker) view.findViewById(R.id.border_color_picker);
			borderColorPicker.setColor(mChartElement.getBorderColor());
			
			backgroundColorPicker = (ColorPicker) view.findViewById(R.id.bg_color_picker);
			backgroundColorPicker.setColor(mChartElement.getBackgroundColor());
			
			bgColorCheckbox = (CheckBox) view.findViewById(R.id.bg_color_checkbox);
			// Checked state mirrors the stored background flag; submit copies it back through
			// getHasBackground.
			bgColorCheckbox.setChecked(mChartElement.hasBackground());
			
			showInBgCheckbox = (CheckBox) view.findViewById(R.id.show_in_bg_checkbox);
			showInBgCheckbox.setChecked(mChartElement.isShowInBackground());
			
			mView = view;
			return view;
		}
		
		/**
		 * All getters read live widget state, so they need onCreateView to have run; the widget
		 * fields are null before that.
		 */
		public LineStyle getBorderThickness() {
			return borderLineView.getLineStyle();
		}
		
		public LineStyle getBorderStyle() {
			return borderStyleLineView.getLineStyle();
		}
		
		public int getBorderColor() {
			return borderColorPicker.getColor();
		}
		
		public int getBackgroundColor() {
			return backgroundColorPicker.getColor();
		}
		
		public boolean getHasBackground()  {
			return bgColorCheckbox.isChecked();
		}
		
		public boolean getShowInBg() {
			return showInBgCheckbox.isChecked();
		}
		
	}

}
