/*
 * A ConstraintLayout that inflates one of two child layouts, chosen by the cb_styleCB attribute,
 * and fills them with text and an image from attributes. init reads the style, text, drawable and
 * selected state, then inflates the chosen layout into itself. onFinishInflate then copies the
 * stored text and drawable into the item_textview and item_imageview children. setText and
 * setImageDrawable change only the stored fields; nothing in this class pushes those fields to the
 * views after onFinishInflate.
 */
package com.prilavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilavan.tsmobile.R;

public class CompoundButton extends androidx.constraintlayout.widget.ConstraintLayout {

    /**
     * Values of the cb_styleCB attribute: 0 selects view_compound_button and 1 selects
     * item_simple.
     */
    private static final int STYLE_LARGE = 0;
    private static final int STYLE_HORIZONTAL_ARROW = 1;

    private String mText;
    private Drawable mImageDrawable;
    private int mStyle;

    public CompoundButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CompoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CompoundButton, defStyle, 0);

        // A missing attribute gives 0, the large style.
        mStyle = a.getInt(R.styleable.CompoundButton_cb_styleCB, 0);

        int layout = 0;

        switch (mStyle) {
            case STYLE_LARGE:
                layout = R.layout.view_compound_button;
                break;
            case STYLE_HORIZONTAL_ARROW:
                layout = R.layout.item_simple;
                break;
            default:
        }

        // Inflating with this as the root attaches the children directly, so onFinishInflate can
        // find them by id.
        LayoutInflater.from(context).inflate(layout, this);

        mText = a.getString(R.styleable.CompoundButton_cb_text);
        mImageDrawable = a.getDrawable(R.styleable.CompoundButton_cb_imageDrawable);
        setSelected(a.getBoolean(R.styleable.CompoundButton_cb_selected, false));

        // All attribute reads happen before recycle, since the TypedArray must not be used
        // afterwards.
        a.recycle();

    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        ((TextView) findViewById(R.id.item_textview)).setText(mText);

        ImageView imageView = findViewById(R.id.item_imageview);
        if (mImageDrawable != null) {
            imageView.setImageDrawable(mImageDrawable);
        } else {
            imageView.setVisibility(GONE);
        }

        // Runs after the drawable check, so this style shows the image view even when no drawable
        // was given, and its layout must contain a root_view.
        if (mStyle == STYLE_HORIZONTAL_ARROW) {
            imageView.setVisibility(VISIBLE);
            findViewById(R.id.root_view).setBackgroundResource(R.drawable.border);
        }

    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        // Only the stored field changes; the TextView filled in onFinishInflate is not updated.
        mText = text;
    }

    public Drawable getImageDrawable() {
        return mImageDrawable;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        this.mImageDrawable = imageDrawable;
    }

}
