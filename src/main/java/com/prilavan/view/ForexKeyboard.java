/*
 * Runs an on-screen numeric keyboard that edits whichever EditText was last passed to setEditText,
 * turning each key code in onKey into an insert, delete, step up or down, sign change, focus move
 * or close. The mode setters store flags and add or remove codes in disabledIds, which onDraw
 * reads to grey out keys, and onViewsChanged does the same for the two focus keys. moveFocus walks
 * to the next enabled EditText, rebinds the keyboard to it and picks price or amount mode by
 * whether the field sits inside a RangeItem. onKey reads mEditText with no null check, so
 * setEditText must come before any key press.
 */
package com.prilavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.prilavan.tsmobile.R;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.price.PriceUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ForexKeyboard extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    /**
     * Field being edited; replaced whenever moveFocus lands on another field.
     */
    private EditText mEditText;
    private Keyboard mKeyboard;
    /**
     * Step used by keys 103 and 104; set directly, from a RangeItem's minimum increment, or from
     * mBaseUnitSize after a focus move.
     */
    private double mDefaultIncrement;
    private boolean mHasFractions = false;
    private boolean mNegativeEnabled = false;
    /**
     * Maximum digits after the separator; 0 means no limit in checkDigits and also disables the
     * separator key through setDigits.
     */
    private int mDigits;
    /**
     * Shown on key 201 and searched for in the field text, so both always use the same character.
     */
    private String mSeparator;
    private boolean mIsVisible = false;
    private Paint mTextPaint;
    private FieldChangeListener mFieldChangeListener;
    private KeyboardClosedListener mKeyboardClosedListener;
    /**
     * Key codes drawn greyed out; toggleButtonId adds without checking for an existing entry, so a
     * code can appear more than once, and enabling removes every copy.
     */
    private List<Integer> disabledIds;

    /**
     * When true, keys 101 and 102 move focus left and right instead of up and down, and their
     * enabled state is checked in those directions.
     */
    private boolean mFocusHorizontal = false;

    /**
     * Enables the suffix keys 203 and 204 and switches moveValue to its amount rules (raising
     * small values, rounding up to whole increments).
     */
    private boolean mAmountMode = false;
    /**
     * Step used after focus moves to a field that is not inside a RangeItem.
     */
    private int mBaseUnitSize;
    /**
     * Reused across draws; drawText does not remeasure every label, so it can still hold the
     * bounds of an earlier key.
     */
    private Rect bounds;
    /**
     * Pixels added to every key's y in init, pushing the whole layout down.
     */
    private static final int PADDING = 15;

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(final CharSequence text) {

    }

    /**
     * Called just before the keyboard hides through key 100, or key -1 with nothing left to
     * delete.
     */
    public interface KeyboardClosedListener {
        void onKeyboardClosed();
    }

    /**
     * Called by moveValue after a step, only outside amount mode.
     */
    public interface FieldChangeListener {
        void onFieldMove();
    }

    public ForexKeyboard(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ForexKeyboard(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ForexKeyboard(final Context context,
                         final AttributeSet attrs,
                         final int defStyleAttr,
                         final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(final Context context) {
        final Locale locale = LocaleUtil.getInstance().getCurrent();
        final DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance(locale);
        final DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        // Locale.toString is exactly "ar" only for Arabic with no country or variant, so other
        // Arabic locales still take their separator from the format symbols.
        if (!locale.toString().equals("ar")) {
            mSeparator = String.valueOf(symbols.getDecimalSeparator());
        } else {
            mSeparator = ".";
        }
        disabledIds = new ArrayList<>();
        mKeyboard = new Keyboard(context, R.xml.keyboard);
        // Shifts each key down and relabels key 201 so it shows the locale separator that onKey
        // inserts.
        for (final Keyboard.Key key : mKeyboard.getKeys()) {
            key.y += PADDING;
            if (key.codes[0] == 201) {
                key.label = mSeparator;
            }
        }
        setKeyboard(mKeyboard);
        // The view is its own listener, so key presses arrive in onKey on this object.
        setOnKeyboardActionListener(this);
        bounds = new Rect();
        mTextPaint = new Paint();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(48);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so every key's background, label and icon is drawn only
        // here.
        final List<Keyboard.Key> keys = mKeyboard != null ? mKeyboard.getKeys() : null;
        if (keys == null) {
            return;
        }
        for (Keyboard.Key key : keys) {
            int drawable;
            // A disabled key takes btn_secondary whatever its code; otherwise -1 gets the alert
            // selector, 100 the primary selector and all others the secondary one.
            final boolean isDisabled = disabledIds.contains(key.codes[0]);
            if (isDisabled) {
                drawable = R.drawable.btn_secondary;
            } else {
                switch (key.codes[0]) {
                    case -1:
                        drawable = R.drawable.button_alert_selector;
                        break;
                    case 100:
                        drawable = R.drawable.button_primary_selector;
                        break;
                    default:
                        drawable = R.drawable.button_secondary_selector;
                        break;
                }
            }
            drawKeyBackground(drawable, canvas, key, isDisabled);
            drawText(canvas, key, isDisabled);
        }
    }

    /**
     * Enables key 101 or 102 only when an enabled EditText can be reached in that direction from
     * the current field, then schedules a redraw so the greyed state shows.
     */
    public void onViewsChanged() {
        if (mEditText == null) {
            return;
        }
        int firstDirection = mFocusHorizontal ? View.FOCUS_LEFT : View.FOCUS_UP;
        int secondDirection = mFocusHorizontal ? View.FOCUS_RIGHT : View.FOCUS_DOWN;
        toggleButtonId(101, focusCount(mEditText, firstDirection) > 0);
        toggleButtonId(102, focusCount(mEditText, secondDirection) > 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void drawKeyBackground(final int drawable, final Canvas canvas,
                                   final Keyboard.Key key, final boolean isDisabled) {
        // A fresh drawable is loaded per key per draw, so setting its state and alpha never
        // touches another key's background.
        Drawable keyBackground = ContextCompat.getDrawable(getContext(), drawable);
        int[] drawableState = key.getCurrentDrawableState();
        // Keys with code 0 keep the drawable's default state instead of following the key's
        // pressed state.
        if (key.codes[0] != 0) {
            keyBackground.setState(drawableState);
        }
        keyBackground.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        // Disabled keys are drawn at about 59% opacity (150 of 255).
        keyBackground.setAlpha(isDisabled ? 150 : 255);
        keyBackground.draw(canvas);
    }

    private void drawText(final Canvas canvas, final Keyboard.Key key, final boolean isDisabled) {
        if (key.label != null) {
            final String label = key.label.toString();
            // "-" and the separator skip measuring and reuse the last measured height, so they sit
            // on the same baseline as the label drawn before them.
            if (!label.equals("-") && !label.equals(mSeparator)) {
                mTextPaint.getTextBounds(label, 0, label.length(), bounds);
            }
            mTextPaint.setColor(isDisabled ? Color.GRAY : Color.WHITE);
            // With CENTER alignment x is the key's middle; the baseline is the vertical middle
            // plus half the text height, so a 100-high key at y 0 with text 34 high gets baseline
            // 67.
            canvas.drawText(label,
                    key.x + (key.width / 2),
                    key.y + (key.height / 2) + (bounds.height() / 2),
                    mTextPaint);
        } else if (key.icon != null) {
            // Centres the icon at its intrinsic size: a key 120 wide at x 0 with a 40-wide icon
            // gets left 40 and right 80.
            key.icon.setBounds(key.x + (key.width - key.icon.getIntrinsicWidth()) / 2,
                    key.y + (key.height - key.icon.getIntrinsicHeight()) / 2,
                    key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(),
                    key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + key.icon.getIntrinsicHeight());
            key.icon.draw(canvas);
        }
    }

    /**
     * Stops the system soft keyboard and long-press on the field, then refreshes the focus keys
     * and shows this keyboard if it is hidden.
     */
    public void setEditText(EditText editText) {
        this.mEditText = editText;
        mEditText.setShowSoftInputOnFocus(false);
        mEditText.setLongClickable(false);
        mEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the selection action mode, so no cut, copy or paste menu
                // appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        onViewsChanged();
        if (!mIsVisible) {
            toggleKeyboard(true);
        }
    }

    public void setFieldChangeListener(final FieldChangeListener fieldChangeListener) {
        this.mFieldChangeListener = fieldChangeListener;
    }

    public void setDefaultIncrement(final double defaultIncrement) {
        this.mDefaultIncrement = defaultIncrement;
    }

    public void toggleKeyboard(final boolean visible) {
        // The slide animation starts before visibility changes; mIsVisible mirrors the last
        // requested state for isVisible and setEditText.
        final int animationRes = visible ? R.anim.bottom_up : R.anim.bottom_down;
        final Animation animation = AnimationUtils.loadAnimation(getContext(), animationRes);
        startAnimation(animation);
        setVisibility(visible ? View.VISIBLE : View.GONE);
        mIsVisible = visible;
    }

    /**
     * Returns true only when the text after the separator already holds mDigits digits. With
     * mDigits 2, "1.23" returns true and "1.2" returns false. mDigits 0 means no limit.
     */
    private boolean checkDigits(final String text) {
        if (mDigits == 0) {
            return false;
        } else if (text.contains(mSeparator)
                && text.substring(text.indexOf(mSeparator) + 1, text.length()).length() >= mDigits) {
            return true;
        }
        return false;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Snapshot of the text before this key's edit; setText uses it for the digit-limit check.
        final String value = getCurrentText();
        final Editable editable = mEditText.getText();
        int cursorPosition = mEditText.getSelectionStart();

        final boolean hasSelection = (mEditText.getSelectionEnd() - mEditText.getSelectionStart()) > 0;
        switch (primaryCode) {
            // With a selection the whole field is cleared, not only the selected part; otherwise
            // the character before the cursor goes, and at position 0 control falls through to
            // close the keyboard.
            case -1:
                if (hasSelection) {
                    editable.clear();
                    return;
                } else if (editable != null && cursorPosition > 0) {
                    editable.delete(cursorPosition - 1, cursorPosition);
                    return;
                }
                // nothing left to delete: close the keyboard
                break;
            // Breaks out of the switch into the closing code below.
            case 100:
                break;
            case 101:
                moveFocus(mEditText, mFocusHorizontal ? View.FOCUS_LEFT : View.FOCUS_UP);
                return;
            case 102:
                moveFocus(mEditText, mFocusHorizontal ? View.FOCUS_RIGHT : View.FOCUS_DOWN);
                return;
            case 103:
                // 103 steps down and 104 steps up; the result of moveValue replaces the whole
                // field text.
                mEditText.setText(moveValue(value, false));
                setText("", hasSelection, value, cursorPosition, editable);
                return;
            case 104:
                this.mEditText.setText(moveValue(value, true));
                setText("", hasSelection, value, cursorPosition, editable);
                return;
            case 201:
                // The separator is inserted at most once and only when fractions are allowed.
                if (!value.contains(mSeparator) && mHasFractions) {
                    setText(mSeparator, hasSelection, value, cursorPosition, editable);
                }
                return;
            case 202:
                if (mNegativeEnabled) {
                    toggleSign();
                    setText("", hasSelection, value, cursorPosition, editable);
                }
                return;
            case 203:
                // Suffix keys work only in amount mode with no selection; the suffix is appended
                // at the end of the text, and only when the field is not empty and holds no suffix
                // yet, so "5" becomes "5" plus the million suffix.
                if (hasSelection || !mAmountMode) {
                    return;
                } else if (checkForKeywords(value).equals("") && value.length() > 0) {
                    setText(getContext().getString(R.string.LbMillionSuffix), hasSelection, value, mEditText.length(), editable);
                } else {
                    setText("", hasSelection, value, cursorPosition, editable);
                }
                return;
            case 204:
                if (hasSelection || !mAmountMode) {
                    return;
                } else if (checkForKeywords(value).equals("") && value.length() > 0) {
                    setText(getContext().getString(R.string.LbThousandSuffix), hasSelection, value, mEditText.length(), editable);
                } else {
                    setText("", hasSelection, value, cursorPosition, editable);
                }
                return;
            default:
                // Any other code is a digit key whose code itself is inserted, so a key with code
                // 7 inserts "7".
                setText(String.valueOf(primaryCode), hasSelection, value, cursorPosition, editable);
                return;
        }
        // Reached only from key 100 or from -1 with nothing to delete.
        if (mKeyboardClosedListener != null) {
            mKeyboardClosedListener.onKeyboardClosed();
        }
        toggleKeyboard(false);
    }

    private void disableKey() {
    }

    /**
     * Recurses past views that are not enabled EditTexts, and stops when the search returns
     * nothing or wraps back to the current field.
     */
    private void moveFocus(final View view, final int direction) {
        final View nextView = view.focusSearch(direction);
        if (nextView == null || nextView == mEditText) {
            return;
        }
        if (!(nextView instanceof EditText && nextView.isEnabled())) {
            moveFocus(nextView, direction);
        } else {
            nextView.requestFocus();
            setEditText((EditText) nextView);
            // Checks the field's grandparent: inside a RangeItem the field takes that item's
            // digits and minimum increment; otherwise it becomes a whole-number amount field
            // stepping by mBaseUnitSize.
            if (nextView.getParent().getParent() instanceof RangeItem) {
                final RangeItem item = (RangeItem) ((ViewGroup) nextView.getParent()).getParent();
                setAmountMode(false);
                setDigits(item.getDigits());
                this.mDefaultIncrement = item.getMinIncrement();
                setHasFractions(mDigits > 0);
            } else {
                setAmountMode(true);
                setDigits(0);
                this.mDefaultIncrement = mBaseUnitSize;
                setHasFractions(false);
            }
        }
    }

    /**
     * Returns 1 as soon as an enabled EditText is found in the direction, or 0 when the search
     * ends or comes back to mEditText; it is used only as a yes or no.
     */
    private int focusCount(final View view, final int direction) {
        View nextView = view;
        do {
            nextView = nextView.focusSearch(direction);
            if (nextView instanceof EditText && nextView.isEnabled()) {
                return 1;
            }
        } while (!(nextView == null || nextView == mEditText));
        return 0;
    }

    private void setText(final String input, final boolean hasSelection, final String value,
                         final int cursorPosition, final Editable editable) {
        // Without a selection, input is dropped once the fraction part reaches the digit limit.
        // With a selection, the selection is replaced and the cursor goes to the end.
        if ((!hasSelection && checkDigits(value))) {
            return;
        }
        if (hasSelection) {
            editable.replace(mEditText.getSelectionStart(), mEditText.getSelectionEnd(), input);
            mEditText.setSelection(mEditText.length());
        } else {
            // The cursor position was read before any edit in this key press.
            editable.insert(cursorPosition, input);
        }
    }

    public void setBaseUnitSize(final int bus) {
        mBaseUnitSize = bus;
    }

    /**
     * The million suffix is checked first; an empty string means neither suffix is present.
     */
    private String checkForKeywords(String value) {
        if (value.contains(getContext().getString(R.string.LbMillionSuffix))) {
            return getContext().getString(R.string.LbMillionSuffix);
        } else if (value.contains(getContext().getString(R.string.LbThousandSuffix))) {
            return getContext().getString(R.string.LbThousandSuffix);
        }
        return "";
    }

    private void backSpacePressed() {
        if (mEditText.hasSelection()) {
            mEditText.setText(new char[]{' '},
                    mEditText.getSelectionStart(),
                    mEditText.getSelectionEnd() - 1);
            return;
        }
        String value = getCurrentText();
        if (value.length() > 0) {
            value = value.substring(0, value.length() - 1);
            mEditText.setText(value);
        }
    }

    private String getCurrentText() {
        return mEditText.getText().toString();
    }

    private String moveValue(String value, final boolean increment) {
        String keyword;
        // An empty field is returned unchanged outside amount mode; in amount mode it continues to
        // be parsed.
        if (value.equals("") && !mAmountMode) {
            return value;
        }
        String header = null;
        // Text from "(" and then from "[" is cut off and kept in header so only the number part is
        // parsed.
        if (value.contains("(")) {
            header = value.substring(value.indexOf("("), value.length());
            value = value.substring(0, value.indexOf("("));
        }
        if (value.contains("[")) {
            header = value.substring(value.indexOf("["), value.length());
            value = value.substring(0, value.indexOf("["));
        }
        double parsed;

        keyword = checkForKeywords(value);
        if (!keyword.equals("")) {
            parsed = PriceUtils.getInstance().formatAmountLong(value);
        } else {
            parsed = PriceUtils.getInstance().parse(value).doubleValue();
        }
        // In amount mode a value below the step is raised the same way for up and down: with step
        // 1000, "0" gives 1000 and "0.5" gives 1500; with a suffix it becomes exactly the step.
        if (parsed < mDefaultIncrement && mAmountMode) {
            if (keyword.equals("")) {
                parsed = mDefaultIncrement + mDefaultIncrement * parsed;
            } else {
                parsed = mDefaultIncrement;
            }
        } else if (!mAmountMode || ((int) parsed) % ((int) mDefaultIncrement) <= 0) {
            if (increment) {
                if (mNegativeEnabled && (parsed + mDefaultIncrement) >= 0) {
                    //do nothing
                } else {
                    parsed += mDefaultIncrement;
                }
            } else {
                // Without negatives a decrease that would reach zero or below is skipped, so with
                // step 0.01 a value of 0.01 stays.
                if (mNegativeEnabled || (parsed - mDefaultIncrement) > 0) {
                    parsed -= mDefaultIncrement;
                }
            }
        } else {
            // An amount that is not a multiple rounds up to the next one in either direction: with
            // step 1000, 1500 becomes 2000.
            parsed = (((int) parsed) / ((int) mDefaultIncrement) + 1) * mDefaultIncrement;
        }

        // A whole value without fractions returns here, so header, suffix and the field-move
        // callback are all left out.
        if (!mHasFractions && parsed % 1 == 0) {
            return PriceUtils.getInstance().formatAmountShort((long) parsed);
        }
        // At least one decimal digit is used for rounding, even when mDigits is 0.
        int digits = mDigits == 0 ? 1 : mDigits;
        value = PriceUtils.getInstance().roundDouble(parsed, digits);
        if (header != null) {
            // The header replaces the last character of the rounded number.
            value = value.substring(0, value.length() - 1) + header;
        }
        if (mFieldChangeListener != null && !mAmountMode) {
            mFieldChangeListener.onFieldMove();
        }
        return value + keyword;
    }

    /**
     * An empty field becomes "-" with the cursor after it; any "-" present is removed with the
     * cursor at 0; otherwise "-" is prefixed with the cursor after it.
     */
    private void toggleSign() {
        String value = getCurrentText();
        int selection = 1;
        if (value.length() == 0) {
            value = "-";
        } else if (value.contains("-")) {
            value = value.replace("-", "");
            selection = 0;
        } else {
            value = "-" + value;
        }
        mEditText.setText(value);
        mEditText.setSelection(selection);
    }

    public void setHasFractions(final boolean has) {
        this.mHasFractions = has;
    }

    public void setNegativeEnabled(final boolean enable) {
        this.mNegativeEnabled = enable;
        toggleButtonId(202, enable);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setDigits(final int digits) {
        // Only enables or disables the separator key; fractions are set separately through
        // setHasFractions.
        this.mDigits = digits;
        toggleButtonId(201, digits > 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setKeyboardClosedListener(KeyboardClosedListener closedListener) {
        this.mKeyboardClosedListener = closedListener;
    }

    public void setAmountMode(final boolean isAmountMode) {
        this.mAmountMode = isAmountMode;
        toggleButtonId(203, isAmountMode);
        toggleButtonId(204, mAmountMode);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void toggleButtonId(final int id, final boolean active) {
        if (!active) {
            disabledIds.add(id);
        } else {
            Iterator<Integer> integerIterator = disabledIds.iterator();
            while (integerIterator.hasNext()) {
                // The Integer from next() is unboxed for ==, so values are compared, not
                // references.
                if (integerIterator.next() == id) {
                    integerIterator.remove();
                }
            }
        }
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setFocusHorizontal(final boolean focusHorizontal) {
        this.mFocusHorizontal = focusHorizontal;
    }
}
