/*
 * An image button tinted with its current color that, when tapped, opens a frameless dialog with a
 * five-column grid of colors from the picker_colors resource. The button registers itself with the
 * dialog, which hands it to the adapter, so a tapped swatch calls onColorSelected here. That tints
 * the button, dismisses the dialog and then notifies any outside listener. The view's context is
 * cast to FragmentActivity on each click.
 */
package com.prilavan.view.color_picker;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.tsmobile.R;

public class ColorPicker extends AppCompatImageButton implements ColorPickerAdapter.ColorSelectListener {

    private static final String TAG = "ColorPicker";

    /**
     * Assigned only when the button is clicked, and onColorSelected relies on it to dismiss the
     * dialog that was shown.
     */
    private ColorPickerDialogFragment mDialogFragment;
    private ColorPickerAdapter.ColorSelectListener mColorSelectListener;
    /**
     * The color last passed to setColor; it stays 0 until setColor is first called.
     */
    private int mColor;

    public ColorPicker(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setColorSelectListener(ColorPickerAdapter.ColorSelectListener colorSelectListener) {
        mColorSelectListener = colorSelectListener;
    }

    @Override // ColorPickerAdapter.ColorSelectListener
    public void onColorSelected(int color) {
        setColor(color);
        // The dialog is dismissed before the outside listener runs.
        mDialogFragment.dismiss();
        if (mColorSelectListener != null) {
            mColorSelectListener.onColorSelected(color);
        }
    }

    public void setColor(int color) {
        setColorFilter(color);
        mColor = color;
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    private void init(final Context context, AttributeSet attrs, int defStyle) {
        this.setImageResource(R.drawable.btn_price_neutral);
        this.setBackgroundResource(android.R.color.transparent);

        // The colors are read once here and captured by the click listener for every later dialog.
        final int[] colorArray = getResources().getIntArray(R.array.picker_colors);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException when the context is not a FragmentActivity.
                FragmentActivity activity = (FragmentActivity) context;
                if (activity != null && !activity.isFinishing()) {
                    // Each click builds a new fragment and replaces the stored reference.
                    mDialogFragment = ColorPickerDialogFragment.newInstance(colorArray);
                    mDialogFragment.setColorSelectListener(ColorPicker.this);
                    mDialogFragment.show(activity.getSupportFragmentManager(), TAG);
                }
            }
        });
    }

    /**
     * The colors travel in the arguments bundle, while the listener is kept in a plain field set
     * through its setter.
     */
    public static class ColorPickerDialogFragment extends DialogFragment {
        public static final String COLORS = "colors";

        private int[] mColorArray;
        private ColorPickerAdapter.ColorSelectListener mColorSelectListener;

        public static ColorPickerDialogFragment newInstance(int[] colorArray) {
            ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
            Bundle bundle = new Bundle();
            // The literal key matches COLORS, so onCreate reads the same array back.
            bundle.putIntArray("colors", colorArray);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
            if (getArguments() != null) {
                mColorArray = getArguments().getIntArray(COLORS);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_color_picker, container, false);
            RecyclerView colorPickerRecyclerView = rootView.findViewById(R.id.color_picker_recyclerview);
            // With five columns, 20 colors fill 4 rows.
            colorPickerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            // The adapter receives the listener only at this point, so setColorSelectListener must
            // run before the view is created for swatch taps to reach it.
            colorPickerRecyclerView.setAdapter(new ColorPickerAdapter(mColorArray, mColorSelectListener));
            return rootView;
        }

        public void setColorSelectListener(ColorPickerAdapter.ColorSelectListener colorSelectListener) {
            mColorSelectListener = colorSelectListener;
        }
    }
}
