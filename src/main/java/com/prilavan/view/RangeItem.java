/*
 * A numeric stepper made of a value field, minus and plus buttons, and a label that shows a min or
 * max limit. mValue is the working value. The buttons move it by mMinIncrement, or by 0.1 when pip
 * mode is on, within mMinValue and mMaxValue, and rewrite the field through PriceUtils.formatPip.
 * Typed text is parsed back into mValue only after mIsUserEdited is set, and setValue ignores
 * outside updates during editing unless forced. Listeners report steps, focus changes on the field
 * and the difference between successive texts.
 */
package com.prilavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.util.price.PriceUtils;
import com.google.android.material.textfield.TextInputLayout;

public class RangeItem extends ConstraintLayout {

	private boolean mEnabled;
    private EditText mValueEditText;
    private AppCompatImageView mMinusImageButton, mPlusImageButton;
    private TextView mMinMaxTextView;

    /**
     * mOldValue holds the parsed text captured just before each change, so the update listener can
     * report a difference.
     */
    private double mValue, mMinIncrement, mOldValue;
    private TextWatcher mTextWatcher;
    private Setting mPipMode;
    private int mDigits, mDecrementCounter;
    private double mMaxValue, mMinValue;
    /**
     * Becomes true on a button press or when the field gains focus, and then blocks unforced
     * setValue calls.
     */
    private boolean mIsUserEdited = false;
    private int mIncrementCounter = 0;
    protected boolean mMinMax;
    protected String mLabel;
    private TextInputLayout mInputLayout;
    private ValueIncrementListener mValueIncrementListener;
    private ValueClickListener mValueClickListener;
    private boolean isPipOn;

    /**
     * This constructor calls onFinishInflate itself so the child views are bound and wired, as the
     * XML constructors expect inflation to do.
     */
    public RangeItem(Context context) {
        super(context);
		init(context, null, 0);
		onFinishInflate();
    }

	public RangeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public RangeItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * The watcher is built only once and keeps the listener passed on the call that created it.
	 * Removing it before adding it stops it from being registered twice. Example: text changing
	 * from 1.5 to 1.7 reports about 0.2. A null listener detaches the watcher.
	 */
	public void setValuesUpdateListener(final ValuesUpdateListener valuesUpdateListener) {
		if (mTextWatcher == null) {
			mTextWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					mOldValue = PriceUtils.getInstance().parse(s.toString()).doubleValue();
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (valuesUpdateListener != null) {
						double newValue = PriceUtils.getInstance().parse(s.toString()).doubleValue() - mOldValue;
						valuesUpdateListener.onValuesUpdated(newValue);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			};
		}
		if (valuesUpdateListener == null) {
			removeListeners();
		} else {
			mValueEditText.removeTextChangedListener(mTextWatcher);
			mValueEditText.addTextChangedListener(mTextWatcher);
		}
    }

    /**
     * Also removes the watcher from the min-max label, although it is only ever added to the value
     * field.
     */
    public void removeListeners() {
		if (mTextWatcher != null) {
			mValueEditText.removeTextChangedListener(mTextWatcher);
			mMinMaxTextView.removeTextChangedListener(mTextWatcher);
		}
    }

	public void setValueClickListener(final ValueClickListener onValueClickedListener) {
		mValueEditText.setShowSoftInputOnFocus(false);
		this.mValueClickListener = onValueClickedListener;
	}

    public void setValueIncrementListener(ValueIncrementListener valueIncrementListener) {
		this.mValueIncrementListener = valueIncrementListener;
    }

	public void setTextChangedListener(TextWatcher w) {
		mValueEditText.addTextChangedListener(w);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(context).inflate(R.layout.view_range_item, this);

		TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.RangeItem, defStyle, 0);

		// Attributes are read by their position in the RangeItem styleable array. The view starts
		// disabled unless index 0 is true.
		mValue = a.getFloat(3, 0);
		mEnabled = a.getBoolean(0, false);
		mMinMax = a.getBoolean(1, false);
		mLabel = a.getString(2);


		a.recycle();
	}

	public void setLabel(String label) {
		mLabel = label;
	    mInputLayout.setHint(label);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mValueEditText = findViewById(R.id.value_edittext);
		mValueEditText.setShowSoftInputOnFocus(true);
		mMinMaxTextView = findViewById(R.id.minmax_textview);
		mInputLayout = findViewById(R.id.rangeitem_inputlayout);
		mInputLayout.setHint(mLabel);
		mMinMaxTextView.setVisibility(mMinMax ? VISIBLE : GONE);
		// Parses the typed text into mValue once the user has edited the field
		final TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Programmatic text set through updateText is ignored until the user has edited,
				// so mValue stays the number that was set.
				if (!mIsUserEdited) {
					return;
				}
				// An empty field or a lone decimal point counts as zero.
				if (charSequence.length() == 0 || charSequence.toString().equals(".")) {
					mValue = 0.0;
					return;
				}
				// Brackets and parentheses are stripped before parsing, so "(1.25)" is read from
				// "1.25".
				final String text = charSequence.toString().replaceAll("[()\\[\\]]", "");
				mValue = PriceUtils.getInstance().getPrice(text);
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		};
		mValueEditText.addTextChangedListener(textWatcher);

		mValueEditText.setOnFocusChangeListener((view, hasFocus) -> {
			if (!hasFocus) {
				// On focus loss, the current value is reported through onValueIncreased, whichever
				// direction it last moved.
				if (mValueIncrementListener != null) {
					mValueIncrementListener.onValueIncreased(mValue);
				}
			} else {
				if (mValueClickListener != null) {
					mValueClickListener.onValueClicked(this);
				}
				// Posting runs the selection after the default focus handling. A leading minus
				// sign is left out, so "-0.5" selects only "0.5".
				mValueEditText.post(() -> {
					final int index = mValueEditText.getText().toString().contains("-") ? 1 : 0;
					mValueEditText.setSelection(index, mValueEditText.length());
				});
				setUserEdited(true);
			}
		});

		mMinusImageButton = findViewById(R.id.minus_button);
		mMinusImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsUserEdited = true;
				decrement(true);
			}
		});

		mPlusImageButton = findViewById(R.id.plus_button);
		mPlusImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsUserEdited = true;
				increment(true);
			}
		});

		toggleViewsEnabled();
	}

	/**
	 * A step that would pass the maximum is dropped entirely. Example: value 1.0, step 0.5,
	 * maximum 1.2 gives 1.5 > 1.2, so nothing changes. The listener is told only for button
	 * presses.
	 */
	public void increment(boolean fromAddClick) {
		double increment = isPipOn ? .1 : mMinIncrement;
		if ((mValue + increment) > mMaxValue) {
			return;
		}

		mValue += increment;
		mIncrementCounter++;
		updateText();
		if (mValueIncrementListener != null && fromAddClick) {
			mValueIncrementListener.onValueIncreased(mValue);
		}
	}

	/**
	 * A step below the minimum is dropped. Example: value 0.3, step 0.5, minimum 0 gives -0.2 < 0,
	 * so the value stays 0.3.
	 */
	public void decrement(boolean formSubtractClick) {
		double decrement = isPipOn ? .1 : mMinIncrement;
		if ((mValue - decrement) < mMinValue) {
			return;
		}
		mValue -= decrement;
		mDecrementCounter--;
		updateText();
		if (mValueIncrementListener != null && formSubtractClick) {
			mValueIncrementListener.onValueDecreased(mValue);
		}
	}

	/**
	 * Disabled controls are drawn at 40% opacity, matching PickerButton.
	 */
	private void toggleViewsEnabled() {
		mValueEditText.setEnabled(mEnabled);
		mMinusImageButton.setEnabled(mEnabled);
		mPlusImageButton.setEnabled(mEnabled);
		setAlpha(mEnabled ? 1f : 0.4f);
	}

	private void updateText() {
		String strVal = PriceUtils.getInstance().formatPip(mValue, mDigits, mPipMode);
        mValueEditText.setText(strVal);
	}

	public void setPipMode(Setting setting) {
    	mPipMode = setting;
	}

	public double getMinIncrement() {
		return mMinIncrement;
	}

	public void setDigits(int digits) {
		mDigits = digits;
	}

	public int getDigits() {
		return mDigits;
	}

	/**
	 * A nonzero max is treated as the limit shown as "<max". Otherwise min is shown as ">min".
	 * When disabled, the value moves one step inside that limit: max 10 with step 0.5 gives 9.5.
	 */
	public void setValues(double min, double max, double increment, int digits, boolean minMax) {
		this.mMinIncrement = increment;
		this.mDigits = digits;
		this.mMinValue = min;
		this.mMaxValue = max;

		String minMaxStr;
		if (max != 0) {
			minMaxStr = "<" + PriceUtils.getInstance().formatPip(max, digits, mPipMode);
			mValue = isEnabled() ? mValue : max - mMinIncrement;
		} else {
			minMaxStr = ">" + PriceUtils.getInstance().formatPip(min, digits, mPipMode);
			mValue = isEnabled() ? mValue : min + mMinIncrement;
		}
		mMinMaxTextView.setText(minMaxStr);
		mMinMaxTextView.setVisibility(minMax ? VISIBLE : GONE);

		updateText();
	}

	/**
	 * A start value that sits exactly on the active limit is moved 0.1 inward, so max 10 becomes
	 * 9.9. The label is made visible whatever its previous state.
	 */
	public void setValues(double startValue, double min, double max, double mMinIncrement, int digits, boolean isMaxLimit, boolean forceSet) {
		this.mMinIncrement = mMinIncrement;
		this.mDigits = digits;
		this.mMinValue = min;
		this.mMaxValue = max;


		String minMaxStr = isMaxLimit ? "<" + PriceUtils.getInstance().formatPip(max, digits, mPipMode) : ">" + PriceUtils.getInstance().formatPip(min, digits, mPipMode);

		if (startValue == max && isMaxLimit) {
			startValue -= 0.1;
		} else if (startValue == min && !isMaxLimit) {
			startValue += 0.1;
		}
		setValue(startValue, forceSet);
		mMinMaxTextView.setText(minMaxStr);
		mMinMaxTextView.setVisibility(VISIBLE);
	}

	public void setValue(double value, boolean forceSet) {
		// The value is applied when forced or disabled, or when the field is not focused, not
		// activated and not user-edited. Otherwise the user's entry is kept.
		if (forceSet || !isEnabled() || !(mValueEditText.isFocused() || mValueEditText.isActivated() || mIsUserEdited)) {
			mValue = value;
			updateText();
		}
	}

	public void setMaxValue(double maxValue) {
    	this.mMaxValue = maxValue;
    	final String minMaxStr = "<" + PriceUtils.getInstance().formatPip(maxValue, mDigits, mPipMode);
    	mMinMaxTextView.setText(minMaxStr);
	}

	public void setMinValue(double minValue) {
		this.mMinValue = minValue;
		String minMaxStr = ">" + PriceUtils.getInstance().formatPip(minValue, mDigits, mPipMode);
		mMinMaxTextView.setText(minMaxStr);
	}

	public double getValue() {
    	return mValue;
	}

	/**
	 * The upper bound is lifted to Integer.MAX_VALUE and the limit label is hidden. The minimum is
	 * left as it was.
	 */
	public void setValues(double value, double increment, int digits) {
		mMinIncrement = increment;
		mDigits = digits;
		mMaxValue = Integer.MAX_VALUE;
		mMinMaxTextView.setVisibility(GONE);
		setValue(value, false);
	}

    /**
     * Reports mEnabled rather than the View's own enabled state, which setEnabled never changes.
     */
    @Override
    public boolean isEnabled() {
		return mEnabled;
	}

    @Override
    public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		toggleViewsEnabled();
	}

	public boolean isUserEdited() {
		return mIsUserEdited;
	}

	public void setUserEdited(boolean userEdited) {
		this.mIsUserEdited = userEdited;
	}

	public double getMinValue() {
		return mMinValue;
	}

	public double getMaxValue() {
		return mMaxValue;
	}

	public EditText getEditText() {
		return mValueEditText;
	}

	public void setPipOn(boolean pipOn) {
		this.isPipOn = pipOn;
	}

	public interface ValueIncrementListener {
		void onValueIncreased(double value);

		void onValueDecreased(double value);
	}

	/**
	 * Represents value click listener interface
	 */
	public interface ValueClickListener {

		/**
		 * Invoked when the value field is clicked
		 *
		 * @param fromRangeItem self
		 */
		void onValueClicked(RangeItem fromRangeItem);

	}

	public interface ValuesUpdateListener {
		void onValuesUpdated(double newValue);
	}
}
