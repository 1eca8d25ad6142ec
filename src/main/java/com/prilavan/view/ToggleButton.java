/*
 * Two-button on/off selector whose labels, colour swatch and starting state come from XML
 * attributes. init reads the attributes, and onFinishInflate finds both buttons, applies labels
 * and background and wires clicks. toggle() marks the button matching mIsToggleOn as selected and
 * the other as not. A click on either button sets the state, repaints and then calls the optional
 * ToggleListener, which gets no arguments and must read isToggleOn(). setToggleOn repaints without
 * notifying.
 */
package com.prilavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.prilavan.tsmobile.R;

/**
 * This custom view is a button with two sections: one section typically represents the yes/on/true
 * status and the other representing the no/off/false status. The section that is active in the
 * current toggle state will have a different background hue to stand out. The view comes in two
 * styles: STYLE_BLUE and STYLE_GREY.
 *
 */

public class ToggleButton extends LinearLayout {

    protected static final int STYLE_BLUE = 0;
    protected static final int STYLE_GREY = 1;

    private AppCompatButton offButton;
    private AppCompatButton onButton;

    private String mOffText;
    private String mOnText;
    private boolean mIsToggleOn = false;
    private int mBackgroundId;
    private ToggleListener mToggleListener;

    public ToggleButton(Context context) {
        super(context);
        init(context, null, 0);
        // A view built in code is not inflated from XML, so onFinishInflate is called here to find
        // and set up the buttons.
        onFinishInflate();
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        //* attach xml item *//
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_toggle_button, this);

        //* get style attributes *//
        final TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleButton, defStyle, 0);
        // Attributes are read by position in the ToggleButton styleable array: 0 is the swatch, 1
        // the starting state, 2 the off label and 3 the on label.
        mOffText = styledAttributes.getString(2);
        mOnText = styledAttributes.getString(3);

        //* get style resources *//
        int backgroundSwatch = styledAttributes.getInt(0, STYLE_BLUE);
        // Only STYLE_GREY picks the grey drawable; any other value, including a missing attribute
        // read as STYLE_BLUE, gives blue.
        switch (backgroundSwatch) {
            case STYLE_GREY:
                mBackgroundId = R.drawable.toggle_grey;
                break;
            default:
                mBackgroundId = R.drawable.toggle_blue;
                break;
        }
        mIsToggleOn = styledAttributes.getBoolean(1, false);

        //* release layout attributes *//
        styledAttributes.recycle();

    }

    /**
     * Both sections get the same background resource, and toggle() marks which one is selected.
     */
    private void setColor(final AppCompatButton button) {
        //* change the background color based on the selected theme *//
        button.setBackgroundResource(mBackgroundId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        offButton = findViewById(R.id.off_button);
        offButton.setText(mOffText);
        setColor(offButton);
        // Clicking the side that is already active still fires the listener.
        offButton.setOnClickListener(v -> {
                    mIsToggleOn = false;
                    toggle();
                    if (mToggleListener != null) {
                        mToggleListener.onToggle();
                    }
                }
        );

        onButton = findViewById(R.id.on_button);
        onButton.setText(mOnText);
        setColor(onButton);
        onButton.setOnClickListener(v -> {
                    mIsToggleOn = true;
                    toggle();
                    if (mToggleListener != null) {
                        mToggleListener.onToggle();
                    }
                }
        );

        //* toggle to the correct state *//
        toggle();
    }

    private void toggle() {
        offButton.setSelected(!mIsToggleOn);
        onButton.setSelected(mIsToggleOn);
    }

    public String getOffText() {
        return mOffText;
    }

    /**
     * Only stores the label; the button text is set from it in onFinishInflate.
     */
    public void setOffText(String offText) {
        mOffText = offText;
    }

    public String getOnText() {
        return mOnText;
    }

    public void setOnText(String onText) {
        mOnText = onText;
    }

    public boolean isToggleOn() {
        return mIsToggleOn;
    }

    /**
     * Repaints immediately; unlike a click, the ToggleListener is not called.
     */
    public void setToggleOn(boolean toggleOn) {
        mIsToggleOn = toggleOn;
        toggle();
    }

    public void setToggleListener(ToggleListener listener) {
        mToggleListener = listener;
    }

    public interface ToggleListener {
        void onToggle();
    }
}
