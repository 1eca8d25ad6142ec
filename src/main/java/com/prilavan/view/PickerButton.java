/*
 * A configurable picker control that shows a current value and, when tapped, opens a
 * PopupDialogFragment listing PickerItem choices. The constructors run init, which reads the
 * styleable attributes and inflates one of several layouts chosen by the style attribute.
 * onFinishInflate then binds whichever optional child views that layout contains and installs the
 * tap handlers. Selection state is kept in two places: the selected flag on each PickerItem in
 * mPickerItemList, and the mText string. The setters and the popup's item callback update both and
 * copy the text into the visible child only when mHasText is true.
 */
package com.prilavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.prilavan.model.local.PickerItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class PickerButton extends ConstraintLayout {

	/**
	 * Used as the fragment tag when the popup dialog is shown.
	 */
	protected static final String TAG = "PickerButton";

	//styles
	protected static final int STYLE_ARROw = 0;
	protected static final int STYLE_TEXT = 1;
	protected static final int STYLE_EDITABLE = 2;
	protected static final int STYLE_NORMAL = 3;
	protected static final int STYLE_ICON = 4;
	protected static final int STYLE_INPUTLAOUT = 5;

	/**
	 * Sentinel id: getSelectedId returns it when no item is selected, and setSelectedItem(int)
	 * accepts it to clear every selection flag without touching the text.
	 */
	public static final int ID_NONE = 999;

	protected String mTitle;
	protected int mStyle;
	protected boolean mEditEnabled;
	private boolean mArrowDisabled;
	protected String mText, mLabel;

	protected EditText mEditText;
	protected TextView mTextView;
	protected TextInputLayout mTextInputLayout;
	protected ImageView mArrowImageView;
	protected TextView mLabelTextView;
	protected boolean mSecondaryButtonEnabled = false;
	/**
	 * When false, selection changes still update mText but never push it into the text views, and
	 * setHasText hides those views.
	 */
	protected boolean mHasText = true;

	protected List<PickerItem> mPickerItemList;
	protected PopupDialogFragment mPopupDialogFragment;
	protected PickerListener mPickerListener;
	protected PickerPreListener mPickerPreListener;
	protected PopupDialogFragment.PickerStyle mPickerStyle;
	protected PopupDialogFragment.IDialogButtonListener mDialogListener;

    public PickerButton(Context context) {
        super(context);
		init(context, null, 0);
    }

	public PickerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

    public PickerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

    public void setTitle(String title){
    	mTitle = title;
	}

    /**
     * Item ids equal array indexes and only index 0 starts selected. The array must not be empty,
     * because element 0 is read unconditionally.
     */
    public void setPickerItems(String[] itemArray){
    	mPickerItemList = new ArrayList<>();
    	for(int i=0; i<itemArray.length; i++){
    		boolean selected = i == 0;
    		mPickerItemList.add(new PickerItem(i, itemArray[i], selected));
		}
    	mText = itemArray[0];
		if(mHasText) setText(mText);
	}

	/**
	 * With selected false, no item is flagged and the visible text is left alone, yet mText still
	 * takes the first entry.
	 */
	public void setPickerItems(String[] itemArray, boolean selected){
		mPickerItemList = new ArrayList<>();
		for(int i=0; i<itemArray.length; i++){
			boolean itemSelected = selected && i==0;
			mPickerItemList.add(new PickerItem(i, itemArray[i], itemSelected));
		}
		mText = itemArray[0];
		if(mHasText && selected) setText(mText);
	}

	public void setPickerListener(PickerListener listener){
    	mPickerListener = listener;
	}

	public void setPickerPreListener(PickerPreListener listener){
    	mPickerPreListener = listener;
	}

	/**
	 * Each int is a string resource id resolved through getString. The first resolved string
	 * becomes mText.
	 */
	public void setPickerItems(int[] itemArray){
		mPickerItemList = new ArrayList<>();
		for(int i=0; i<itemArray.length; i++){
			boolean selected = i == 0;
			final String itemStr = getContext().getString(itemArray[i]);
			if(i==0) {
				mText = itemStr;
			}
			mPickerItemList.add(new PickerItem(i, itemStr, selected));
		}
		if(mHasText) setText(mText);
	}

	/**
	 * The list is stored by reference, so later selection changes set flags on the caller's own
	 * PickerItem objects.
	 */
	public void setPickerItems(List<PickerItem> items){
		mPickerItemList = items;
	}

	/**
	 * Does nothing before any item list is set. Example: with 3 items, id 7 is clamped to 2, which
	 * selects the last item and shows its value.
	 */
	public void setSelectedItem(int id){
		if(mPickerItemList == null){
			return;
		}
    	// Ids past the end, other than ID_NONE, are clamped to the last item.
    	if(id != ID_NONE && id >= mPickerItemList.size()) id = mPickerItemList.size() - 1;
		for(int j=0; j<mPickerItemList.size(); j++){
			mPickerItemList.get(j).setSelected(j == id);
		}
    	if(id == ID_NONE){
			return;
		}
    	mText = mPickerItemList.get(id).getValue();
		if(mHasText) setText(mText);
	}

	/**
	 * Items are matched with equals on their value. If nothing matches, every item is deselected
	 * but the text is still set to the given value.
	 */
	public void setSelectedItem(String value){
		for(PickerItem item: mPickerItemList){
			final boolean isSelected = item.getValue().equals(value);
			item.setSelected(isSelected);
		}
		mText = value;
		if(mHasText) setText(mText);
	}

	/**
	 * Returns the list index of the first selected item, not the PickerItem's own id.
	 */
	public int getSelectedId(){
    	for(int i=0; i<mPickerItemList.size(); i++){
    		PickerItem item = mPickerItemList.get(i);
    		if(item.isSelected()) {
    			return i;
			}
		}
    	return ID_NONE;
	}

	/**
	 * Falls back to the string "1" when no item is selected.
	 */
	public String getSelectedValueId() {
		for(int i=0; i<mPickerItemList.size(); i++){
			final PickerItem item = mPickerItemList.get(i);
			if(item.isSelected()) {
				return item.getValueId();
			}
		}
		return String.valueOf(1);
	}

	public void setHasText(boolean hasText){
    	mHasText = hasText;
    	if(mEditText != null) mEditText.setVisibility(hasText ? VISIBLE : GONE);
    	if(mTextView != null) mTextView.setVisibility(hasText ? VISIBLE : GONE);
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		mLabel = label;
		if(mLabelTextView != null){
			mLabelTextView.setText(label);
		}
	}

	/**
	 * Reads from the EditText if one was bound, else from the TextView, and only falls back to
	 * mText when the layout has neither.
	 */
	public String getText() {
		if(mEditText != null){
			return mEditText.getText().toString();
		}
		if(mTextView != null){
			return mTextView.getText().toString();
		}
		return mText;
	}

	public void setText(String text) {
		mText = text;
		if(mEditText != null){
			mEditText.setText(text);
		}else if(mTextView != null){
			mTextView.setText(text);
		}
	}

    /**
     * A disabled control is drawn at 40% opacity. The EditText takes precedence over the TextView,
     * as in setText.
     */
    @Override
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		float alpha = enabled ? 1f : 0.4f;
		setAlpha(alpha);
		if(mEditText != null){
			mEditText.setEnabled(enabled);
		}else{
			if(mTextView != null){
				mTextView.setEnabled(enabled);
			}
		}
		if(mTextInputLayout != null){
			mTextInputLayout.setEnabled(enabled);
		}
	}

	/**
	 * Attributes are read by their position in the PickerButton styleable array. Index 4 picks the
	 * layout: STYLE_TEXT and any unlisted value fall to the plain text layout. Inflating here lets
	 * onFinishInflate find the layout's children by id.
	 */
	protected void init(final Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.PickerButton, defStyle, 0);

		mStyle = a.getInt(4, STYLE_ARROw);
		final int layoutID;
		switch (mStyle){
			case STYLE_NORMAL:
				layoutID = R.layout.view_button;
				break;
			case STYLE_EDITABLE:
				layoutID = R.layout.view_picker_editable;
				break;
			case STYLE_ARROw:
				layoutID = R.layout.view_picker_arrow;
				break;
			case STYLE_ICON:
				layoutID = R.layout.view_picker_icon;
				break;
			case STYLE_INPUTLAOUT:
				layoutID = R.layout.view_picker_inputlayout;
				break;
			default:
				layoutID = R.layout.view_picker_text;
				break;
		}
		LayoutInflater.from(context).inflate(layoutID, this);
		mText = a.getString(3);
		mLabel = a.getString(2);
		mEditEnabled = a.getBoolean(1, false);
		mArrowDisabled = a.getBoolean(0, false);

		a.recycle();
	}

	/**
	 * Only acts in STYLE_TEXT. The argument goes to setTextAlignment, so it must be a View
	 * text-alignment constant.
	 */
	public void setTextAlign(int gravity){
    	if(mStyle == STYLE_TEXT && mTextView != null){
    		mTextView.setTextAlignment(gravity);
    	}
	}

	public void setEditable(boolean editable){
		if(mEditText != null){
			mEditText.setFocusable(editable);
			mEditText.setFocusableInTouchMode(editable);
			mEditText.setClickable(editable);
			// TYPE_NULL stops the field from taking typed input when editing is off.
			mEditText.setInputType(editable ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
		}
	}

	public EditText getEditText(){
    	return mEditText;
	}

	/**
	 * Gaining focus triggers the click listener, so the tap that first focuses the field also
	 * fires it.
	 */
	public void setEditTextClick(View.OnClickListener onClickListener){
		mEditText.setOnFocusChangeListener((v, hasFocus) -> {
			if(hasFocus) {
				mEditText.callOnClick();
			}
		});
		mEditText.setOnClickListener(onClickListener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every child lookup may return null because each layout contains a different subset of
		// these ids.
		mLabelTextView = findViewById(R.id.picker_label);
		if(mLabelTextView != null){
			mLabelTextView.setText(mLabel);
		}
		mEditText = findViewById(R.id.picker_edittext);
		if(mEditText != null){
			// The soft keyboard is suppressed, since a tap on this field is meant to open the
			// picker.
			mEditText.setShowSoftInputOnFocus(false);
		}
		mTextView = findViewById(R.id.picker_textview);
		mArrowImageView = findViewById(R.id.picker_arrow);
		if(mArrowImageView != null) {
			// The arrow also opens the popup
			FragmentActivity activity = (FragmentActivity) getContext();
			mArrowImageView.setOnClickListener(view -> showPopup(activity, view));
		}
		mTextInputLayout = findViewById(R.id.connection_inputlayout);
		if(mTextInputLayout != null){
			mTextInputLayout.setHint(mLabel);
		}
		// Only these two styles copy the text attribute into the views at inflation.
		if(mStyle == STYLE_NORMAL || mStyle == STYLE_INPUTLAOUT) {
			setText(mText);
		}
		FragmentActivity activity = (FragmentActivity) getContext();
		// In the input-layout style, tapping the whole control does not open the popup.
		if(mStyle != STYLE_INPUTLAOUT){
			setOnClickListener(view -> showPopup(activity, view));
		}
	}

	/**
	 * Builds a new dialog on each call, with a clear button only when the secondary button is
	 * enabled. The item callback registered below applies the chosen item.
	 */
	protected void showPopup(FragmentActivity activity, View view){
		final Context context = view.getContext();
		if (mSecondaryButtonEnabled) {
			mPopupDialogFragment = PopupDialogFragment.newInstance(mTitle,
					mPickerItemList,
					context.getString(R.string.BtnCancel),
					context.getString(R.string.BtnClear));
		} else {
			mPopupDialogFragment = PopupDialogFragment.newInstance(mTitle,
					mPickerItemList,
					context.getString(R.string.BtnCancel), null);
		}
		if(mPickerStyle != null){
			mPopupDialogFragment.setStyle(mPickerStyle);
		}
		mPopupDialogFragment.setDialogListener(mDialogListener);
		mPopupDialogFragment.setItemPickerListener(item -> {
			// A pre-listener returning true vetoes the pick: the dialog closes and selection, text
			// and the main listener are left untouched.
			boolean stopPreaction = false;
			if(mPickerPreListener != null){
				stopPreaction = mPickerPreListener.beforePickerItemClicked(item);
			}
			if(stopPreaction){
				mPopupDialogFragment.dismiss();
				return;
			}
			mPopupDialogFragment.dismiss();
			for(PickerItem it: mPickerItemList){
				it.setSelected(it.equals(item));
			}
			mText = item.getValue();
			// Choosing the item whose value equals the LbOther string still selects it and sets
			// mText, but does not change the displayed text.
			if(mHasText && !mText.equals(getContext().getString(R.string.LbOther))){
				setText(mText);
			}
			if(mPickerListener != null){
				mPickerListener.onPickerItemClicked(item);
			}
		});
		// The popup is not shown for a missing or finishing activity, though the dialog object has
		// already been built.
		if (activity == null || activity.isFinishing()) return;
		mPopupDialogFragment.show(activity.getSupportFragmentManager(), TAG);
	}

	public void closePopup(){
		if(mPopupDialogFragment != null){
			mPopupDialogFragment.dismiss();
		}
	}

	public void setPickerStyle(PopupDialogFragment.PickerStyle style){
		mPickerStyle = style;
	}

	public void setSecondaryButtonEnabled(boolean enabled) {
		mSecondaryButtonEnabled = enabled;
	}

	public void setDialogListener(PopupDialogFragment.IDialogButtonListener dialogListener) {
        mDialogListener = dialogListener;
    }

	/**
	 * Called after the popup has closed and the selection and text have been updated.
	 */
	public interface PickerListener {
		void onPickerItemClicked(PickerItem item);
	}

	/**
	 * Return true to cancel the selection of the given item.
	 */
	public interface PickerPreListener {
		boolean beforePickerItemClicked(PickerItem item);
	}
}
